/*
 * Declares the contract for an SDK integration: an init call taking a Context, a GL surface
 * setter, and methods named after Activity lifecycle, activity-result, new-intent and saved-state
 * callbacks, each taking the same arguments as its Activity counterpart.
 */
package com.zenvafen.indigame.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public interface SDKInterface {
    void init(Context mContext);

    void setGLSurfaceView(GLSurfaceView glSurfaceView);

    void onStart();

    void onRestart();

    void onBackPressed();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);
}
