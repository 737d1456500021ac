/*
 * Receives connectivity-change broadcasts for receivers registered by
 * AndroidTPpoderBridge.registerDateTransReceiver. While NET_CHANGE_BACK is above zero, it passes
 * TPpoderUtil's current network type, as a string, to cc.vv.anysdkMgr.onPayResp on the GL thread.
 */
package com.zenvafen.indigame.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NetChangeReceiver extends BroadcastReceiver {
    private static String TAG = "NetChangeReceiver";
    /**
     * Per-instance flag. The first connectivity broadcast each receiver gets only flips this to
     * true; later broadcasts go on to JS.
     */
    private Boolean hasReg = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "PfDataTransReceiver receive action " + action);
        if(TextUtils.equals(action, "android.net.conn.CONNECTIVITY_CHANGE")) {
            if (!hasReg) {
                hasReg = true;
                return;
            }
            final String type =   TPpoderUtil.getNetworkType() + "";
            if (AndroidTPpoderBridge.NET_CHANGE_BACK > 0) {
                AndroidTPpoderBridge.c2dx.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String tmpstr = "cc.vv.anysdkMgr.onPayResp(\"" + type + "\")";
                        Cocos2dxJavascriptJavaBridge.evalString(tmpstr);
                    }
                });
            }
            Log.i(TAG, "网络变化了");
        }
    }
}
