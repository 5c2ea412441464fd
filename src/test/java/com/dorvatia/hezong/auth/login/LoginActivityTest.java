/*
 * Drives the sign-in screen against the local server. One test signs in with an account created
 * through BAccounts, then checks the home intent, the application's current user and the saved
 * prefs. The other test checks the local refusals for empty fields and the server's refusal of a
 * wrong password. The server is started once for the class, and prefs and user are reset before
 * each test.
 */
package com.dorvatia.hezong.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.home.activity.HomePageActivity;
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

/** Sign-in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Shared by every test in the class: started before the first test and stopped after the last.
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

    @Before
    public void freshStart() throws Exception {
        BAccounts.freshStart();
    }

    /**
     * Fills the phone field and the field the layout calls login_et_code, which holds the
     * password.
     */
    private static void type(LoginActivity a, String phone, String password) {
        ((EditText) a.findViewById(R.id.login_et_name)).setText(phone);
        ((EditText) a.findViewById(R.id.login_et_code)).setText(password);
    }

    @Test
    public void signInStoresTheUserAndOpensHome() throws Exception {
        // The account must already exist on the server before the screen signs in with the same
        // phone and password.
        String id = BAccounts.register("13800000301", "secret1").get("user_id").getAsString();
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, "13800000301", "secret1");
        a.findViewById(R.id.login_button_next).performClick();
        // The home intent only arrives after the server has answered, so nextStarted polls for it
        // instead of reading the queue once.
        assertEquals(HomePageActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());
        assertEquals(id, StarApplication.getInstance().getMyselfUserInfo().getUser_id());
        assertTrue(SharePreManager.getBoolean("user_is_login", false, true));
        assertEquals("secret1", SharePreManager.getString("user_password", "", false));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        BAccounts.register("13800000302", "secret1");
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // Empty fields are refused before any request is made, so the toast can be read straight
        // away without waiting.
        type(a, "", "");
        a.findViewById(R.id.login_button_next).performClick();
        assertEquals(a.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        type(a, "13800000302", "");
        a.findViewById(R.id.login_button_next).performClick();
        assertEquals(a.getString(R.string.please_input_psw), ShadowToast.getTextOfLatestToast());

        type(a, "13800000302", "wrong99");
        a.findViewById(R.id.login_button_next).performClick();
        // A wrong password does reach the server, and the refusal arrives asynchronously. The test
        // therefore waits for the toast, then checks that the error label is shown and the screen
        // stays open.
        BAccounts.waitForToast("用户名或密码错误");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_login_inputerror).getVisibility());
        assertEquals(false, a.isFinishing());
    }
}
