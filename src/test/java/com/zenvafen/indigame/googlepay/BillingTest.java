/*
 * Drives TPpoderActivity's Google Play billing calls against BillingClient's static catalogue and
 * owned map, reset before each test because static state outlives it. initGooglePay sends prices
 * for the queried products the store knows and reports owned purchases again, googlePay reports
 * paid ones to googlePaySDK script callbacks, ChargeConsume consumes by token, and a failed
 * connection shows a toast.
 */
package com.zenvafen.indigame.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.zenvafen.indigame.AppTestBase;
import com.zenvafen.indigame.TPpoderActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class BillingTest extends AppTestBase {

    private static final String PAID = "googlePaySDK.someOnePaySucCallback('";

    @Before
    public void store() {
        BillingClient.catalogue.clear();
        BillingClient.owned.clear();
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.OK;
        BillingClient.nextPurchasePaid = false;
        BillingClient.catalogue.put("coin_100", "$0.99");
        BillingClient.catalogue.put("coin_500", "$4.99");
    }

    /**
     * Cuts PAID from the front and the closing "')" from the end, so
     * googlePaySDK.someOnePaySucCallback('{"pay_point":"coin_100"}') yields
     * {"pay_point":"coin_100"}; the assert message shows the whole script if a different callback
     * arrived.
     */
    private static JSONObject paid(String script) throws Exception {
        assertTrue(script, script.startsWith(PAID));
        return new JSONObject(script.substring(PAID.length(), script.length() - 2));
    }

    @Test
    public void initGooglePaySendsKnownPricesAndOwnedPurchases() throws Exception {
        TPpoderActivity.initGooglePay("[\"coin_100\",\"coin_500\",\"coin_999\"]");
        assertEquals(List.of("googlePaySDK.localPriceCallback('{\"coin_100\":\"$0.99\",\"coin_500\":\"$4.99\"}')"), scripts());

        BillingClient.nextPurchasePaid = true;
        TPpoderActivity.googlePay("{\"pay_point\":\"coin_500\"}");
        TPpoderActivity.initGooglePay("[\"coin_100\"]");
        List<String> scripts = scripts();
        // Order so far: 0 is the first prices, 1 the paid coin_500, 2 the new prices; the
        // unconsumed coin_500 is expected again at 3.
        assertEquals("googlePaySDK.localPriceCallback('{\"coin_100\":\"$0.99\"}')", scripts.get(2));
        assertEquals("coin_500", paid(scripts.get(3)).getString("pay_point"));

        TPpoderActivity.initGooglePay("not json");
        assertEquals(4, scripts().size());
    }

    @Test
    public void googlePayReportsPaidFailedAndOwnedPurchases() throws Exception {
        TPpoderActivity.initGooglePay("[\"coin_100\",\"coin_999\"]");
        TPpoderActivity.googlePay("{\"pay_point\":\"coin_100\"}");
        // A canceled flow (USER_CANCELED) adds no script, unlike the codes tried at the end of
        // this test.
        assertEquals(1, scripts().size());

        BillingClient.nextPurchasePaid = true;
        TPpoderActivity.googlePay("{\"pay_point\":\"coin_100\"}");
        JSONObject purchase = paid(scripts().get(1));
        String token = purchase.getString("pay_token");
        assertEquals(BillingClient.owned.keySet().iterator().next(), token);
        assertEquals("", purchase.getString("signature"));
        assertEquals(token, purchase.getJSONObject("receipt").getString("purchaseToken"));

        // coin_100 is already owned, so the store answers ITEM_ALREADY_OWNED and the same
        // purchase, with the same token, is expected to be reported again.
        TPpoderActivity.googlePay("{\"pay_point\":\"coin_100\"}");
        assertEquals(token, paid(scripts().get(2)).getString("pay_token"));

        // coin_500 has a price but was not queried by this test's initGooglePay, so nothing is
        // sent; coin_999 was queried but has no price and gives the toast, trailing space
        // included.
        TPpoderActivity.googlePay("{\"pay_point\":\"coin_500\"}");
        assertEquals(3, scripts().size());
        TPpoderActivity.googlePay("{\"pay_point\":\"coin_999\"}");
        assertEquals("not find the goods ", ShadowToast.getTextOfLatestToast());

        ChargeUtil billing = new ChargeUtil(TPpoderActivity.chargeGoogle);
        billing.onPurchasesUpdated(new BillingResult(6), null);
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), null);
        List<String> scripts = scripts();
        // Both direct calls are reported as failures with the last requested pay_point, coin_999:
        // code 6 as err_no "6", and OK with a null purchase list as "0".
        assertEquals("googlePaySDK.payFailUpLoadServer('{\"pay_point\":\"coin_999\",\"err_no\":\"6\"}')", scripts.get(scripts.size() - 2));
        assertEquals("googlePaySDK.payFailUpLoadServer('{\"pay_point\":\"coin_999\",\"err_no\":\"0\"}')", scripts.get(scripts.size() - 1));
    }

    @Test
    public void consumedPurchaseCanBeBoughtAgain() throws Exception {
        TPpoderActivity.initGooglePay("[\"coin_100\"]");
        BillingClient.nextPurchasePaid = true;
        TPpoderActivity.googlePay("{\"pay_point\":\"coin_100\"}");
        String token = paid(scripts().get(1)).getString("pay_token");

        // An unknown token leaves the owned purchase; the right one removes it, and consuming adds
        // no script, so the next paid callback lands at index 2.
        TPpoderActivity.ChargeConsume("{\"pay_token\":\"unknown\"}");
        assertEquals(1, BillingClient.owned.size());
        TPpoderActivity.ChargeConsume("{\"pay_token\":\"" + token + "\"}");
        assertTrue(BillingClient.owned.isEmpty());

        BillingClient.nextPurchasePaid = true;
        TPpoderActivity.googlePay("{\"pay_point\":\"coin_100\"}");
        assertTrue(!token.equals(paid(scripts().get(2)).getString("pay_token")));
    }

    @Test
    public void failedSetupShowsAToastAndDropsPurchases() {
        BillingClient.setupResponseCode = 3;
        // Setup code 3 appears in the toast; afterwards googlePay sends nothing and never reaches
        // the store, since no purchase becomes owned although the next one would be paid.
        TPpoderActivity.initGooglePay("[\"coin_100\"]");
        assertEquals("Google Play Connect Fail! Error code: 3", ShadowToast.getTextOfLatestToast());
        BillingClient.nextPurchasePaid = true;
        TPpoderActivity.googlePay("{\"pay_point\":\"coin_100\"}");
        assertTrue(scripts().isEmpty());
        assertTrue(BillingClient.owned.isEmpty());
    }
}
