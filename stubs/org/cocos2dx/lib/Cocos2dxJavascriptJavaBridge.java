/*
 * Stand-in for the Cocos2d-x JS bridge: there is no script engine here, so each script handed to
 * the script side is logged under this tag, which is what the script side would have received.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
