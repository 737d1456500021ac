/*
 * Turns battery-change broadcasts into a JS callback. The level is scaled to a fraction and
 * prefixed with "yes|" when charging or "no|" otherwise. The result goes to
 * cc.vv.anysdkMgr.onPayResp on the GL thread, but only while AndroidTPpoderBridge.GET_BATTERY_BACK
 * is above zero.
 */
package com.zenvafen.indigame.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BatteryReceiver extends BroadcastReceiver {
    private static String TAG = "BatteryReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra("level", 0);
            int isCharging = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Divides by 100 without reading the scale extra, so a level of 57 is sent as
            // "no|0.57". A missing level extra gives 0.
            float battery = level / 100.0f;

            String batteryNum = "no|" + battery;
            String batteryCharging = "";
            // Only the CHARGING status counts here, so a full battery with another status is sent
            // with "no|".
            if(isCharging == BatteryManager.BATTERY_STATUS_CHARGING){
                batteryCharging = "yes|" + battery;
            }

            final String state = batteryCharging.equals("") ? batteryNum : batteryCharging;
            if (AndroidTPpoderBridge.GET_BATTERY_BACK > 0) {
                AndroidTPpoderBridge.c2dx.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.vv.anysdkMgr.onPayResp(\"" + state + "\")");
                    }
                });
            }
        }
    }

}
