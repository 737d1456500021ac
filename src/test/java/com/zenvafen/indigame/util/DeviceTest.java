/*
 * Checks the device queries that TPpoderActivity and AndroidTPpoderBridge answer for the scripts,
 * with Robolectric shadows supplying the device state. It covers identity values gated by the
 * phone-state permission, permission request codes, network type names, connectivity and battery
 * broadcasts reported as script calls, installed apps, the emulator answer, storage space, an
 * opened URL held until login, and vibration, toasts, cache clearing and settings.
 */
package com.zenvafen.indigame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.zenvafen.indigame.AppTestBase;
import com.zenvafen.indigame.TPpoderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class DeviceTest extends AppTestBase {

    private TelephonyManager telephony() {
        return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void identity() {
        // IMEI and IMSI are gated on the phone-state permission: without it both are "" and a
        // permission request with code 1 is made.
        shadowOf(telephony()).setDeviceId("3571");
        shadowOf(telephony()).setSubscriberId("46001");
        shadowOf(telephony()).setReadPhoneStatePermission(false);
        assertEquals("", TPpoderActivity.getImei());
        assertEquals("", AndroidTPpoderBridge.getImsi());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(telephony()).setReadPhoneStatePermission(true);
        // With permission, the IMEI is expected as the device id with 4024 appended, so "3571"
        // becomes "35714024".
        assertEquals("35714024", TPpoderActivity.getImei());
        assertEquals("46001", AndroidTPpoderBridge.getImsi());

        // Wi-Fi is read from the application context, and the MAC is set on its current connection
        // info.
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:11:22:33:44:55");
        assertEquals("02:11:22:33:44:55", AndroidTPpoderBridge.getMacAdd());
        assertEquals(Build.MODEL, TPpoderActivity.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, AndroidTPpoderBridge.getSystemVersion());
    }

    @Test
    public void permissions() {
        // Code 3 is expected to match READ_PHONE_STATE: getPermission(1) requests nothing,
        // getPermission(3) requests with code 3, and granting that permission turns only code 3
        // true.
        assertFalse(AndroidTPpoderBridge.checkPermission(3));
        AndroidTPpoderBridge.getPermission(1);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AndroidTPpoderBridge.getPermission(3);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(AndroidTPpoderBridge.checkPermission(3));
        assertFalse(AndroidTPpoderBridge.checkPermission(1));
        assertFalse(AndroidTPpoderBridge.checkPermission(2));

        TPpoderActivity.requestVoice();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * A negative type leaves no active network; any other type sets a connected network of that
     * type and mobile subtype.
     */
    private void network(int type, int subtype) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void networkTypeAndItsChanges() {
        int mobile = ConnectivityManager.TYPE_MOBILE;
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals("WIFI", AndroidTPpoderBridge.getNetwork());
        network(mobile, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2G", AndroidTPpoderBridge.getNetwork());
        network(mobile, TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals("3G", AndroidTPpoderBridge.getNetwork());
        network(mobile, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", AndroidTPpoderBridge.getNetwork());
        // HSPA is expected as OTHER, the same answer as having no active network.
        network(mobile, TelephonyManager.NETWORK_TYPE_HSPA);
        assertEquals("OTHER", AndroidTPpoderBridge.getNetwork());
        network(-1, 0);
        assertEquals("OTHER", AndroidTPpoderBridge.getNetwork());
        assertTrue(List.of("V4", "V6").contains(AndroidTPpoderBridge.deviceIPType()));

        network(ConnectivityManager.TYPE_WIFI, 0);
        AndroidTPpoderBridge.registerDateTransReceiver(5);
        activity.sendBroadcast(new Intent(AndroidTPpoderBridge.CONNECTIVITY_CHANGE_ACTION));
        // The first connectivity broadcast after registering adds nothing; only the second, with
        // Wi-Fi active, sends "1" to the scripts.
        assertTrue(scripts().isEmpty());
        activity.sendBroadcast(new Intent(AndroidTPpoderBridge.CONNECTIVITY_CHANGE_ACTION));
        assertEquals(List.of("cc.vv.anysdkMgr.onPayResp(\"1\")"), scripts());
    }

    @Test
    public void batteryLevelAndCharging() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57);
        AndroidTPpoderBridge.getBattery(7);
        activity.sendBroadcast(battery);
        activity.sendBroadcast(new Intent(battery).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        // No scale extra is sent, yet level 57 is expected as 0.57; the answer reads
        // charging|fraction, where a missing status gives "no" and CHARGING gives "yes".
        assertEquals(List.of("cc.vv.anysdkMgr.onPayResp(\"no|0.57\")", "cc.vv.anysdkMgr.onPayResp(\"yes|0.57\")"), scripts());
    }

    @Test
    public void installedApps() {
        install("a.b");
        assertTrue(AndroidTPpoderBridge.checkOneAppState("a.b"));
        assertFalse(AndroidTPpoderBridge.checkOneAppState("c.d"));
        assertFalse(TPpoderActivity.isWeixinAvilible());
        install("com.tencent.mm");
        assertTrue(TPpoderActivity.isWeixinAvilible());
        // The package list is split on '|' and only installed packages are sent, with the given
        // number as second argument: "a.b|c.d" with 2 sends ("a.b",2).
        AndroidTPpoderBridge.checkAppState("a.b|c.d", 2);
        assertEquals(List.of("cc.vv.anysdkMgr.onPayResp(\"a.b\",2)"), scripts());
    }

    @Test
    public void emulatorSigns() {
        // "2" is expected for Robolectric's default build values.
        assertEquals("2", AndroidTPpoderBridge.isEmulator());

        // The build fields, the operator name, a dialer for tel: and the Bluetooth name are all
        // set to look like a phone, yet the answer stays "2" until a light sensor is added.
        ShadowBuild.setFingerprint("maker/phone/phone:15/AP1/1:user/release-keys");
        ShadowBuild.setModel("Phone 9");
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", Build.UNKNOWN); // as Android 8 and newer report it
        ShadowBuild.setBrand("maker");
        ShadowBuild.setDevice("phone");
        ShadowBuild.setProduct("phone");
        shadowOf(telephony()).setNetworkOperatorName("Carrier");
        handledBy(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")), "com.android.dialer");
        BluetoothAdapter.getDefaultAdapter().setName("Phone 9");
        assertEquals("2", AndroidTPpoderBridge.isEmulator());
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertEquals("1", AndroidTPpoderBridge.isEmulator());
        // The operator name "Android" on its own brings back "2", with every other value left
        // unchanged.
        shadowOf(telephony()).setNetworkOperatorName("Android");
        assertEquals("2", AndroidTPpoderBridge.isEmulator());
    }

    @Test
    public void storage() {
        // registerStats takes total, free and available block counts; 50000 available blocks pass
        // and 100 do not, so the limit lies between them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String external = Environment.getExternalStorageDirectory().getPath();
        ShadowStatFs.registerStats(external, 100000, 50000, 50000);
        assertTrue(TPpoderActivity.hasSdcard());
        assertEquals("true", AndroidTPpoderBridge.checkSDEnough());
        ShadowStatFs.registerStats(external, 100000, 100, 100);
        assertEquals("false", AndroidTPpoderBridge.checkSDEnough());
        // With storage removed, "false" is expected even with ample space, so free space alone is
        // not enough.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(TPpoderActivity.hasSdcard());
        ShadowStatFs.registerStats(external, 100000, 50000, 50000);
        assertEquals("false", AndroidTPpoderBridge.checkSDEnough());
    }

    @Test
    public void openedUrlIsParkedUntilLoginThenSent() throws Exception {
        // playLogined is static, so it is set false here and again at the end to keep other tests
        // unaffected.
        AndroidTPpoderBridge.playLogined = false;
        // Before login the URL is only held: it can be read back, and cleanHandleOpenUrl empties
        // it.
        AndroidTPpoderBridge.setHandleOpenUrl("indigame://room/12");
        assertEquals("indigame://room/12", AndroidTPpoderBridge.getHandleOpenUrl());
        AndroidTPpoderBridge.cleanHandleOpenUrl();
        assertEquals("", AndroidTPpoderBridge.getHandleOpenUrl());

        AndroidTPpoderBridge.setPlayerLogined();
        AndroidTPpoderBridge.setHandleOpenUrl("indigame://room/\"12\"");
        // After login the URL is not sent during the call; the loop waits up to 50 × 100 ms = 5 s
        // for it.
        assertTrue(scripts().isEmpty());
        for (int i = 0; i < 50 && scripts().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Quotes inside the URL are escaped for the script string, so room/"12" arrives as
        // room/\"12\", and the held URL is cleared once it has been sent.
        assertEquals(List.of("cc.vv.anysdkMgr.shareOpenUrlBack(\"indigame://room/\\\"12\\\"\")"), scripts());
        assertEquals("", AndroidTPpoderBridge.getHandleOpenUrl());
        AndroidTPpoderBridge.playLogined = false;
    }

    @Test
    public void vibrationToastCacheAndSettings() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // vibrator() is expected to vibrate for 100 ms and callVibration for 1000 ms.
        AndroidTPpoderBridge.vibrator();
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        TPpoderActivity.callVibration();
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());

        TPpoderActivity.makeToast("saved");
        // makeToast's toast only shows after the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        // An empty webview.db is made first so that clearing the cache has something to delete.
        activity.openOrCreateDatabase("webview.db", 0, null).close();
        AndroidTPpoderBridge.clearWebViewCache();
        assertFalse(activity.getDatabasePath("webview.db").exists());

        AndroidTPpoderBridge.setOrderCheckUrl("https://pay.test/check");
        assertEquals("https://pay.test/check", AndroidTPpoderBridge.checkOrderBackUrl);
        // With no location set, the address is expected as "0.0_0.0".
        assertEquals("0.0_0.0", TPpoderActivity.getAddress());
    }
}
