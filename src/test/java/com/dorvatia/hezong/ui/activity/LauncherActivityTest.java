/*
 * Robolectric tests of how the app starts, run against a StubServer that is started once for the
 * class and stopped after it, with BAccounts.freshStart clearing account state before each test.
 * Each test drives one activity and then checks the activity it started next through
 * BAccounts.nextStarted. The launcher case advances the main looper by one second so that its
 * timed start can fire. The signed-in case also checks the user and the AV context left on
 * StarApplication. The choice-screen case clicks each option and checks the activities started, a
 * toast, and that the screen stays open.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.auth.login.LoginActivity;
import com.dorvatia.hezong.auth.register.RegisterActivity;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.home.activity.HomePageActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The program's start: the launcher, and the sign-in choice it opens. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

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
        // Runs before every test, so a sign-in from one test cannot decide which screen the
        // launcher opens in the next.
        BAccounts.freshStart();
    }

    @Test
    public void firstStartOpensTheSignInChoice() throws Exception {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // The main looper is paused under Robolectric, so anything the launcher schedules runs
        // only when the clock is moved forward; the assertions rely on its start of
        // LoginRegisterActivity falling within this one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginRegisterActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // one closed within the second opens nothing
        Robolectric.buildActivity(LauncherActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A launcher destroyed before the second passes must have started nothing once the clock
        // has moved on, so the application's queue of started activities is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savedSignInLogsInAgainStartsAvAndOpensHome() throws Exception {
        Intent home = BAccounts.startSignedIn("13800000101", "secret1");
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        StarApplication app = StarApplication.getInstance();
        assertEquals("13800000101", app.getMyselfUserInfo().getUserName());
        // The user type comes from the server's record for this account, which the saved sign-in
        // reloads into StarApplication.
        assertEquals("2", app.getMyselfUserInfo().getUser_type());
        // The sign-in path has to leave QavsdkControl holding an AV context before home opens.
        assertTrue(StarApplication.getQavsdkControl().hasAVContext());
    }

    @Test
    public void choiceOpensSignInAndRegisterAndTriesWeChatAndWeibo() throws Exception {
        LoginRegisterActivity choice = Robolectric.setupActivity(LoginRegisterActivity.class);
        choice.findViewById(R.id.login_btn_new).performClick();
        // nextStarted takes the started intent off the queue, so the check after the register
        // click sees only that click's start.
        assertEquals(LoginActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());
        choice.findViewById(R.id.register_btn_new).performClick();
        assertEquals(RegisterActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());
        // no WeChat client on the device: the stand-in says so; the Weibo stand-in cancels the sign-in
        choice.findViewById(R.id.tv_wechat).performClick();
        assertEquals(choice.getString(R.string.weixin_anzhuang), ShadowToast.getTextOfLatestToast());
        choice.findViewById(R.id.tv_blog).performClick();
        // Lets the Weibo callback posted to the main looper run before the test checks that
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(choice).getNextStartedActivity());
        assertEquals(false, choice.isFinishing());
        // a Weibo sign-in that comes back with a code and no uid keeps the choice open
        Bundle codeOnly = new Bundle();
        codeOnly.putString("code", "4a1b");
        // AuthListener is an inner class of the activity, so it is created on this instance with
        // choice.new and called directly with a Bundle that has no uid.
        choice.new AuthListener().onComplete(codeOnly);
        assertEquals(null, shadowOf(choice).getNextStartedActivity());
        assertEquals(false, choice.isFinishing());
    }
}
