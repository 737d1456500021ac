/*
 * Stand-in for Adjust (the attribution service is not part of this project): onCreate starts it and
 * hands the config's listener an organic attribution; once started, trackEvent logs the event's
 * token, partner parameters and revenue under the tag "Adjust" and getAdid gives one id made per
 * run. Before that, it tracks nothing and has no id.
 */
package com.adjust.sdk;

import android.util.Log;

import java.util.UUID;

public class Adjust {

    private static final String adid = UUID.randomUUID().toString().replace("-", "");
    private static final String organicTrackerToken = adid.substring(0, 6);
    private static boolean started;

    public static void onCreate(AdjustConfig config) {
        started = true;
        if (config.attributionListener != null) {
            AdjustAttribution attribution = new AdjustAttribution();
            attribution.trackerName = "Organic";
            attribution.trackerToken = organicTrackerToken;
            config.attributionListener.onAttributionChanged(attribution);
        }
    }

    /** The session is not measured here. */
    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
        if (!started) {
            return;
        }
        String line = "event " + event.eventToken + " partner " + event.partnerParameters;
        if (event.revenue != null) {
            line += " revenue " + event.revenue + " " + event.currency;
        }
        Log.i("Adjust", line);
    }

    public static String getAdid() {
        return started ? adid : null;
    }
}
