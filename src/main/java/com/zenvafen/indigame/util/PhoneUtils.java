/*
 * Reads the subscriber id and device id from the telephony service. The service is fetched on each
 * call through the context that TPpoderUtil holds, so that context must already be set.
 */
package com.zenvafen.indigame.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Without READ_PHONE_STATE the TelephonyManager throws SecurityException; it reaches the caller.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class PhoneUtils {

    public static String getIMSI() {
        return telephony().getSubscriberId();
    }

    public static String getDeviceId() {
        return telephony().getDeviceId();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) TPpoderUtil.context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
