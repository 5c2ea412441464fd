/*
 * Tests the go-live screen against a stub server started once for the class. Before each test the
 * click state is reset, and after each test the rooms are forgotten, so a new host never finds an
 * earlier room in the list. open() grants the camera permission and sets the top activity before
 * setup, and goLive types a title and presses the show button. The tests check the started room
 * intent, the server's live list entry, title refusal, the denied-camera path, and a cover upload
 * that is read back byte for byte.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.model.UserInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;

/** Going live: title checks, the IM group, the AV room, the optional cover and the room on the server. */
@RunWith(RobolectricTestRunner.class)
public class ReleasLiveActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @org.junit.Before
    public void clicksAnswer() {
        // Resets click state before every test so that one test's clicks cannot affect the next.
        BAccounts.freshClicks();
    }

    @After
    public void forgetRooms() throws Exception {
        // Without this, a room opened by one test would stay in the server's list.
        LiveFixture.forgetRooms();
    }

    private static ReleasLiveActivity open() {
        // The permission must be granted before setup; refusedCameraTakesTheProgressAway leaves
        // this out so the screen has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LiveFixture.topActivity(ReleasLiveActivity.class);
        return Robolectric.setupActivity(ReleasLiveActivity.class);
    }

    private static void goLive(ReleasLiveActivity a, String title) {
        ((EditText) a.findViewById(R.id.live_title)).setText(title);
        a.findViewById(R.id.btn_show).performClick();
    }

    /** The live list entry of the room the host opened (null if none). */
    private static JsonObject listedRoom(String userId) throws Exception {
        JsonObject list = BAccounts.post("/Live/Get_live_list/", "{\"page\":1}");
        // Only the first page is read, and null is returned when the server sends no array for
        // data.
        if (!list.get("data").isJsonArray()) return null;
        for (com.google.gson.JsonElement e : list.getAsJsonArray("data")) {
            // The first entry whose user_id matches is returned.
            if (userId.equals(e.getAsJsonObject().get("user_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void goLiveOpensTheRoomAsHost() throws Exception {
        // A new phone number for each test gives a host with no earlier room.
        UserInfo me = LiveFixture.signIn(LiveFixture.newPhone());
        ReleasLiveActivity a = open();
        goLive(a, "今晚唱歌");

        Intent room = LiveFixture.nextStarted();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room number is the host's own user id, and the group id in the intent must equal the
        // chat_id that the server lists.
        assertEquals(me.getUser_id(), room.getStringExtra("roomnum"));
        assertEquals(me.getUserName(), room.getStringExtra("selfIdentifier"));
        assertTrue(me.isCreater());
        JsonObject listed = listedRoom(me.getUser_id());
        assertEquals(room.getStringExtra("groupid"), listed.get("chat_id").getAsString());
        assertEquals("今晚唱歌", listed.get("title").getAsString());
        // The setup screen closes itself once the room activity has started.
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyOrSensitiveTitleIsRefused() throws Exception {
        UserInfo me = LiveFixture.signIn(LiveFixture.newPhone());
        ReleasLiveActivity a = open();
        goLive(a, "  ");
        // A title of only spaces counts as empty: the field gets an animation and no progress
        // dialog appears, so nothing is sent.
        assertNotNull(a.findViewById(R.id.live_title).getAnimation());
        assertNull(ShadowDialog.getLatestDialog());

        goLive(a, "赌博直播");
        LiveFixture.waitForToast("标题含有敏感词!");
        // A sensitive title is refused by the server check, so no activity starts and no room is
        // listed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(listedRoom(me.getUser_id()));
    }

    @Test
    public void refusedCameraTakesTheProgressAway() throws Exception {
        LiveFixture.signIn(LiveFixture.newPhone());
        LiveFixture.topActivity(ReleasLiveActivity.class);
        // No camera permission is granted here, so pressing show has to request it.
        ReleasLiveActivity a = Robolectric.setupActivity(ReleasLiveActivity.class);
        goLive(a, "今晚唱歌");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is already showing before the permission answer arrives.
        assertTrue(progress.isShowing());

        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        // The denial is delivered by hand, using the request code captured by the shadow.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(progress.isShowing());
        assertEquals("需要相机权限才能开始直播", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedCoverIsUploadedAndGivenToTheRoom() throws Exception {
        UserInfo me = LiveFixture.signIn(LiveFixture.newPhone());
        ReleasLiveActivity a = open();
        a.findViewById(R.id.live_cover).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_touxiang_xiangce).performClick();
        Intent pick = LiveFixture.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the gallery writes the cropped picture to the file it was given
        File file = new File(Environment.getExternalStorageDirectory(), "hz.jpg");
        file.getParentFile().mkdirs();
        // The JPEG bytes are kept in memory so they can be compared with what the server returns.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg.toByteArray());
        }
        // The result carries no data, so the screen reads the picture from the file written above.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        // A background on the cover view shows that the picture was loaded.
        assertNotNull(a.findViewById(R.id.live_cover).getBackground());

        goLive(a, "有封面");
        // The started room intent is consumed so that only the listed cover is checked.
        LiveFixture.nextStarted();
        String cover = listedRoom(me.getUser_id()).get("cover").getAsString();
        assertTrue(cover, cover.startsWith(a.getString(R.string.server_url) + "/qiniu/file?key="));
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // The cover is downloaded from the stub server and compared byte for byte, so the upload
        // must store the file exactly as it was written.
        try (InputStream in = new URL(cover).openStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) got.write(b, 0, n);
        }
        assertArrayEquals(jpeg.toByteArray(), got.toByteArray());
    }
}
