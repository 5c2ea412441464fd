/*
 * Exercises the profile editor for a signed-in user. The editor is opened from the profile
 * screen's right header button, so it receives the same extras the app passes. Before each test
 * the application is marked signed in and MyActivity is opened and awaited. Each test then edits
 * fields and saves, and results are checked both on screen and by fetching the user back from the
 * StubServer through user(). The server is shared by the class; failedSaveIsShown stops it and
 * restarts it on the same port, and later tests depend on that restart.
 */
package com.dorvatia.hezong.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.bean.OtherResponse;
import com.dorvatia.hezong.welcom.FStart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import stubserver.StubServer;

/** P3 (a-c): editing my profile as seed user 10001 (小星), from MyActivity's edit button to the saved profile. */
@RunWith(RobolectricTestRunner.class)
public class ChangeInfoActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Rebuilt before every test by openMyProfile; openEditor clicks its right header button.
     */
    private MyActivity my;

    @Before
    public void openMyProfile() throws Exception {
        SoftApplication.softApplication.setIsLogin(true);
        SoftApplication.softApplication.setUserId("10001");
        my = MyActivityTest.open(MyActivity.class, "user_id", "10001");
        // The right button only opens the editor once the profile has loaded and the button shows
        // the edit text, so the wait comes before any click.
        FStart.waitFor("header", () -> MyActivityTest.text(my, R.id.tv_right).equals("修改资料"));
    }

    private ChangeInfoActivity openEditor() {
        my.findViewById(R.id.tv_right).performClick();
        return Robolectric.buildActivity(ChangeInfoActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
    }

    /** Avatar through TouxiangActivity, sex, city, nickname and signature, uploaded and saved; the profile refreshes. */
    @Test
    public void editAvatarAndProfile() throws Exception {
        final ChangeInfoActivity edit = openEditor();
        // The editor's nickname field starts with the nickname the server currently holds.
        assertEquals(user("10001").nick_name, ((EditText) edit.findViewById(R.id.et_change_info_nickname)).getText().toString());

        edit.findViewById(R.id.circle_activity_change_info).performClick();
        // The avatar is picked for a result, so the test plays both sides. It builds the picker
        // from the captured intent, answers the picker's ACTION_PICK, then hands the picker's
        // result back to the editor.
        Intent toPicker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(TouxiangActivity.class.getName(), toPicker.getComponent().getClassName());
        TouxiangActivity picker = Robolectric.buildActivity(TouxiangActivity.class, toPicker).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The content URI is given a small byte stream, so the picker can read an image without a
        // real media store.
        shadowOf(picker.getContentResolver()).registerInputStream(image, new ByteArrayInputStream("avatar".getBytes()));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(picker.isFinishing());
        String imageUri = shadowOf(picker).getResultIntent().getStringExtra("imageUri");
        assertTrue(imageUri, imageUri.startsWith("file:///"));
        shadowOf(edit).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        edit.findViewById(R.id.et_change_info_sex1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_man).performClick();
        assertEquals("男", MyActivityTest.text(edit, R.id.et_change_info_sex1));
        edit.findViewById(R.id.et_change_info_city1).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        // The city accepted from the dialog must differ from the stored one and contain a space.
        // It is kept so it can be compared with what the server saves.
        cities.findViewById(R.id.tv_yes).performClick();
        final String city = MyActivityTest.text(edit, R.id.et_change_info_city1);
        assertTrue(city, city.contains(" ") && !city.equals("北京"));
        ((EditText) edit.findViewById(R.id.et_change_info_nickname)).setText("小星星");
        ((EditText) edit.findViewById(R.id.et_change_info_sign1)).setText("新签名");

        edit.findViewById(R.id.iv_right).performClick();
        // The editor finishes only after the save succeeds, so the wait is on isFinishing.
        FStart.waitFor("saved", () -> edit.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The profile screen underneath refreshes without being reopened: both its nickname and
        // signature change.
        FStart.waitFor("profile refreshed", () -> "小星星".equals(MyActivityTest.text(my, R.id.tv_my_nickname)));
        assertEquals("新签名", MyActivityTest.text(my, R.id.tv_my_qianming));

        OtherResponse saved = user("10001");
        // Choosing the man option is stored as sex "1", and the avatar points at an uploaded file
        // key.
        assertEquals("1", saved.sex);
        assertEquals(city, saved.city);
        assertTrue(saved.avatar, saved.avatar.contains("/qiniu/file?key="));
    }

    /** A nickname another user has is refused and nothing is saved. */
    @Test
    public void takenNicknameRefused() throws Exception {
        // Read before editing so the final check can show that nothing changed on the server.
        String before = user("10001").nick_name;
        final ChangeInfoActivity edit = openEditor();
        ((EditText) edit.findViewById(R.id.et_change_info_nickname)).setText("阿禾");
        edit.findViewById(R.id.iv_right).performClick();
        FStart.waitFor("refused", () -> "用户昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the editor stays open.
        assertTrue(!edit.isFinishing());
        assertEquals(before, user("10001").nick_name);
    }

    /** The server gone while saving: the failure is shown and the progress dialog closes. */
    @Test
    public void failedSaveIsShown() throws Exception {
        final ChangeInfoActivity edit = openEditor();
        // The server is stopped after the editor is open, so only the save request fails. The
        // finally block restarts it for the tests that follow, even if an assertion fails.
        server.stop();
        try {
            edit.findViewById(R.id.iv_right).performClick();
            FStart.waitFor("failure shown", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(edit.isFinishing());
        } finally {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    /**
     * Fetches a user through the app's own request path. The one-element array lets the anonymous
     * listener hand its result out, and the wait lasts until a non-null result has arrived.
     */
    static OtherResponse user(String id) throws Exception {
        final OtherResponse[] got = new OtherResponse[1];
        SoftApplication.softApplication.requestNetWork(RequestMaker.getInstance().getUserRequest(id, id),
                new HttpRequestAsyncTask.OnCompleteListener<OtherResponse>() {
                    @Override
                    public void onComplete(OtherResponse result, String resultString) {
                        got[0] = result;
                    }
                });
        FStart.waitFor("user " + id, () -> got[0] != null);
        return got[0];
    }
}
