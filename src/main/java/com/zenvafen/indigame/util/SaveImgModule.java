/*
 * Holds one shared Activity reference, which each init call replaces.
 */
package com.zenvafen.indigame.util;

import android.app.Activity;

public class SaveImgModule {

    public static Activity activity;

    public static void init(Activity activity) {
        SaveImgModule.activity = activity;
    }
}
