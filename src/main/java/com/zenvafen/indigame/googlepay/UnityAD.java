/*
 * Shows Unity rewarded video ads and reports their outcome to the Cocos script. initUnityAD stores
 * the activity, registers a listener and initializes the SDK; DisplayRewardedVideoAd shows the
 * Rewarded_Android placement only if it is ready. The listener turns finish states and errors into
 * a JSON object with one code field and passes it to unityAD.ADCommonHandCallback on the GL
 * thread.
 */
package com.zenvafen.indigame.googlepay;

import android.util.Log;

import com.zenvafen.indigame.TPpoderActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class UnityAD  {

    public static final String TAG = "UnityAD";
    public TPpoderActivity ctx;

    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = false;
    private String surfacingId = "Rewarded_Android";

    public void initUnityAD(TPpoderActivity activity) {
        this.ctx = activity;
        // The listener is added before initialize so it is in place for events raised during
        // initialization.
        UnityAds.addListener(new UnityAdsListener());
        UnityAds.initialize(this.ctx, unityGameID, testMode);
        Log.d(TAG, "Initialize unity ads");
    }

    public void DisplayRewardedVideoAd() {
        Log.d(TAG, "DisplayRewardedVideoAd");
        // When the placement is not ready nothing is shown and no callback reaches the script.
        if(UnityAds.isReady(surfacingId)) {
            Log.d(TAG, "DisplayRewardedVideoAd enter");
            UnityAds.show(this.ctx, surfacingId);
        }
    }

    private class UnityAdsListener implements IUnityAdsListener
    {

        @Override
        public void onUnityAdsReady(String s) {
            Log.d(TAG, "ready unity ads" + s);
        }

        @Override
        public void onUnityAdsStart(String s) {
            Log.d(TAG, "start unity ads");
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            Log.d(TAG, "COMPLETED unity ads" );
                    // Finish states map to codes: COMPLETED sends AD_USER_CLOSE (3), SKIPPED sends
                    // AD_LOADING (1), ERROR sends AD_LOAD_FAIL (2); any other state sends nothing.
                    if(finishState.equals(UnityAds.FinishState.COMPLETED)) {
                        //观看结束
                        JSONObject json = new JSONObject();
                        try {
                            // If put fails the exception is swallowed and the callback still runs
                            // with an empty object.
                            json.put("code" , AD_USER_CLOSE);
                        } catch (Exception e) {
                        }
                        sendMsgToCocos("unityAD.ADCommonHandCallback('"+json.toString()+"')");
                    }
                    else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {
                        //中途放弃
                        JSONObject json = new JSONObject();
                        try {
                            json.put("code" , AD_LOADING);
                        } catch (Exception e) {
                        }
                        sendMsgToCocos("unityAD.ADCommonHandCallback('"+json.toString()+"')");
                    }
                    else if (finishState.equals(UnityAds.FinishState.ERROR)) {
                        //错误
                        JSONObject json = new JSONObject();
                        try {
                            json.put("code" , AD_LOAD_FAIL);
                        } catch (Exception e) {
                        }
                        sendMsgToCocos("unityAD.ADCommonHandCallback('"+json.toString()+"')");
                    }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.d(TAG, "error unity ads");

            JSONObject json = new JSONObject();
            try {
                json.put("code" , AD_LOAD_FAIL);
            } catch (Exception e) {
            }
            sendMsgToCocos("unityAD.ADCommonHandCallback('"+json.toString()+"')");
        }

        public void sendMsgToCocos(final String msg){
            // Uses the static TPpoderActivity.instance rather than ctx, so it depends on that
            // instance being set.
            TPpoderActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    Cocos2dxJavascriptJavaBridge.evalString(msg);
                }
            });
        }
    }

    /**
     * The codes are read when each callback builds its JSON, and being non-final they can be
     * changed at run time.
     */
    public static int AD_LOADING = 1;
    public static int AD_LOAD_FAIL = 2;
    public static int AD_USER_CLOSE = 3;
}
