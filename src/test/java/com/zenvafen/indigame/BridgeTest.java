/*
 * Calls the activity's static entry points as the script side would, then checks what came back.
 * Results come from four places: script calls read from the bridge's log, analytics lines logged
 * under the Adjust tag, crash report files, and printed text. Every test relies on the base class
 * having started TPpoderActivity first. Shared static state, such as the ad finish state and the
 * default crash handler, is restored inside the test that changes it.
 */
package com.zenvafen.indigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.beltetor.MixedChecks;
import com.beltetor.TimeChecks;
import com.unity3d.ads.UnityAds;
import com.zenvafen.indigame.util.AdTPpoderSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class BridgeTest extends AppTestBase {

    @Test
    public void localStorageKeepsItems() {
        // A stored item reads back unchanged; a key that was never set reads as an empty string,
        // not null.
        TPpoderActivity.setItemForJava("nick", "Ann");
        assertEquals("Ann", TPpoderActivity.getItemForJava("nick"));
        assertEquals("", TPpoderActivity.getItemForJava("never-set"));
    }

    @Test
    public void constantsAndTracker() {
        // The agent id is 4024, and getTuiguangid returns the same value as text.
        assertEquals(4024, Constants.getAgentID());
        assertEquals("4024", TPpoderActivity.getTuiguangid());
        // The tracker is Organic_ followed by exactly six word characters, such as Organic_a1B2c3.
        assertTrue(Constants.getTracker().matches("Organic_\\w{6}"));
        TPpoderActivity.saveTracker();
        assertEquals(List.of("adjustSDK.saveTracker('" + Constants.getTracker() + "')"), scripts());
        Constants.schemeUrl = "indigame://open";
        // The scheme url is handed out once: the first read returns it and the second returns an
        // empty string.
        assertEquals("indigame://open", Constants.getScheme());
        assertEquals("", Constants.getScheme());
        assertEquals("", Constants.getbindData());
        // The ad id reported by getGoogleAdID is the one the Adjust SDK returns, and it is not
        // empty.
        assertFalse(Constants.getGoogleAdID().isEmpty());
        assertEquals(Adjust.getAdid(), Constants.getGoogleAdID());
    }

    /**
     * The log is not cleared here, so it returns every Adjust line so far; callers clear it
     * between groups.
     */
    private static List<String> tracked(String... events) {
        for (String event : events) {
            AdTPpoderSDK.uploadToAdjust(event);
        }
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Builds {"eventName": name, "data": {...}}; data must be valid JSON or this throws.
     */
    private static String event(String name, String data) throws Exception {
        return new JSONObject().put("eventName", name).put("data", new JSONObject(data)).toString();
    }

    @Test
    public void adjustEventsTrackTheirTokenParametersAndRevenue() throws Exception {
        String player = "\"ad_token\":\"tk1\",\"player_id\":\"p1\",\"loginType\":\"fb\"";
        // Login and registration send player_id and login_type as partner parameters. A recharge
        // price of "99.50" becomes revenue 99.5 INR, without login_type. A share sends only
        // player_id.
        assertEquals(List.of("event tk1 partner {player_id=p1, login_type=fb}", "event tk1 partner {player_id=p1, login_type=fb}",
                "event tk1 partner {player_id=p1} revenue 99.5 INR", "event tk1 partner {player_id=p1}"),
                tracked(event("ad_login", "{" + player + "}"), event("ad_registration", "{" + player + "}"),
                        event("ad_recharge", "{" + player + ",\"price\":\"99.50\"}"), event("ad_share", "{" + player + "}")));
        ShadowLog.clear();
        // Nothing is tracked in four cases: a login without loginType, a price that is not a
        // number, an event without data, and text that is not JSON.
        assertTrue(tracked(event("ad_login", "{\"ad_token\":\"tk1\",\"player_id\":\"p1\"}"),
                event("ad_recharge", "{" + player + ",\"price\":\"free\"}"), "{\"eventName\":\"ad_login\"}", "not json").isEmpty());
    }

    @Test
    public void rewardedAdReportsHowItEnded() {
        for (UnityAds.FinishState state : UnityAds.FinishState.values()) {
            // Sets the static finish state for the next ad; the log is cleared so only that ad's
            // calls are checked.
            UnityAds.finishState = state;
            ShadowLog.clear();
            TPpoderActivity.watchUnityAD();
            // Expected codes are 3 for COMPLETED, 1 for SKIPPED and 2 for any other state.
            String code = state == UnityAds.FinishState.COMPLETED ? "3" : state == UnityAds.FinishState.SKIPPED ? "1" : "2";
            assertTrue(scripts().contains("unityAD.ADCommonHandCallback('{\"code\":" + code + "}')"));
        }
        // Put back afterwards because the field is static and outlives this test.
        UnityAds.finishState = UnityAds.FinishState.COMPLETED;
    }

    @Test
    public void reviewReportsTheFlowsEnd() {
        TPpoderActivity.reviewPlay();
        // The general review call comes before the success call.
        assertEquals(List.of("googleReview.ReviewCommonHandCallback()", "googleReview.ReviewSucCommonHandCallback()"), scripts());
    }

    @Test
    public void uncaughtExceptionIsWrittenAsAReportThenHandedOn() throws Exception {
        // The JVM-wide default handler is saved here and restored in finally, so this test's
        // handler cannot leak into other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        try {
            // Built after the collecting handler is set, so the crash handling this activity sets
            // up has that handler to hand errors on to.
            TPpoderActivity app = Robolectric.buildActivity(TPpoderActivity.class).setup().get();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join();
            // The original error reaches the previous handler unchanged.
            assertEquals("boom", handedOn.get(0).getMessage());
            File[] reports = app.getFilesDir().listFiles((dir, name) -> name.endsWith(".stacktrace"));
            // Exactly one .stacktrace file holds the report as JSON.
            assertEquals(1, reports.length);
            JSONObject report = new JSONObject(new String(Files.readAllBytes(reports[0].toPath())));
            for (String key : new String[]{"date", "device", "sysVersion", "mac", "netType", "screenSize", "packageVersionCode", "packageVersionName"}) {
                assertTrue(key, report.has(key));
            }
            assertEquals("1.0", report.getString("packageVersionName"));
            assertTrue(report.getString("stacktrace").contains("IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void greetingsPrintHello() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            MixedChecks.sayHi(null);
            MixedChecks.printGreeting(new String[]{"x"});
            TimeChecks.sayHello(null);
            TimeChecks.greet(null);
        } finally {
            System.setOut(out);
        }
        // Four calls print four Hello lines; carriage returns are dropped so either line ending
        // passes.
        assertEquals("Hello\nHello\nHello\nHello\n", printed.toString().replace("\r", ""));
    }
}
