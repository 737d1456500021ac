/*
 * Checks TPpoderActivity's start: the values the scripts read, Facebook result handling, ad
 * readiness, a resource unpack done once and recorded in "zip_flag", and a splash over the GL view
 * that hides after queued main-thread work. A URL the app is opened with, at launch or by a later
 * intent, is expected from Constants.getScheme once and then as empty.
 */
package com.zenvafen.indigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** The app's start; the README's start command runs it and prints what the script side gets. */
public class StartTest extends AppTestBase {

    @Test
    public void startSetsUpTheGameAndUnzipsTheResourcePackOnce() {
        // Printing comes before the asserts so the values appear even when one of them fails.
        System.out.println("TPpoderActivity resumed, AGENT_ID=" + TPpoderActivity.getItemForJava("AGENT_ID") + ", tracker=" + Constants.getTracker() + ", script side received: " + scripts());
        assertEquals("4024", TPpoderActivity.getItemForJava("AGENT_ID"));
        assertEquals("4024", TPpoderActivity.getTuiguangid());
        // A true return means the callback manager handled the result; both the login and the
        // share request codes are expected to be claimed even for a cancel with no data.
        assertTrue(TPpoderActivity.callbackManager.onActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null));
        assertTrue(TPpoderActivity.callbackManager.onActivityResult(ShareDialog.SHARE_REQUEST_CODE, Activity.RESULT_CANCELED, null));
        assertTrue(UnityAds.isReady("Rewarded_Android"));
        File unzipped = new File(activity.getFilesDir(), "res/placeholder.txt");
        assertTrue(unzipped.exists());
        assertEquals("true", activity.getSharedPreferences("zip_flag", 0).getString("data", ""));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child order matters: index 0 must be the GL view and index 1 the splash, or the cast
        // below throws ClassCastException.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        ImageView splash = (ImageView) content.getChildAt(1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        TPpoderActivity.getDeviceModel();
        // The splash stays visible until this idle runs the main looper's queued tasks, after
        // which it is expected to be GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.getVisibility());

        // With the file gone but the flag still stored, a second start must not unpack again, so
        // the file is expected to stay missing.
        unzipped.delete();
        Robolectric.buildActivity(TPpoderActivity.class).setup();
        assertFalse(unzipped.exists());

    }

    @Test
    public void openedUrlIsHandedToTheScriptsOnce() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("indigame://open?room=12"));
        Robolectric.buildActivity(TPpoderActivity.class, launch).setup();
        assertEquals("indigame://open?room=12", Constants.getScheme());
        // The second read gives "", so getScheme hands each URL out only once.
        assertEquals("", Constants.getScheme());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("indigame://open?room=7")));
        assertEquals("indigame://open?room=7", Constants.getScheme());
        assertEquals("", Constants.getScheme());
    }
}
