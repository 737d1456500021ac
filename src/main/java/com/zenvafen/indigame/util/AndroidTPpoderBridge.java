/*
 * Static bridge between the Cocos2d-x JavaScript side and Android. JS calls these methods for
 * device facts (IMSI, MAC, network type, IP family, emulator check), clipboard, vibration,
 * installed-app checks and deep-link URLs. Results go back either as return values or through
 * Cocos2dxJavascriptJavaBridge.evalString on the GL thread. The static c2dx activity must be
 * assigned before most methods run, since they use it directly. NET_CHANGE_BACK and
 * GET_BATTERY_BACK are set here when receivers are registered, and NetChangeReceiver and
 * BatteryReceiver read them to decide whether to call JS. Open URLs are held in LOCAL_OPEN_URL
 * until setPlayerLogined flips playLogined; after that they are pushed to JS directly.
 */
package com.zenvafen.indigame.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AndroidTPpoderBridge {

    private static String TAG = "AndroidTPpoderBridge";
    /**
     * Activity used for system services, receiver registration and GL-thread posting. It is null
     * until the host sets it, and most methods dereference it without a check.
     */
    public static Cocos2dxActivity c2dx;
    private static PackageManager mPackageManager;
    public static String checkOrderBackUrl = "";
    /**
     * Codes returned by getCurrentNetType, where 0 means none matched. getNetwork relies on them
     * being 1 to 4 in this order.
     */
    public static final int NETWORK_WIFI = 1; // wifi network
    public static final int NETWORK_2G = 2; // "2G" networks
    public static final int NETWORK_3G = 3; // "3G" networks
    public static final int NETWORK_4G = 4; // "4G" networks
    /**
     * Evaluated once, when the class loads.
     */
    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /**
     * Set by registerDateTransReceiver. NetChangeReceiver only calls JS while it is above zero,
     * and the value itself is never sent to JS.
     */
    public static int NET_CHANGE_BACK = 0;
    /**
     * Deep-link URL held while the player is not logged in. cleanHandleOpenUrl sets it to null,
     * which getHandleOpenUrl turns into an empty string.
     */
    public static String LOCAL_OPEN_URL = "";
    public static boolean playLogined = false;
    public static float m_battery = 1;
    public static int GET_BATTERY_BACK = 0;
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static double Longitude = 0;
    public static double Latitude = 0;
    public static String Province = "";
    public static String City = "";
    public static String OPEN_LOCCTION = "0";
    /**
     * Last result of deviceIPType. It keeps its old value when a later scan finds no qualifying
     * address or fails.
     */
    public static String IPtype = "V4";
    public static int LAND_SCCAPE_BACK = 0;

    /**
     * Asks for READ_PHONE_STATE through PermissionUtils, then reads the IMSI. If the read throws
     * SecurityException, an empty string is returned.
     */
    public static String getImsi(){
        PermissionUtils.checkAndRequestPermission(c2dx, Manifest.permission.READ_PHONE_STATE, 1);
        try {
            return PhoneUtils.getIMSI();
        }catch (SecurityException ex){
        }
        return "";
    }

    /**
     * Only code 3 maps to a permission (READ_PHONE_STATE). Codes 1, 2 and any other value return
     * false without checking anything.
     */
    public static boolean checkPermission(int parameterNumber){
        String permission = null;
        switch (parameterNumber){
            case 1:
                break;
            case 2:
                break;
            case 3:
                permission = Manifest.permission.READ_PHONE_STATE;
                break;
        }
        if(permission != null){
            return PermissionUtils.checkPermission(c2dx, permission);
        }
        return false;
    }

    /**
     * Uses the same code mapping as checkPermission and passes parameterNumber on to
     * requestPermission. Nothing happens for codes other than 3, or when the permission is already
     * granted.
     */
    public static void getPermission(int parameterNumber){

        String permission = null;
        switch (parameterNumber){
            case 1:
                break;
            case 2:
                break;
            case 3:
                permission = Manifest.permission.READ_PHONE_STATE;
                break;
        }
        if(permission != null){
            if(!PermissionUtils.checkPermission(c2dx, permission)){
                PermissionUtils.requestPermission(c2dx, permission, parameterNumber);
            }
        }
    }

    public static void dotEvent(String type){ }

    public static String getMacAdd(){
        WifiManager wifi;
        try {
            wifi = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }catch (Exception ex){
            ex.printStackTrace();
            return "";
        }

        // When Wi-Fi is off, it is switched on and straight back off before the connection info is
        // read.
        if(wifi != null && !wifi.isWifiEnabled()){
            wifi.setWifiEnabled(true);
            wifi.setWifiEnabled(false);
        }
        if (wifi == null) { return ""; }
        // Returns whatever the current connection info reports as the MAC address.
        return wifi.getConnectionInfo().getMacAddress();
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static void vibrator() {
        // Vibrates for 100 milliseconds when a vibrator service is available.
        Vibrator vibrator = (Vibrator) c2dx.getSystemService(Context.VIBRATOR_SERVICE);
        if (null != vibrator)
            vibrator.vibrate(100L);
    }

    public static void clearWebViewCache(){
        System.out.println("-clearWebViewCache--");
        // Deletes the app's databases with these two names, if they exist.
        c2dx.deleteDatabase("webview.db");
        c2dx.deleteDatabase("webviewCache.db");
    }

    private void requestCameraPermission() {
    }

    public static void setOrderCheckUrl(String url) {
        checkOrderBackUrl = url;
    }

    /**
     * Maps the active network to the NETWORK_* codes. Wi-Fi gives 1, and mobile gives 2, 3 or 4 by
     * subtype, so an LTE connection yields 4. No active network, another connection type, or a
     * mobile subtype not listed below gives 0.
     */
    public static int getCurrentNetType(Context context) {
        int type = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = NETWORK_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        type = NETWORK_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = NETWORK_4G;
                        break;
                }
            }
        }
        return type;
    }

    public static String getNetwork(){
        // Indexed with netType-1, so 3 gives "3G". A 0 from getCurrentNetType falls through to
        // "OTHER".
        String[]netspace = {"WIFI","2G","3G","4G"};
        int netType = getCurrentNetType(c2dx);
        if(netType > 0 && netType < 5){
            return netspace[netType-1];
        }
        return "OTHER";
    }
    /**
     * Returns the text "true" only when TPpoderUtil reports both an SD card present and enough
     * external storage.
     */
    public static String checkSDEnough() {
        boolean enough = false;
        if (TPpoderUtil.isSDCardPresent() && TPpoderUtil.isExternalStorageEnough()) {
            enough = true;
        }
        return enough ? "true" : "false";
    }

    /**
     * Each call registers a new NetChangeReceiver on the activity with the highest filter
     * priority. It then sets NET_CHANGE_BACK, so that receiver calls JS when backFn is above zero.
     */
    public static void registerDateTransReceiver( int backFn) {
        Log.i(TAG, "register receiver " + CONNECTIVITY_CHANGE_ACTION);
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.setPriority(1000);
        c2dx.registerReceiver(new NetChangeReceiver(), filter);
        NET_CHANGE_BACK = backFn;
    }

    /**
     * Before login, the URL is only stored for getHandleOpenUrl. After setPlayerLogined, a
     * one-shot Timer waits one second, then posts to the GL thread, where the URL is passed to
     * shareOpenUrlBack through evalString.
     */
    public static void setHandleOpenUrl(final String url) {
        Log.e(TAG, "twl setHandleOpenUrl-->" + playLogined);
        if (playLogined) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    c2dx.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // escape the url so it stays inside the JS string literal
                            String safeUrl = url == null ? null : url.replace("\\", "\\\\").replace("\"", "\\\"")
                                    .replace("\n", "\\n").replace("\r", "\\r");
                            String openurl = "cc.vv.anysdkMgr.shareOpenUrlBack(\"" + safeUrl + "\")";
                            Cocos2dxJavascriptJavaBridge.evalString(openurl);
                        }
                    });
                    // Cancelling after posting stops the timer's thread, so the task runs only
                    // once.
                    timer.cancel();
                }
            }, 1000);
        } else {
            LOCAL_OPEN_URL = url;
        }
    }

    public static String getHandleOpenUrl() {
        return (LOCAL_OPEN_URL != null) ? LOCAL_OPEN_URL : "";
    }

    public static void cleanHandleOpenUrl() {
        LOCAL_OPEN_URL = null;
    }


    /**
     * After this call, setHandleOpenUrl forwards URLs to JS instead of storing them. Nothing here
     * sets the flag back to false.
     */
    public static void setPlayerLogined() {
        Log.e(TAG, "twl setPlayerLogined-->");
        playLogined = true;
    }

    /**
     * packagenames is a '|'-separated list. Names that resolve to an installed package are joined
     * back with '|' in input order and sent with callIndex to onPayResp on the GL thread. For
     * "a|b|c" with only b and c installed, JS receives "b|c"; with none installed it receives an
     * empty string.
     */
    public static void checkAppState(String packagenames, int callIndex) {
        String[] sp = packagenames.split("\\|");
        mPackageManager = c2dx.getPackageManager();
        String retStr = "";
        for (int i = 0; i < sp.length; i++) {
            PackageInfo info = null;
            try {
                info = mPackageManager.getPackageInfo(sp[i], 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                if (retStr.equals("")) {
                    retStr = sp[i];
                } else {
                    retStr += "|" + sp[i];
                }
            }
        }
        final String installed = retStr;
        c2dx.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.anysdkMgr.onPayResp(\"" + installed + "\"," + callIndex + ")");
            }
        });
    }

    /**
     * Returns true when PackageManager finds the package, and false when lookup throws
     * NameNotFoundException.
     */
    public static boolean checkOneAppState(String pkgname) {
        boolean ret = true;
        mPackageManager = c2dx.getPackageManager();
        PackageInfo info = null;

        try {
            info = mPackageManager.getPackageInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            ret = false;
        }

        return ret;
    }


    /**
     * Puts the message on the clipboard as plain text. Any exception while doing so yields false.
     */
    public static boolean copyStr(String message) {
        try {
            Log.d("copystr", message);
            ClipboardManager cm = (ClipboardManager) c2dx.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", message);
            cm.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each call registers a new BatteryReceiver for battery-change broadcasts. It then sets
     * GET_BATTERY_BACK, which that receiver checks before calling JS.
     */
    public static void getBattery(int backFn){
        IntentFilter filter=new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        BroadcastReceiver mBatteryInfoReceiver=new BatteryReceiver();
        c2dx.registerReceiver(mBatteryInfoReceiver, filter);
        GET_BATTERY_BACK = backFn;
    }

    public static String deviceIPType(){
        String hostIp = null;
        try{
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (ia instanceof Inet6Address) {
                        String ip = ia.getHostAddress();
                        if ("::1%1".equals(ip))
                            continue;
                        if(ip.length() < 4){
                            Log.i(TAG, "ip1=" + ip);
                            continue;
                        }
                        if(ip.substring(0, 4).equals("fe80")){
                            Log.i(TAG, "ip1=" + ip);
                            continue;
                        }
                        IPtype = "V6";
                        break;
                    }else{
                        if(!"127.0.0.1".equals(ia.getHostAddress())){
                            hostIp = ia.getHostAddress();
                            IPtype = "V4";
                            break;
                        }else {
                            continue;
                        }

                    }
                }
            }
        }
        catch (SocketException e){
            Log.i(TAG, "SocketException");
            e.printStackTrace();
        }
        Log.i(TAG, "hostIp= " + hostIp);
        return IPtype;
    }

    public static void setLanscape(String str, int backFn){
        LAND_SCCAPE_BACK = backFn;
        if("1".equals(str)){
        }
        else{
        }
    }

    /**
     * Returns "2" when the device looks like an emulator and "1" otherwise. The checks run in
     * order: build properties, then a network operator name of "android". Last, the device must
     * have a dial handler, a Bluetooth adapter with a non-empty name and a light sensor; lacking
     * any one of the three also gives "2".
     */
    public static String isEmulator() {
        Intent dialIntent = new Intent();
        // The dial intent is only resolved, never started, to see whether any app handles tel:
        // links.
        dialIntent.setData(Uri.parse("tel:" + "123456"));
        dialIntent.setAction(Intent.ACTION_DIAL);
        boolean hasDial = dialIntent.resolveActivity(c2dx.getPackageManager()) != null;
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        boolean hasBluetooth;
        if (ba == null) {
            hasBluetooth = false;
        } else {
            String deviceName = ba.getName();
            hasBluetooth = !TextUtils.isEmpty(deviceName);
        }
        SensorManager sensor = (SensorManager) c2dx.getSystemService(Context.SENSOR_SERVICE);
        boolean hasLightSensorManager = sensor.getDefaultSensor(Sensor.TYPE_LIGHT) != null;

        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equalsIgnoreCase("unknown"))
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)) {
            return "2";
        }
        TelephonyManager tm = (TelephonyManager) c2dx.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceInfo = tm.getNetworkOperatorName();
        if (deviceInfo.toLowerCase().equals("android")) {
            return "2";
        }

        if (!hasDial || !hasBluetooth || !hasLightSensorManager) {
            return "2";
        }

        return "1";
    }
}
