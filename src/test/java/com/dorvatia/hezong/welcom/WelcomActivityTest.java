/*
 * Checks the two paths of the start screen. Signed out, it shows the register and login buttons,
 * starts the push service and never moves on by itself. Signed in, it hides those buttons and
 * opens the home screen after a delay of about two seconds. Time is advanced by idling the main
 * looper, so each delayed start is checked both before and after it is due.
 */
package com.dorvatia.hezong.welcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.home.activity.HomeActivity;
import com.dorvatia.hezong.login.activity.LoginActivity;
import com.dorvatia.hezong.regist.RegistActivity;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J1: the start screen of the F generation. */
@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

    @Test
    public void signedOutShowsRegisterAndLoginAndRegistersPush() {
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.rl_regist_and_login).getVisibility());
        // The service start is recorded on the application rather than the activity, so it is read
        // from the application's shadow.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(XGPushService.class.getName(), push.getComponent().getClassName());

        welcome.findViewById(R.id.button_regist).performClick();
        assertEquals(RegistActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        welcome.findViewById(R.id.button_login).performClick();
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with the flag checks only that CLEAR_TOP is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Three seconds is past the signed-in delay, so an empty queue shows that the signed-out
        // path schedules nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(welcome).getNextStartedActivity());      // signed out: no home
    }

    @Test
    public void signedInOpensTheHomeAfterTheDelay() {
        // The flag is set on the application singleton before the screen is created, because setup
        // already uses it to hide the buttons.
        SoftApplication.softApplication.setIsLogin(true);
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        assertEquals(View.GONE, welcome.findViewById(R.id.rl_regist_and_login).getVisibility());
        // Idling 1900 ms and then another 200 ms brackets the delay: nothing has started at 1.9 s,
        // and the home screen has started by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // a screen left within the delay opens nothing
        WelcomActivity left = Robolectric.buildActivity(WelcomActivity.class).setup().pause().stop().get();
        // This screen is paused and stopped right after setup, so its pending start is dropped;
        // the login flag set above still applies to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
