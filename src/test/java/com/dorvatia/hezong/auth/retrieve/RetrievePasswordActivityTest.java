/*
 * Drives the two-page password reset. Both pages are the same activity, and the isSecondPage?
 * extra selects the second page. Page one is reached from the sign-in screen; it sends a code and
 * checks it. Page two takes the new password twice, signs in and opens home, and the test then
 * confirms on the server that the new password logs in. Other tests cover an unknown phone,
 * mismatched or short passwords, and a stopped server, which must leave page one open.
 */
package com.dorvatia.hezong.auth.retrieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.auth.login.LoginActivity;
import com.dorvatia.hezong.home.activity.HomePageActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A forgotten password: code by SMS, then the new password twice. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    /**
     * Reassigned by the unreachable-server test, so the class teardown stops whichever server was
     * started last.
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
     * Fills the two fields. On page one they hold the phone and the code; on page two they hold
     * the new password and its repetition.
     */
    private static void type(RetrievePasswordActivity a, String first, String second) {
        ((EditText) a.findViewById(R.id.et_phonenuber)).setText(first);
        ((EditText) a.findViewById(R.id.et_verifycode)).setText(second);
    }

    /** Page 1, reached from the sign-in screen's "forgot password". */
    private static RetrievePasswordActivity firstPage() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_forgetpassword).performClick();
        // Page one is built from the intent that forgot password started, so it sees the same
        // extras the sign-in screen put there.
        return Robolectric.buildActivity(RetrievePasswordActivity.class, BAccounts.nextStarted()).setup().get();
    }

    @Test
    public void codeThenNewPasswordTwiceResetsAndSignsIn() throws Exception {
        BAccounts.register("13800000401", "secret1");
        RetrievePasswordActivity page1 = firstPage();
        Button next = page1.findViewById(R.id.btn_next);
        // Next stays disabled until a code has been sent successfully, as the assertion after the
        // toast confirms.
        assertFalse(next.isEnabled());
        type(page1, "13800000401", "");
        page1.findViewById(R.id.btn_sendmessage).performClick();
        BAccounts.waitForToast("验证码已发送，请查收");
        assertTrue(next.isEnabled());
        type(page1, "13800000401", BAccounts.lastCode("13800000401"));
        next.performClick();
        // Page one does not show page two itself. It starts the same activity again with
        // isSecondPage? set, and the test builds that activity next.
        Intent second = BAccounts.nextStarted();
        assertTrue(second.getBooleanExtra("isSecondPage?", false));

        RetrievePasswordActivity page2 = Robolectric.buildActivity(RetrievePasswordActivity.class, second).setup().get();
        assertEquals(page2.getString(R.string.finishandlogin), ((Button) page2.findViewById(R.id.btn_next)).getText().toString());
        type(page2, "newpass1", "newpass1");
        page2.findViewById(R.id.btn_next).performClick();
        assertEquals(HomePageActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());
        // A direct login with the new password that returns code 1 shows the reset reached the
        // server, not just the screen.
        assertEquals(1, BAccounts.post("/User/Live_login/",
                "{\"user_name\":\"13800000401\",\"password\":\"newpass1\"}").get("code").getAsInt());
    }

    @Test
    public void unreachableServerLeavesPageOneOpen() throws Exception {
        RetrievePasswordActivity page1 = firstPage();
        type(page1, "13800000403", "");
        // Stopping the shared server makes the send request fail, so the screen's failure path
        // shows the onFailure toast.
        server.stop();
        try {
            page1.findViewById(R.id.btn_sendmessage).performClick();
            BAccounts.waitForToast("onFailure");
            assertFalse(page1.isFinishing());
        } finally {
            // The server is restarted in finally so that later tests in the class have one even if
            // an assertion here fails.
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    @Test
    public void unknownPhoneMismatchAndShortPasswordAreRefused() throws Exception {
        RetrievePasswordActivity page1 = firstPage();
        type(page1, "13800000402", "");
        page1.findViewById(R.id.btn_sendmessage).performClick();
        BAccounts.waitForToast("此电话号码没有被注册，不能找回密码！");

        // Page two is built directly with the extras page one would set, because page one refuses
        // this unregistered phone.
        Intent second = new Intent().putExtra("telephone", "13800000402").putExtra("isSecondPage?", true);
        RetrievePasswordActivity page2 = Robolectric.buildActivity(RetrievePasswordActivity.class, second).setup().get();
        // A mismatch is tested first, then a matching but too short pair. Both are local checks,
        // so the toasts can be read straight away.
        type(page2, "newpass1", "newpass2");
        page2.findViewById(R.id.btn_next).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(page2, "123", "123");
        page2.findViewById(R.id.btn_next).performClick();
        assertEquals(page2.getString(R.string.tv_errorpassword), ShadowToast.getTextOfLatestToast());
    }
}
