/*
 * Checks the login, share, app-opening and clipboard entry points. Each test calls a static
 * method, answers whatever screen it started as the user or the other app would, then compares the
 * calls sent to the script side. A screen is answered only after it is taken from the started
 * queue, so each call gets its answer before the next call starts another screen. Installation of
 * target apps is set within each test, so the same call is checked both before and after the app
 * exists.
 */
package com.zenvafen.indigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.AccessToken;
import com.zenvafen.indigame.util.AndroidTPpoderBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class LoginShareTest extends AppTestBase {

    @Test
    public void facebookLoginAnswersWithTheTokenAndThenFromTheCurrentToken() {
        // With no current token, the login has to go through the login screen.
        AccessToken.setCurrentAccessToken(null);
        TPpoderActivity.ReqFBAuth();
        ShadowActivity.IntentForResult login = started();
        // The login screen belongs to package com.facebook.katana.
        assertEquals("com.facebook.katana", login.intent.getComponent().getPackageName());
        answer(login, Activity.RESULT_CANCELED, null);
        // A canceled login sends nothing to the script side.
        assertTrue(scripts().isEmpty());

        TPpoderActivity.ReqFBAuth();
        // An approved login returns the token and user id as extras.
        answer(started(), Activity.RESULT_OK, new Intent().putExtra("access_token", "tok1").putExtra("user_id", "u1"));
        TPpoderActivity.ReqFBAuth();
        // Once a token is current, the third call starts no screen and answers from that token, so
        // both callbacks carry tok1 and u1.
        assertNull(started());
        assertEquals(List.of("fbSDK.onFaceBookLoginLoginCallBcak('tok1','u1')", "fbSDK.onFaceBookLoginLoginCallBcak('tok1','u1')"), scripts());
    }

    @Test
    public void googleSignInAnswersWithTheAccountOrAFailureToast() {
        TPpoderActivity.signIn();
        ShadowActivity.IntentForResult signIn = started();
        // Sign-in goes through a screen in package com.google.android.gms.
        assertEquals("com.google.android.gms", signIn.intent.getPackage());
        answer(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "g1").putExtra("name", "Ann O'Neil")
                .putExtra("photo_url", "https://photos.test/g1.png"));
        TPpoderActivity.signIn();
        answer(started(), Activity.RESULT_OK, new Intent().putExtra("id", "g2").putExtra("name", "Bo"));
        // The id is sent twice, and a single quote in the name is escaped as \'. A missing photo
        // url is sent as an empty string.
        assertEquals(List.of("googleSDK.onGoogleLoginLoginCallBcak('g1','g1','Ann O\\'Neil','https://photos.test/g1.png')",
                "googleSDK.onGoogleLoginLoginCallBcak('g2','g2','Bo','')"), scripts());

        TPpoderActivity.signIn();
        answer(started(), Activity.RESULT_CANCELED, null);
        // A canceled sign-in ends in a failure toast that quotes the status code.
        assertEquals("signInResult:failed code=12501", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookShareAnswersByTheDialogsResult() throws Exception {
        String link = "{\"url\":\"https://game.test\",\"title\":\"t\",\"content\":\"#game\"}";
        // This first share is made before the share target is installed.
        TPpoderActivity.shareTofacebook(link);
        install("com.facebook.katana");
        TPpoderActivity.shareTofacebook(link);
        answer(started(), Activity.RESULT_OK, null);
        TPpoderActivity.shareTofacebook(link);
        answer(started(), Activity.RESULT_CANCELED, null);
        // The image share is answered ('1','4') when the answer carries an error extra, even with
        // RESULT_OK.
        TPpoderActivity.shareTofacebookImg("{\"url\":\"\",\"title\":\"t\",\"content\":\"#game\",\"path\":\"" + picture(false) + "\"}");
        answer(started(), Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
        TPpoderActivity.shareTofacebook("not json");
        // A plain start that views the page address is also expected among the started screens.
        assertEquals("http://www.facebook.com/examplepage", shadowOf(activity).getNextStartedActivity().getDataString());
        // In call order: before install ('1','3'), approved ('1','1'), canceled ('1','2'), error
        // extra ('1','4'), text that is not JSON ('1','4').
        assertEquals(List.of("cc.vv.anysdkMgr.shareCallback('1','3')", "cc.vv.anysdkMgr.shareCallback('1','1')",
                "cc.vv.anysdkMgr.shareCallback('1','2')", "cc.vv.anysdkMgr.shareCallback('1','4')",
                "cc.vv.anysdkMgr.shareCallback('1','4')"), scripts());
    }

    /** A picture file; encrypted, it is stored as picDecrypt reads it: the marker, a key byte, then each byte xor the key. */
    private String picture(boolean encrypted) throws Exception {
        byte[] png = picture(Bitmap.CompressFormat.PNG, 8, 8);
        // Separate names let a plain file and an encrypted file sit in the cache together.
        File file = new File(activity.getCacheDir(), encrypted ? "secret.bin" : "plain.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (encrypted) {
                // Every PNG byte is xored with 0x5a, so the PNG's first byte 0x89 is stored as
                // 0xd3.
                out.write("ojbk1234qwer".getBytes());
                out.write(0x5a);
                for (byte b : png) {
                    out.write(b ^ 0x5a);
                }
            } else {
                out.write(png);
            }
        }
        // The path is returned to be embedded in the JSON that the share methods read.
        return file.getPath();
    }

    @Test
    public void whatsappAndTelegramGetASendIntentWithTextAndPicture() throws Exception {
        // An empty path makes a text share; the image variant points at the encrypted picture.
        String text = "{\"path\":\"\",\"content\":\"join me\"}";
        String image = "{\"path\":\"" + picture(true) + "\",\"content\":\"join me\"}";
        // Both calls are made before either app is installed.
        TPpoderActivity.shareToWhatsapp(text);
        TPpoderActivity.shareToTelegramImg(image);
        install("com.whatsapp");
        install("org.telegram.messenger");
        TPpoderActivity.shareToWhatsapp(text);
        // The text share targets com.whatsapp with ACTION_SEND and carries the content as
        // EXTRA_TEXT.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("join me", sent.getStringExtra(Intent.EXTRA_TEXT));
        TPpoderActivity.shareToWhatsappImg(image);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", sent.getType());
        // The picture is sent as a content uri in EXTRA_STREAM.
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        // The shared stream decodes to the 8-pixel-wide PNG, so the xored file was restored before
        // it was shared.
        assertEquals(8, android.graphics.BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(picture)).getWidth());
        TPpoderActivity.shareToTelegram(text);
        assertEquals("org.telegram.messenger", shadowOf(activity).getNextStartedActivity().getPackage());
        TPpoderActivity.shareToTelegramImg(image);
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", sent.getType());
        // An empty JSON object has neither content nor path, and it is answered ('3','4').
        TPpoderActivity.shareToWhatsappImg("{}");
        // Answers come in call order. The first value is '3' for the whatsapp calls and '2' for
        // the telegram calls. The second value is '3' before install, '1' once a share was
        // started, and '4' for the empty object.
        assertEquals(List.of("cc.vv.anysdkMgr.shareCallback('3','3')", "cc.vv.anysdkMgr.shareCallback('2','3')",
                "cc.vv.anysdkMgr.shareCallback('3','1')", "cc.vv.anysdkMgr.shareCallback('3','1')",
                "cc.vv.anysdkMgr.shareCallback('2','1')", "cc.vv.anysdkMgr.shareCallback('2','1')",
                "cc.vv.anysdkMgr.shareCallback('3','4')"), scripts());
    }

    @Test
    public void openingAppsAndPagesStartsTheirIntents() {
        // openAnotherApp views its argument as a uri.
        TPpoderActivity.openAnotherApp("https://game.test/room");
        assertEquals("https://game.test/room", shadowOf(activity).getNextStartedActivity().getDataString());
        TPpoderActivity.openFacebook();
        TPpoderActivity.openWhatsapp();
        // Without the apps installed, neither call starts anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
        install("com.facebook.katana");
        install("com.whatsapp");
        TPpoderActivity.openFacebook();
        assertEquals("fb://page/", shadowOf(activity).getNextStartedActivity().getDataString());
        TPpoderActivity.openFacebookUrl("ExampleGame");
        assertEquals("fb://page/ExampleGame", shadowOf(activity).getNextStartedActivity().getDataString());
        TPpoderActivity.openWhatsapp();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void clipboardAndSchemeCallback() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // copyStr returns true and puts text in the primary clip; copyStrUrl puts a uri item there
        // instead.
        assertTrue(TPpoderActivity.copyStr("room 12"));
        assertEquals("room 12", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(TPpoderActivity.copyStrUrl("content://com.zenvafen.indigame.fileprovider/external/pic.png"));
        assertEquals("content://com.zenvafen.indigame.fileprovider/external/pic.png", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        // The bridge's copyStr writes to the same clipboard.
        assertTrue(AndroidTPpoderBridge.copyStr("code 7"));
        assertEquals("code 7", clipboard.getPrimaryClip().getItemAt(0).getText());

        // The string it's a\b, then a newline, then c, is escaped for a single-quoted script
        // argument. The quote becomes \', the backslash becomes \\, and the newline becomes \n.
        TPpoderActivity.schemeCallback("it's a\\b\nc");
        assertEquals(List.of("cc.vv.anysdkMgr.schemeCallback('it\\'s a\\\\b\\nc')"), scripts());
    }
}
