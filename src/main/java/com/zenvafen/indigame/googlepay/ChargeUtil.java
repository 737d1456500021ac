/*
 * Wraps a Google Play BillingClient for in-app products and reports every outcome to the
 * ChargeGoogle that owns it. Construction connects at once; on success it loads SKU details into
 * skuMap and replays purchases already owned, while a failed or lost connection shows a toast.
 * Buying needs both the connection and a loaded SkuDetails for the product; purchase results
 * arrive in onPurchasesUpdated and consumption results in onConsumeResponse. Calls made while
 * disconnected start a reconnect and return without retrying the request.
 */
package com.zenvafen.indigame.googlepay;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.HashMap;
import java.util.List;

class ChargeUtil implements ConsumeResponseListener, PurchasesUpdatedListener, SkuDetailsResponseListener {
    public static final String TAG = "ChargeUtil";


    //billingclient for in-app mode
    protected BillingClient billingClient;
    private ChargeGoogle google;

    private HashMap<String, SkuDetails> skuMap = new HashMap<>();

    /**
     * Set only in the connection callbacks: true after an OK setup, false after a failed setup or
     * a disconnect.
     */
    private boolean isConnected = false;

    protected ChargeUtil(ChargeGoogle ctx) {
        google = ctx;
        reInit();
    }

    private void reInit() {
        // The client is built once and reused; later calls only reconnect, and return early if
        // already connected.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(google.ctx)
                    .enablePendingPurchases().setListener(this).build();
        }
        if (isConnected) return;

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isConnected = true;
                    onSetupSuccess();
                } else {
                    isConnected = false;
                    onSetupFail(billingResult.getResponseCode());
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                isConnected = false;
                onSetupError();
            }
        });
    }

    private void onSetupSuccess(){
        Log.d(TAG, "onSetupSuccess");
        querySkuDetails();
        // Querying purchases on every successful connect passes owned, still unconsumed purchases
        // to onProductBuySuccess again, so the script may see the same purchase more than once.
        queryPurchases();
    }
    private void onSetupFail(final int responseCode){
        google.ctx.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Toasts go through runOnUiThread so they appear on the UI thread whichever thread
                // delivers the billing callback.
                Toast.makeText(google.ctx, "Google Play Connect Fail! Error code: " + responseCode,Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void onSetupError(){
        google.ctx.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(google.ctx, "Could not connect to Google Play",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void querySkuDetails(){
        // When disconnected it only reconnects; the query then runs from onSetupSuccess once setup
        // returns OK.
        if (!isConnected){
            reInit();
            return;
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(google.skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), this);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // A null list counts as failure.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null){
            onQuerySkuSuccess(skuDetailsList);
        }else{
            onQuerySkuFail(billingResult.getResponseCode());
        }
    }

    public void onQuerySkuSuccess(List<SkuDetails> list){
        Log.d(TAG, "onQuerySkuSuccess  " + list.size());
        for (SkuDetails item: list) {
            Log.d(TAG, "onQuerySkuSuccess item  " + item.getOriginalJson());
            // skuMap is keyed by SKU and overwritten on repeat queries; buyProduct depends on it,
            // so a buy before this runs gets the not-found toast.
            skuMap.put(item.getSku(),item);
        }

        google.OnSkuQuerySuccess(list);
    }
    public void onQuerySkuFail(int responseCode){
        Log.d(TAG, "onQuerySkuFail  " + responseCode);
    }

    private void queryPurchases(){
        if (!isConnected){
            reInit();
            return;
        }
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        // Only an OK result is forwarded; a null result or any other code is ignored.
        if (purchasesResult != null &&purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            google.onProductBuySuccess(purchases);
        }
    }

    public void buyProduct(ChargePacket packet) {
        // The request is not queued: after reconnecting, the caller must call buy again.
        if (!isConnected){
            Log.d(TAG, "onPurchaseInitError  未初始化404");
            reInit();
            return;
        }

        SkuDetails skuDetails = skuMap.get(packet.product);
        if (skuDetails == null){
            Log.d(TAG, "onPurchaseInitError  商品找不到404");
            google.ctx.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(google.ctx, "not find the goods ",Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        BillingFlowParams flow= BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // 购买结果回调在下面
        BillingResult result = billingClient.launchBillingFlow(google.ctx, flow);

        // OK means the flow started and the outcome will come to onPurchasesUpdated; an already
        // owned item is re-reported by querying purchases, and any other code goes straight to
        // onProductBuyFail.
        if ( result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            queryPurchases();
        }else if (result.getResponseCode() != BillingClient.BillingResponseCode.OK){
            google.onProductBuyFail(result.getResponseCode());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK code with a null list is treated as a failure, and the OK code itself is passed to
        // onProductBuyFail.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null){
            google.onProductBuySuccess(purchases);
        }else {
            google.onProductBuyFail(billingResult.getResponseCode());
        }
    }

    public void consumeProduct(ChargePacket packet) {
        // packet.token must hold the purchase token sent to the script as pay_token; consuming an
        // in-app item lets it be bought again.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(packet.token)
                        .build();
        billingClient.consumeAsync(consumeParams, this);
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Only OK results reach ChargeGoogle; other codes produce no callback.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            google.onConsumeSuccess();
        }
    }
}
