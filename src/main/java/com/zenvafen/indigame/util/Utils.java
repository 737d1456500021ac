/*
 * Returns the application behind the context that TPpoderUtil holds statically.
 */
package com.zenvafen.indigame.util;

import android.app.Application;

public class Utils {

    public static Application getApp() {
        return (Application) TPpoderUtil.context.getApplicationContext();
    }
}
