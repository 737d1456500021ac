/*
 * Shows the given text as a short toast on the given context.
 */
package com.zenvafen.indigame.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
