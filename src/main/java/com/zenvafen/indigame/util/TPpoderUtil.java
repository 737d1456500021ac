/*
 * Gathers device and package facts into plain values from several sources: the static context, the
 * build constants, storage statistics and the bridge helper. The two package queries share one
 * lookup that turns any failure into null. Callers turn that null into version code 0 or an empty
 * name.
 */
package com.zenvafen.indigame.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.zenvafen.indigame.TPpoderActivity;

/**
 * Device and package details for the crash report and the bridge. context is set by
 * TPpoderActivity.onCreate before any of these run.
 */
public class TPpoderUtil {

    public static Context context;

    // 外部存储剩余空间下限
    private static final long MIN_EXTERNAL_FREE_BYTES = 100L * 1024 * 1024;

    public static boolean isSDCardPresent() {
        return TPpoderActivity.hasSdcard();
    }

    /**
     * Compares the free bytes on external storage with the floor of 104857600 bytes; exactly that
     * amount counts as enough.
     */
    public static boolean isExternalStorageEnough() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() >= MIN_EXTERNAL_FREE_BYTES;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getSysVersion() {
        return AndroidTPpoderBridge.getSystemVersion();
    }

    public static String getMacAddress() {
        return AndroidTPpoderBridge.getMacAdd();
    }

    public static int getNetworkType() {
        return AndroidTPpoderBridge.getCurrentNetType(context);
    }

    /**
     * Width, then height, in pixels, joined by x, for example 1080x1920.
     */
    public static String getScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static int getPackageVersion() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * Any exception, including a missing package, becomes null here, so neither version getter
     * throws.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
