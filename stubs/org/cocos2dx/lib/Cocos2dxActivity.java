/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project): it shows
 * the view of onCreateView(), hides the virtual buttons and runs "GL thread" work on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    protected abstract void hideVirtualButton();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(onCreateView());
        hideVirtualButton();
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
