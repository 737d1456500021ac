/*
 * Holds app-wide settings as static fields: fixed codes for share targets, request codes and
 * result codes, plus mutable strings for package names, storage endpoints, attribution tracker
 * data, a bind payload and a pending scheme URL that other code can set and then read through the
 * static getters.
 */
package com.zenvafen.indigame;

import com.adjust.sdk.Adjust;

public class Constants {

    public static final boolean isSupportShare = true;

    public static final int SHARE_FB = 1;
    public static final int SHARE_TL = 2;
    public static final int SHARE_WSAPP = 3;

    /**
     * Request codes and result codes both reuse the values 1 to 4, so a value only means something
     * together with the group the caller expects.
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_PERMISSIONS = 2;
    public static final int REQUEST_CODE_READPHONESTATE = 3;
    public static final int REQUEST_CODE_OPENAPP = 4;

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_CANCEL = 2;
    public static final int CODE_NOT_INSTALLED = 3;
    public static final int CODE_ERROR = 4;
    public static final int CODE_OTHER = 5;

    public static final int AGENT_ID = 4024;

    public static String packageName = "com.zenvafen.indigame";

    public static String gamepackage = "com.zenvafen.indigame";

    public static String stsserver = "";

    public static String BUCKET_NAME = "example-bucket";

    public static String OSS_ENDPOINT = "https://oss-accelerate.aliyuncs.com";

    public static String OSS_ENDPOINT2 = "https://example-bucket.oss.example";

    public static String ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";

    public static String trackerName = "";
    public static String trackerToken = "";

    public static String tuiguangid = "0";

    public static String schemeUrl = "";

    public static class ShowMsgActivity {
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }

    public static String getTracker() {
        // Joins name and token with an underscore, so while both are still empty the result is a
        // lone underscore.
        return Constants.trackerName + "_" + Constants.trackerToken;
    }

    public static int getAgentID() {
        return Constants.AGENT_ID;
    }

    // returns the pending scheme url once and clears it
    public static String getScheme() {
        // The value is copied before the field is cleared; a second call returns an empty string
        // until schemeUrl is set again.
        String scheme = Constants.schemeUrl;
        schemeUrl = "";
        return scheme;
    }

    public static String bindData = "";

    public static String getbindData() {
        return Constants.bindData;
    }

    public static String getGoogleAdID() {
        // Delegates to the Adjust SDK on every call; nothing is cached here.
        return Adjust.getAdid();
    }

}
