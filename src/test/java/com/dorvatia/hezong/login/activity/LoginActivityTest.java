/*
 * Robolectric tests of password sign-in, third-party sign-in and the forgotten-password reset,
 * against a stub server shared by the class. Screens are reached the way a user would reach them.
 * The welcome screen's login button supplies the intent that builds LoginActivity, and each step's
 * started intent builds the next activity. Replies arrive asynchronously, so checks wait through
 * FStart.waitFor for a toast, a dialog state or a started activity. The tests share state through
 * SoftApplication, the default shared preferences and the server, and the reset test changes a
 * user's password on the server.
 */
package com.dorvatia.hezong.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.home.activity.HomeActivity;
import com.dorvatia.hezong.welcom.FStart;
import com.dorvatia.hezong.welcom.WelcomActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J5-J8: sign-in, third-party sign-in, forgotten password, against stubs/server (seed user 13800000001 is 10001). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * This one server instance serves all three tests; it is started before the first and stopped
     * after the last.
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

    private static LoginActivity openFromWelcome() {
        // Building LoginActivity from the captured intent also checks that the welcome screen's
        // login button actually starts it.
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        welcome.findViewById(R.id.button_login).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static Intent next(Activity a) throws Exception {
        // peekNextStartedActivity only looks, so polling does not use up the intent;
        // getNextStartedActivity then removes it, and the next call sees the start after it.
        FStart.waitFor("the next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void signIn(LoginActivity login, String name, String password) throws Exception {
        type(login, R.id.login_et_name, name);
        type(login, R.id.login_et_psw, password);
        login.findViewById(R.id.login_button_next).performClick();
        Intent home = next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // getFlags is compared for equality, so the home intent must carry exactly
        // FLAG_ACTIVITY_CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        // A successful sign-in must also finish the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInStoresTheUserAndOpensTheHome() throws Exception {
        LoginActivity login = openFromWelcome();
        signIn(login, "13800000001", "123456");
        SoftApplication app = SoftApplication.softApplication;
        assertTrue(app.getIsLogin());
        // The server's numeric user id for this phone ends up in getUserId_2.
        assertEquals("10001", app.getUserId_2());
        assertEquals("小星", app.getUserNickName());
        assertFalse(app.getToken().isEmpty());
        assertEquals("13800000001", app.getUserLoginUserName());
        // The password is not kept in the default shared preferences under the key "password".
        assertNull(android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("password", null));
        // Index 0 is the first broadcast this test's application sent, and it must be the
        // header-refresh action.
        assertEquals("com.dorvatia.hezong.REFRESH_HEADER",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // the next sign-in screen is filled in with the stored account
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A LoginActivity built without an intent fills its name field from the account stored by
        // the sign-in above.
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_et_name)).getText().toString());
    }

    @Test
    public void emptyFieldsWrongPasswordThirdPartyAndBack() throws Exception {
        LoginActivity login = openFromWelcome();
        login.findViewById(R.id.login_button_next).performClick();    // empty: nothing happens
        // With empty fields, neither a progress dialog nor a toast appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_et_name, "13800000001");
        type(login, R.id.login_et_psw, "654321");
        login.findViewById(R.id.login_button_next).performClick();
        // A wrong password comes back as a toast, and the wait matches its exact text.
        FStart.waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SoftApplication.softApplication.getIsLogin());
        // The progress dialog shown during the request is dismissed once the refusal arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Weibo through the Umeng stand-in, which grants no sign-in: the wait ends, nobody is signed in
        login.findViewById(R.id.login_iv_weibo).performClick();
        // The dialog closing marks the end of the third-party attempt.
        FStart.waitFor("the stand-in's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // No screen is started, because the third-party attempt grants no sign-in.
        assertNull(shadowOf(login).getNextStartedActivity());
        // what the platform's answer hands on: /user/other_login/ makes an account and signs it in
        login.getOtherDataFromServer("微博用户", "weibo-token-1", "", "新浪微博");
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(SoftApplication.softApplication.getIsLogin());
        assertEquals("微博用户", SoftApplication.softApplication.getUserNickName());

        LoginActivity back = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The back arrow returns to the welcome screen and finishes the login screen.
        back.findViewById(R.id.iv_left).performClick();
        Intent welcome = shadowOf(back).getNextStartedActivity();
        assertEquals(WelcomActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        LoginActivity login = openFromWelcome();
        login.findViewById(R.id.tv_forget_psw).performClick();
        Intent forgetIntent = shadowOf(login).getNextStartedActivity();
        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class, forgetIntent).setup().get();
        type(forget, R.id.et_phone, "13912340000");                   // nobody's number
        forget.findViewById(R.id.tv_check_change_verify).performClick();
        // An unregistered number is refused with a toast before any code is sent.
        FStart.waitFor("the refusal", () -> "此手机号还没有注册".equals(ShadowToast.getTextOfLatestToast()));

        type(forget, R.id.et_phone, "13800000002");
        forget.findViewById(R.id.tv_check_change_verify).performClick();
        FStart.waitFor("the code", () -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // FStart.issuedCode reads the code the server issued for this number, so the test can type
        // it in.
        String code = FStart.issuedCode("13800000002");
        type(forget, R.id.et_erify, code);
        forget.findViewById(R.id.button_next).performClick();
        Intent resetIntent = next(forget);
        assertEquals(ResetPwdActivity.class.getName(), resetIntent.getComponent().getClassName());
        // The phone number and the verified code travel to the reset screen as extras.
        assertEquals("13800000002", resetIntent.getStringExtra("user_name"));
        assertEquals(code, resetIntent.getStringExtra("verification_code"));

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, resetIntent).setup().get();
        type(reset, R.id.et_reset_pass_word, "newpass1");
        type(reset, R.id.et_reset_pass_word_again, "newpass1");
        reset.findViewById(R.id.reset_complete).performClick();
        assertEquals(HomeActivity.class.getName(), next(reset).getComponent().getClassName());
        // A successful reset opens the home screen and shows a success toast.
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());

        // Signing in again with the new password shows that the server stored it.
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000002", "newpass1");
    }
}
