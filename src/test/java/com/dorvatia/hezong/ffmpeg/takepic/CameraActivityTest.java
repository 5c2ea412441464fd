/*
 * Robolectric tests drive CameraActivity through its three paths: the shutter, a picture picked
 * from the album, and the camera switch. Before each test, devicePicture writes a real JPEG to a
 * temporary file. It stores the file's path in Media.picture and registers Media under the
 * authority "media", so any query the activity makes there returns that one file. The two hand-off
 * tests then read the started Intent from the shadow activity and check it with
 * assertHandedToPicTag. The switch test only reads the flash button's visibility.
 */
package com.dorvatia.hezong.ffmpeg.takepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.recording.PicTagActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** R1, R2: the photo button of the home's camera popup; Robolectric's camera stands in for the device's. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** The device's media store, holding one picture (its thumbnail is the album button's image). */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. devicePicture sets it
         * before each test, and query reads whatever value it holds at call time.
         */
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the uri, projection, selection, arguments and sort order, and always answers
            // with the same single row: ids 1 and 1 plus the file path. Every query against this
            // authority therefore sees the same one picture.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA});
            c.addRow(new Object[] {1, 1, picture});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the JPEG type, whatever it names.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing. Insert gives no uri, and delete and update below report zero
            // rows affected.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File picture;

    @Before
    public void devicePicture() throws Exception {
        picture = File.createTempFile("album", ".jpg");
        // A 40 by 30 all-black RGB image, encoded as a real JPEG, so that code decoding the
        // thumbnail or the picked picture gets a valid bitmap.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Media.picture = picture.getAbsolutePath();
        // Runs in the @Before method, so the provider is in place before any test builds the
        // activity. That matters because the album button's image is expected as soon as setup
        // returns.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** The saved square picture goes to PicTagActivity as both path and img_path, and the camera screen closes. */
    private static void assertHandedToPicTag(Activity camera, Intent next) {
        assertNotNull("no picture handed on", next);
        // Compares class names only, so any Intent aimed at PicTagActivity passes whatever its
        // package.
        assertEquals(PicTagActivity.class.getName(), next.getComponent().getClassName());
        // The path must name a file that exists on disk, not merely be a non-empty string.
        assertTrue(new File(next.getStringExtra("path")).isFile());
        assertEquals(next.getStringExtra("path"), next.getStringExtra("img_path"));
        // isFinishing is true once finish() has been called, which proves the camera screen closed
        // itself after handing the picture on.
        assertTrue(camera.isFinishing());
    }

    @Test
    public void shutterSavesThePictureAndOpensTagging() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertNotNull(((ImageView) camera.findViewById(R.id.iv_local_pic)).getDrawable());
        // The camera opens on its own thread; the shutter does nothing until the preview runs.
        Intent next = null;
        // Polls for up to 10 seconds. Each round clicks the shutter, drains the main looper so
        // posted callbacks run, and checks for a started activity. The short sleep gives the
        // camera thread time to reach the preview. If the deadline passes, next stays null and the
        // helper fails with "no picture handed on".
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            camera.findViewById(R.id.camera_shutter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(camera).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertHandedToPicTag(camera, next);
    }

    @Test
    public void albumPictureIsCroppedAndOpensTagging() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.iv_local_pic).performClick();
        // The album button must start a pick Intent, which the test inspects and answers itself
        // instead of any gallery app.
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers RESULT_OK with the temporary JPEG's file uri, as a gallery would. No looper
        // idling or polling follows, so the hand-off to PicTagActivity must already have been
        // started when receiveResult returns.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertHandedToPicTag(camera, shadowOf(camera).getNextStartedActivity());
    }

    /** The flash button shows only for the back camera: switching from the front shows it, switching back hides it. */
    @Test
    public void switchingCameraShowsFlashOnlyForTheBackCamera() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        View flash = camera.findViewById(R.id.recorder_flashlight);
        // The flash starts hidden. Each click on camera_position toggles the camera, so two clicks
        // must bring the visibility back to GONE.
        assertEquals(View.GONE, flash.getVisibility());
        camera.findViewById(R.id.camera_position).performClick();
        assertEquals(View.VISIBLE, flash.getVisibility());
        camera.findViewById(R.id.camera_position).performClick();
        assertEquals(View.GONE, flash.getVisibility());
    }
}
