/*
 * Drives the sign-up screen. The code button is enabled only once a phone is typed. A sent code
 * turns the button into a countdown. Registering with the code the server issued opens home and
 * saves the new user. The second test walks through the refusals in order on one screen: a bad
 * phone, a short password, a missing code and an already registered number. Only sending a code
 * and the taken-number check involve the server, so only those steps wait for their toast.
 */
package com.dorvatia.hezong.auth.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.utils.SharePreManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sign-up with a phone, an SMS code and a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshStart() throws Exception {
        BAccounts.freshStart();
    }

    private static void type(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void codeByPhoneThenAccountSignsInAndOpensHome() throws Exception {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        Button getCode = a.findViewById(R.id.btn_smsregister);
        // The code button starts disabled, and typing a phone alone is enough to enable it.
        assertFalse(getCode.isEnabled());
        type(a, R.id.et_userphone, "13800000201");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        BAccounts.waitForToast("验证码已发送，请查收");
        // Once the code is sent, the button shows seconds and ignores clicks. The regex accepts
        // any number of digits followed by s, for example 9s or 59s.
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        assertFalse(getCode.isClickable());

        type(a, R.id.et_password, "secret1");
        // The code is fetched from the server's record for this phone, the same code the SMS would
        // carry.
        type(a, R.id.et_code, BAccounts.lastCode("13800000201"));
        a.findViewById(R.id.btn_register).performClick();
        assertEquals(HomePageActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(SharePreManager.getBoolean("user_is_login", false, true));
        UserInfo me = StarApplication.getInstance().getMyselfUserInfo();
        assertEquals("13800000201", me.getUserName());
        // A self-registered account gets user type 2, and its id is also saved to the prefs.
        assertEquals("2", me.getUser_type());
        assertEquals(me.getUser_id(), SharePreManager.getString("user_id", "", false));
    }

    @Test
    public void badPhoneShortPasswordEmptyCodeAndTakenNumberAreRefused() throws Exception {
        // This number is registered in advance so that the last step can trigger the taken-number
        // refusal.
        BAccounts.register("13800000202", "secret1");
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        // The screen's own check rejects this number, so the toast and the error label can be read
        // straight away.
        type(a, R.id.et_userphone, "12345678901");
        a.findViewById(R.id.btn_smsregister).performClick();
        assertEquals("您输入的手机号码有误！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_phoneerror).getVisibility());

        type(a, R.id.et_userphone, "13800000203");
        // A three-character password is refused by showing the tv_codeerror label, not by a toast.
        type(a, R.id.et_password, "123");
        a.findViewById(R.id.btn_register).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_codeerror).getVisibility());

        type(a, R.id.et_password, "secret1");
        a.findViewById(R.id.btn_register).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // The taken number passes the local phone check, so the refusal comes from the server and
        // has to be waited for.
        type(a, R.id.et_userphone, "13800000202");
        a.findViewById(R.id.btn_smsregister).performClick();
        BAccounts.waitForToast("此电话号码已经被注册");
    }
}
