/*
 * Bridges Google Play in-app billing to the Cocos script layer. SetActivity stores the activity
 * and creates a ChargeUtil, which connects, loads SKU details and reports owned purchases back
 * here, while ChargePay and ChargeConsume pass requests down to it. Results come back through
 * OnSkuQuerySuccess, onProductBuySuccess and onProductBuyFail, which build JSON and run a
 * googlePaySDK script call on the GL thread. SetActivity must run before paying or consuming,
 * since the billing helper is created there.
 */
package com.zenvafen.indigame.googlepay;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zenvafen.indigame.TPpoderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class ChargeGoogle implements ICharge, IContext {

    public static final String TAG = "ChargeGoogle";

    // reference to the game activity
    public TPpoderActivity ctx;

    //billing util
    private ChargeUtil charge;


    public ChargeGoogle(ArrayList<String> list){
        // skuList is already set by its field initializer when the constructor body runs; every
        // name is also put in skuGoodsMap with value 0, which serves only as a membership set, so
        // a duplicate name appears twice in the list but once in the map.
        this.skuList.clear();
        for (String s : list) {
            skuList.add(s);
            skuGoodsMap.put(s,0);
        }
    }

    @Override
    public void SetActivity(TPpoderActivity context) {
        // ctx is assigned before ChargeUtil is built because its constructor creates the
        // BillingClient from google.ctx.
        ctx = context;
        charge = new ChargeUtil(this);
    }

    @Override
    public void ChargeInit(ChargePacket packet) {
    }

    @Override
    public void ChargePay(ChargePacket packet) {
        // Products not in the constructor list are dropped with no callback; accepted requests are
        // remembered so a later failure can name the product.
        if (skuList.contains(packet.product)){
            lastBuyReq = packet;
            charge.buyProduct(packet);
        }
    }

    @Override
    public void ChargeConsume(ChargePacket packet) {
        charge.consumeProduct(packet);
    }

    private ChargePacket lastBuyReq;

    @Override
    public void ChargeOrderHandingQuery() {

    }


    //on query SKU Success do
    public void OnSkuQuerySuccess(List<SkuDetails> skuDetailsList) {
        JSONObject obj = new JSONObject();
        try
        {
            for (SkuDetails details: skuDetailsList) {
                // Only SKUs given to the constructor are reported; e.g. details for a and b with
                // only a registered yields a one-key object mapping a to its price, passed inside
                // localPriceCallback('...').
                if (skuGoodsMap.containsKey(details.getSku())){
                    obj.put(details.getSku(),details.getPrice());
                }
            }
            final String priceStr = obj.toString();
            TPpoderActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("googlePaySDK.localPriceCallback('" + priceStr + "')");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //on Purchase Success do
    public void onProductBuySuccess(List<Purchase> purchases) {
        if (purchases == null) return;
        for (Purchase purchase: purchases){
            JSONObject obj = new JSONObject();
            try
            {
                obj.put("pay_point", purchase.getSku());
                obj.put("pay_token", purchase.getPurchaseToken());
                obj.put("signature", purchase.getSignature());
                // receipt is nested as a parsed object rather than a string; each purchase has its
                // own try, so one bad entry does not stop the rest from being sent.
                obj.put("receipt",new JSONObject(purchase.getOriginalJson()));

                final String payStr = obj.toString();

                TPpoderActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("googlePaySDK.someOnePaySucCallback('" + payStr + "')");
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //on consume do
    public void onConsumeSuccess() {

    }

    //on purchase fail do
    public void onProductBuyFail(final int err_no ) {
        // A cancelled purchase returns with only a log line and no script callback.
        if (err_no == BillingClient.BillingResponseCode.USER_CANCELED){
            Log.d(TAG, "onProductBuyFail  Purchase is Canceled");
            return;
        }
        if (lastBuyReq != null){
            TPpoderActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject obj = new JSONObject();
                        // lastBuyReq is read when the runnable runs on the GL thread, not when the
                        // failure arrived, so a newer ChargePay in between changes the reported
                        // product.
                        obj.put("pay_point", lastBuyReq.product);
                        obj.put("err_no", err_no + "");
                        Log.d(TAG, "onProductBuyFail -> "+obj.toString());
                        Cocos2dxJavascriptJavaBridge.evalString("googlePaySDK.payFailUpLoadServer('"+obj.toString()+"')");
                    }catch (Exception e){

                    }

                }
            });
        }
        Log.d(TAG, "onProductBuyFail  response code"+err_no);
    }

    @Override
    public void OnAppCreate(Application context)
    {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    //google sku 列表
    public ArrayList<String> skuList = new ArrayList<String>();
    public HashMap<String,Integer> skuGoodsMap = new HashMap<String,Integer>();
}
