/*
 * Registers a new phone number from the welcome screen, through the code screen and the password
 * screen, to login. It then checks the refusals: a malformed number, a wrong code, a weak or
 * mismatched password, and the terms page. Each screen is built by hand from the intent its
 * predecessor recorded. Waits go through FStart.waitFor wherever the stub server answers. The
 * first test leaves the number registered on the shared server, and its last step relies on that
 * to get the duplicate refusal.
 */
package com.dorvatia.hezong.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.login.activity.LoginActivity;
import com.dorvatia.hezong.welcom.FStart;
import com.dorvatia.hezong.welcom.WelcomActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** J2-J4: registration from the start screen, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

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
     * Reaches the registration screen the way a user does, by clicking register on the welcome
     * screen, so the intent carries whatever that screen adds.
     */
    private static RegistActivity openFromWelcome() {
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        welcome.findViewById(R.id.button_regist).performClick();
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Toasts that depend on a server answer appear only after the request completes, so the text
     * is polled instead of read once.
     */
    private static void toast(String text) throws Exception {
        FStart.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newPhoneGetsACodeSetsAPasswordAndGoesToLogin() throws Exception {
        RegistActivity regist = openFromWelcome();
        type(regist, R.id.et_phone, "13911112222");
        regist.findViewById(R.id.tv_check_change_verify).performClick();
        toast("验证码已发送，请注意查收");
        // After one simulated second the resend label shows the countdown at 109 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("109秒后重发", ((TextView) regist.findViewById(R.id.tv_check_change_verify)).getText().toString());

        // The code for this number comes from FStart.issuedCode, so the next step enters a code
        // the server accepts.
        String code = FStart.issuedCode("13911112222");
        type(regist, R.id.et_erify, code);
        regist.findViewById(R.id.button_next).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        FStart.waitFor("the password screen", () -> shadowOf(regist).peekNextStartedActivity() != null);
        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(PassWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13911112222", next.getStringExtra("user_name"));
        assertEquals(code, next.getStringExtra("verification_code"));

        PassWordActivity password = Robolectric.buildActivity(PassWordActivity.class, next).setup().get();
        type(password, R.id.et_pass_word, "abc123");
        type(password, R.id.et_pass_word_again, "abc123");
        password.findViewById(R.id.regist_complete).performClick();
        FStart.waitFor("the login screen", () -> shadowOf(password).peekNextStartedActivity() != null);
        Intent login = shadowOf(password).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must equal CLEAR_TOP alone, not merely include it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(password.isFinishing());

        // A fresh registration screen with the same number, which the server now refuses.
        RegistActivity again = openFromWelcome();                   // the number is now taken
        type(again, R.id.et_phone, "13911112222");
        again.findViewById(R.id.tv_check_change_verify).performClick();
        toast("此电话号码已经被注册");
    }

    @Test
    public void badPhoneWrongCodeWeakOrUnequalPasswordAndTerms() throws Exception {
        RegistActivity regist = openFromWelcome();
        type(regist, R.id.et_phone, "12345");
        regist.findViewById(R.id.tv_check_change_verify).performClick();
        // The bad format is caught on the device, so the toast is checked at once without waiting.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_phone, "13911113333");
        type(regist, R.id.et_erify, "000000");
        regist.findViewById(R.id.button_next).performClick();
        // A well-formed number with a wrong code needs the server's answer, so this toast is
        // awaited.
        toast("验证码不正确，请重新确认");

        regist.findViewById(R.id.tv_tiaokuan).performClick();
        Intent terms = shadowOf(regist).getNextStartedActivity();
        assertEquals(AgreeMentActivity.class.getName(), terms.getComponent().getClassName());
        AgreeMentActivity agreement = Robolectric.buildActivity(AgreeMentActivity.class, terms).setup().get();
        assertEquals("用户服务条款", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());

        // The password screen is opened straight from extras; its checks below give their answer
        // at once, with no wait.
        Intent extras = new Intent().putExtra("user_name", "13911113333").putExtra("verification_code", "000000");
        PassWordActivity password = Robolectric.buildActivity(PassWordActivity.class, extras).setup().get();
        EditText first = password.findViewById(R.id.et_pass_word);
        type(password, R.id.et_pass_word, "111111");
        type(password, R.id.et_pass_word_again, "111111");
        password.findViewById(R.id.regist_complete).performClick();
        // A weak password clears the first field and puts the warning in its hint instead of a
        // toast.
        assertEquals("", first.getText().toString());
        assertEquals("密码过于简单，请重新输入", first.getHint().toString());
        type(password, R.id.et_pass_word, "abc123");
        type(password, R.id.et_pass_word_again, "abc124");
        password.findViewById(R.id.regist_complete).performClick();
        // Mismatched passwords are reported by a toast, checked immediately.
        assertEquals("两次输入的密码不同,请重新确认", ShadowToast.getTextOfLatestToast());
    }
}
