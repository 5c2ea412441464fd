/*
 * Drives the profile edit screen under Robolectric against a local stub server, checking that each
 * edit reaches the server once saved. One server is started for the whole class and shared by
 * every test. Each test signs in its own account, seeds profile fields by posting to the server
 * directly, then opens the screen with open(), which waits until the profile has loaded. Child
 * screens are built from the intent the edit screen just started, so their results return to that
 * same edit instance. The saved profile is then read back from the server and compared field by
 * field.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.utils.StringUtils;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Editing the profile: nickname and signature screens, sex, birthday, avatar upload, and the save. */
@RunWith(RobolectricTestRunner.class)
public class PersonEditActivityTest {

    /**
     * Static because it is shared by all tests and restarted inside one of them, and the
     * class-level stop hook must reach whichever instance is current.
     */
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
     * Reads a view's current text by id; it also works for EditText views, since they extend
     * TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static PersonEditActivity open(String id) throws Exception {
        PersonEditActivity edit = Robolectric.setupActivity(PersonEditActivity.class);
        // The user number is shown only once the profile has loaded, so waiting on it keeps later
        // assertions from reading placeholder text.
        BAccounts.waitUntil(() -> id.equals(text(edit, R.id.tv_user_number)));
        return edit;
    }

    /** Types a name on the nickname screen the row opens and presses Done. */
    static EditNickNameActivity nickname(PersonEditActivity edit, String name) throws Exception {
        edit.findViewById(R.id.rl_nickname_set).performClick();
        Intent i = BAccounts.nextStarted();
        // The row hands the nickname it currently shows to the child screen as the nick_name
        // extra.
        assertEquals(text(edit, R.id.tv_nickname_set), i.getStringExtra("nick_name"));
        EditNickNameActivity nick = Robolectric.buildActivity(EditNickNameActivity.class, i).setup().get();
        EditText field = nick.findViewById(R.id.ed_nick_name);
        field.performClick();
        // The field starts empty even though the current name was passed, so the typed name is its
        // whole value.
        assertEquals("", field.getText().toString());
        field.setText(name);
        // Done starts the server check; the child screen is returned so callers can read its hint
        // after a refusal.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return nick;
    }

    @Test
    public void nicknameSignatureSexAndBirthdayAreSaved() throws Exception {
        String id = BProfile.signIn("13800000711");
        // Seeds a signature on the server so the signature screen can be shown to load the stored
        // value.
        BProfile.post("/User/Update_info/", "{\"user_id\":\"" + id + "\",\"sign\":\"旧签名\"}");
        PersonEditActivity edit = open(id);
        // With no birthday stored, the row shows the unknown label.
        assertEquals("未知", text(edit, R.id.tv_birthday_set));

        nickname(edit, "小红");
        BAccounts.waitForToast("此昵称可以使用");
        assertEquals("小红", text(edit, R.id.tv_nickname_set));

        edit.findViewById(R.id.rl_signature_set).performClick();
        PersonalizedSignatureActivity sig = Robolectric.buildActivity(PersonalizedSignatureActivity.class, BAccounts.nextStarted()).setup().get();
        EditText sigField = sig.findViewById(R.id.tv_editpersonalized);
        assertEquals("旧签名", sigField.getText().toString());
        sigField.setText("新签名");
        assertEquals("27", text(sig, R.id.tv_person_num));
        sig.findViewById(R.id.btn_back_new).performClick();
        assertEquals("新签名", text(edit, R.id.tv_signature));

        edit.findViewById(R.id.rl_sex_set).performClick();
        // Item index 1 shows the second sex label and is saved below as the value 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(edit, R.id.tv_sex_set));

        edit.findViewById(R.id.rl_birthday_set).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 2 shows up as the third month in the row.
        shadowOf(date).getOnDateSetListenerCallback().onDateSet(date.getDatePicker(), 2000, 2, 25);
        assertEquals("2000-03-25", text(edit, R.id.tv_birthday_set));

        // Tapping the title bar submits the save; the screen finishes once the server accepts it.
        edit.findViewById(R.id.tv_top_title).performClick();
        BAccounts.waitForToast("保存成功");
        assertTrue(edit.isFinishing());
        JsonObject saved = BProfile.info(id);
        assertEquals("小红", saved.get("user_nick_name").getAsString());
        assertEquals("新签名", saved.get("sign").getAsString());
        assertEquals("2", saved.get("sex").getAsString());
        // The stored birthday is multiplied by 1000 to give the millisecond value that formatDate
        // is passed.
        assertEquals("2000-03-25", StringUtils.formatDate(saved.get("birthday").getAsLong() * 1000));
    }

    @Test
    public void avatarIsUploadedAndAnUnchangedBirthdayIsKept() throws Exception {
        String id = BProfile.signIn("13800000712");
        // Seeds a birthday so the save below, which never touches the date, can be shown to send
        // it back unchanged.
        BProfile.post("/User/Update_info/", "{\"user_id\":\"" + id + "\",\"birthday\":\"953985600\"}");
        PersonEditActivity edit = open(id);

        edit.findViewById(R.id.user_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_touxiang_xiangce).performClick();
        Intent pick = BAccounts.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result below carries no data intent; this small blank JPEG is written before
        // that result is delivered.
        File file = new File(Environment.getExternalStorageDirectory(), "hz.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, null);
        // The upload runs asynchronously, so the private avatarUrl field is polled by reflection
        // until it has been filled.
        BAccounts.waitUntil(() -> ReflectionHelpers.getField(edit, "avatarUrl") != null);

        // leaving with a change asks; confirming saves
        edit.findViewById(R.id.btn_back_new).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_sure).performClick();
        BAccounts.waitForToast("保存成功");
        JsonObject saved = BProfile.info(id);
        // The saved avatar points at the app's own server through its file route, with the upload
        // key as the query.
        assertTrue(saved.get("avatar").getAsString().startsWith(edit.getString(R.string.server_url) + "/qiniu/file?key="));
        assertEquals("953985600", saved.get("birthday").getAsString());
    }

    @Test
    public void nicknameCheckRefusesSensitiveAndTakenNames() throws Exception {
        // Registers a second account whose default nickname is the one tried below, so that name
        // is already taken.
        BProfile.other("13800000713");
        String id = BProfile.signIn("13800000714");
        PersonEditActivity edit = open(id);

        nickname(edit, "赌博大王");
        BAccounts.waitForToast("昵称中含有敏感词");

        EditNickNameActivity nick = nickname(edit, "新朋友0713");
        BAccounts.waitUntil(() -> "昵称被使用".equals(text(nick, R.id.tv_hint_nick)));
        // A refused name leaves the edit screen showing the account's original default nickname.
        assertEquals("新朋友0714", text(edit, R.id.tv_nickname_set));
    }

    @Test
    public void nicknameTypedWithoutDoneIsCheckedWhenLeaving() throws Exception {
        String id = BProfile.signIn("13800000715");
        PersonEditActivity edit = open(id);
        edit.findViewById(R.id.rl_nickname_set).performClick();
        EditNickNameActivity nick = Robolectric.buildActivity(EditNickNameActivity.class, BAccounts.nextStarted()).setup().get();
        // typed while the keyboard stays up: neither Done nor the keyboard-hidden check runs
        ((EditText) nick.findViewById(R.id.ed_nick_name)).setText("小明");
        // a check that can't reach the server shows that and changes nothing
        server.stop();
        // The check is called directly while the server is down; the finally restarts it on the
        // same port so the rest of this test and the stop hook still have a running server.
        try {
            nick.checkNickName("小明");
            BAccounts.waitForToast(nick.getString(R.string.cant_connect_server));
        } finally {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
        // A failed check does not pass the name back to the edit screen.
        assertFalse(text(edit, R.id.tv_nickname_set).equals("小明"));
        nick.findViewById(R.id.btn_back_new).performClick();
        // Leaving with an unchecked name asks first; confirming finishes the child screen, runs
        // the check and, on success, hands the name to the edit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(nick.isFinishing());
        BAccounts.waitForToast("此昵称可以使用");
        assertEquals("小明", text(edit, R.id.tv_nickname_set));
    }
}
