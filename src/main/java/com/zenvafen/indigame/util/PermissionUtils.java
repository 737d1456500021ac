/*
 * Wraps the platform's runtime permission checks. One permission can be checked, requested, or
 * checked and requested in one call, and a result array can be tested. After a request for several
 * permissions returns, onRequestMorePermissionsResult checks each one again against the current
 * grant state rather than the result array. It then calls exactly one method of the caller's
 * callback.
 */
package com.zenvafen.indigame.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    // 未授权时申请权限, 返回当前是否已授权
    public static boolean checkAndRequestPermission(Activity activity, String permission, int requestCode) {
        if (checkPermission(activity, permission)) {
            return true;
        }
        requestPermission(activity, permission, requestCode);
        return false;
    }

    /**
     * A null or empty array counts as not granted; otherwise every entry must be granted, so
     * {GRANTED, DENIED} gives false.
     */
    public static boolean isPermissionRequestSuccess(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports all granted, or the denied ones: as "don't ask again" when the system would no longer
     * show a rationale for any of them, else as turned down.
     */
    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = new ArrayList<>();
        boolean dontAsk = false;
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                denied.add(permission);
                // A single denied permission for which no rationale would be shown sets dontAsk
                // for the whole set.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    dontAsk = true;
                }
            }
        }
        // Holds only the denied names, in input order; the same array goes to whichever denial
        // callback runs.
        String[] deniedArray = denied.toArray(new String[0]);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
        } else if (dontAsk) {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
        } else {
            callBack.onUserHasAlreadyTurnedDown(deniedArray);
        }
    }
}
