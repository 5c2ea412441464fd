/*
 * Checks the host's end-of-live screen. Gson builds a signed-in host user and a result payload
 * from JSON, LiveEndActivity.getLiveResultIntent turns the result into the launch intent, and the
 * screen's text views are compared with the payload fields. Opening the screen clears the user's
 * creator flag. Tapping continue starts ReleasLiveActivity and finishes the end screen.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.live.immodel.LiveResultModle;
import com.dorvatia.hezong.model.UserInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's end screen, opened by the room with the server's 2001 result. */
@RunWith(RobolectricTestRunner.class)
public class LiveEndActivityTest {

    @Before
    public void clicksAnswer() {
        BAccounts.freshClicks();
    }

    @Test
    public void showsTheResultAndContinuesToGoLive() {
        StarApplication app = (StarApplication) RuntimeEnvironment.getApplication();
        app.setUserInfo(new Gson().fromJson("{\"user_id\":\"10001\",\"user_name\":\"13700000001\","
                + "\"user_nick_name\":\"主播甲\",\"user_avatar\":\"\"}", UserInfo.class));
        // Set before launch, so the later assertion shows that opening the end screen turns the
        // flag off.
        app.getMyselfUserInfo().setIsCreater(true);
        LiveResultModle result = new Gson().fromJson("{\"aID\":\"10001\",\"PraiseNum\":\"12\",\"timeLength\":\"300\","
                + "\"peopelNumAll\":\"5\",\"cmdID\":\"2001\"}", LiveResultModle.class);

        LiveEndActivity end = Robolectric.buildActivity(LiveEndActivity.class,
                LiveEndActivity.getLiveResultIntent(app, result)).setup().get();
        assertEquals("主播甲", ((TextView) end.findViewById(R.id.liveend_nickname)).getText().toString());
        // Fields appear exactly as given: time 300 shows as "300" with no reformatting, and so do
        // viewers 5 and praise 12.
        assertEquals("300", ((TextView) end.findViewById(R.id.liveend_livetime)).getText().toString());
        assertEquals("5", ((TextView) end.findViewById(R.id.liveend_livewatch)).getText().toString());
        assertEquals("12", ((TextView) end.findViewById(R.id.liveend_livepraise)).getText().toString());
        assertFalse(app.getMyselfUserInfo().isCreater());

        end.findViewById(R.id.liveend_continue_tv).performClick();
        // Read from the application shadow, where Robolectric records activities started from this
        // context.
        assertEquals(ReleasLiveActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(end.isFinishing());
    }
}
