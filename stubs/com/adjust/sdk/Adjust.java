/*
 * Stand-in for Adjust (the attribution service is not part of this project): trackEvent logs the
 * event's token, partner parameters and revenue under the tag "Adjust"; getAdid gives one id made
 * per run.
 */
package com.adjust.sdk;

import android.util.Log;

import java.util.UUID;

public class Adjust {

    private static final String adid = UUID.randomUUID().toString().replace("-", "");

    public static void trackEvent(AdjustEvent event) {
        String line = "event " + event.eventToken + " partner " + event.partnerParameters;
        if (event.revenue != null) {
            line += " revenue " + event.revenue + " " + event.currency;
        }
        Log.i("Adjust", line);
    }

    public static String getAdid() {
        return adid;
    }
}
