/*
 * Runs the photo entry points end to end. Each test plays the picker, crop and camera screens by
 * writing picture files where the app asks, then waits for the upload to reach an in-process
 * object store. The store is started once for the class and set as the HTTP proxy. Before each
 * test, the OSS endpoint and STS address are set, external storage is mounted, and stored objects
 * are cleared. Uploads run asynchronously, so the tests poll for results by folder and player id.
 */
package com.zenvafen.indigame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import localoss.LocalObjectStorage;

/** Picks, crops and uploads through the real OSS SDK, which reaches the local storage as its proxy. */
public class PhotoTest extends AppTestBase {

    /**
     * Shared by every test in the class; its objects map is keyed by object name.
     */
    private static LocalObjectStorage storage;

    @BeforeClass
    public static void startStorage() throws Exception {
        storage = new LocalObjectStorage();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(storage.port()));
    }

    @AfterClass
    public static void stopStorage() {
        // The proxy settings are cleared before the store stops, so later test classes connect
        // directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        storage.stop();
    }

    @Before
    public void pointAtStorage() {
        // Set before initOosService runs; the STS address points at the store's /sts path.
        Constants.OSS_ENDPOINT = "http://oss.test";
        TPpoderActivity.initOosService("http://127.0.0.1:" + storage.port() + "/sts");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Cleared so that an upload from an earlier test cannot satisfy a later wait.
        storage.objects.clear();
    }

    private static byte[] jpeg(int width, int height) {
        return picture(Bitmap.CompressFormat.JPEG, width, height);
    }

    private static File picked(byte[] picture) throws Exception {
        // Written under DCIM on external storage, with the folder created first; the picker's
        // answer points at this file.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), picture);
        return file;
    }

    /** The picture stored under folder + time + "_" + player + ".jpg", waited for. */
    private static byte[] uploaded(String folder, String player) throws Exception {
        // Polls up to 200 times, 50 ms apart (about ten seconds), then fails and lists the names
        // stored so far.
        for (int i = 0; i < 200; i++) {
            for (String name : storage.objects.keySet()) {
                // The folder is used as a regex unchanged, which works for head/ and club/. A
                // matching name is eight digits, an underscore, six digits, an underscore, the
                // player id, then .jpg.
                if (name.matches(folder + "\\d{8}_\\d{6}_" + player + "\\.jpg")) {
                    return storage.objects.get(name);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing stored for " + player + ": " + storage.objects.keySet());
    }

    private void pick(byte[] picture) throws Exception {
        ShadowActivity.IntentForResult picker = started();
        assertEquals("image/*", picker.intent.getType());
        // The answer is a file uri to the picture just written.
        answer(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked(picture))));
    }

    /** Answers the crop screen started last, writing the crop to its output. */
    private byte[] crop() throws Exception {
        ShadowActivity.IntentForResult crop = started();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = jpeg(20, 20);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT is read as a file path; the 20x20 JPEG written there is what the app must
        // upload or save.
        Files.write(new File(output.getPath()).toPath(), cropped);
        // The crop returns no data, so the app has to read its result from the output file.
        answer(crop, Activity.RESULT_OK, null);
        return cropped;
    }

    @Test
    public void galleryAsksForStorageThenCropsAndUploadsTheHeadPicture() throws Exception {
        TPpoderActivity.gallery("p1");
        answerPermissions(true);
        pick(jpeg(40, 30));
        // The upload under head/ matches the crop, not the 40x30 pick.
        assertArrayEquals(crop(), uploaded("head/", "p1"));
    }

    @Test
    public void openLibraryUploadsThePickedPictureUncropped() throws Exception {
        // Storage read is already granted, so no permission screen appears and the next screen is
        // the picker.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        TPpoderActivity.openLibrary("{\"path\":\"club/\",\"player_id\":\"p2\"}");
        byte[] picture = jpeg(40, 30);
        pick(picture);
        // This path uploads the pick unchanged, under the folder given in the JSON.
        assertArrayEquals(picture, uploaded("club/", "p2"));

        TPpoderActivity.openLibrary("not json");
        // Input that is not JSON still opens the picker.
        assertEquals(Intent.ACTION_GET_CONTENT, started().intent.getAction());
    }

    private Uri shoot(byte[] photo) throws Exception {
        ShadowActivity.IntentForResult camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo is written through the content resolver to the output uri the app supplied.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(photo);
        }
        answer(camera, Activity.RESULT_OK, null);
        return output;
    }

    @Test
    public void cameraShootsCropsAndUploads() throws Exception {
        // Registers a camera app for IMAGE_CAPTURE so the capture intent resolves.
        handledBy(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera");

        // Marks the app's external files folder as mounted as well.
        ShadowEnvironment.setExternalStorageState(activity.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        TPpoderActivity.camera("p3");
        answerPermissions(true);
        shoot(jpeg(40, 30));
        // camera crops the photo before uploading it under head/.
        assertArrayEquals(crop(), uploaded("head/", "p3"));

        TPpoderActivity.openCamera("{\"path\":\"club/\",\"player_id\":\"p5\"}");
        answerPermissions(true);
        byte[] photo = jpeg(30, 30);
        shoot(photo);
        // openCamera uploads the photo uncropped, under the folder given in its JSON.
        assertArrayEquals(photo, uploaded("club/", "p5"));

        TPpoderActivity.camera("p3");
        answerPermissions(true);
        answer(started(), Activity.RESULT_CANCELED, null);
        // Canceling the camera ends in a Photo canceled toast.
        assertEquals("Photo canceled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openAlbumSavesTheCroppedPictureAndUploadPicturesSendsIt() throws Exception {
        TPpoderActivity.openAlbum("p4");
        // After the first screen openAlbum starts is canceled, the next screen is one permission
        // request and nothing follows it.
        answer(started(), Activity.RESULT_CANCELED, null);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().intent.getAction());
        assertEquals(null, started());

        TPpoderActivity.openAlbum("p4");
        // The second call is answered with a pick at once, with no permission screen answered.
        pick(jpeg(40, 30));
        crop();
        List<String> scripts = scripts();
        assertEquals(1, scripts.size());
        // The single script call wraps the saved path in JavascriptWindow.onPhotoCallBcak('...'),
        // and the regex extracts it.
        String path = scripts.get(0).replaceAll("JavascriptWindow.onPhotoCallBcak\\('(.*)'\\)", "$1");
        // The crop is saved under files/images and is 20 pixels wide, the size of the crop.
        assertTrue(path, path.startsWith(activity.getFilesDir() + "/images/"));
        assertEquals(20, BitmapFactory.decodeFile(path).getWidth());

        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // uploadPictures sends the saved file under club/ for p4, the id given to openAlbum.
        TPpoderActivity.uploadPictures();
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), uploaded("club/", "p4"));
    }
}
