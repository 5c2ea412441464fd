/*
 * Sends feedback as seed user 10001 with the right header button and waits for the server's answer
 * as a toast. A filled opinion closes the screen, while a blank one is refused by the server and
 * the screen stays open.
 */
package com.dorvatia.hezong.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J22: feedback from the home menu, signed in as seed user 10001, against stubs/server (/system/opinion/). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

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
     * A local poll like BAccounts.waitForToast but with a fifteen-second limit. It stops early
     * once the latest toast matches, then asserts equality, so a timeout fails showing the last
     * toast seen.
     */
    private static void waitForToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsTheOpinionAndCloses() throws Exception {
        // The user id is set on the application before the screen is built, because the opinion is
        // sent under that user.
        SoftApplication.softApplication.setUserId("10001");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_et_opinion)).setText("希望能加夜间模式");
        feedback.findViewById(R.id.iv_right).performClick();
        waitForToast("反馈成功");
        assertTrue(feedback.isFinishing());
    }

    /** The server refuses an empty opinion: the screen says so and stays open. */
    @Test
    public void emptyOpinionIsRefusedAndTheScreenStays() throws Exception {
        SoftApplication.softApplication.setUserId("10001");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_et_opinion)).setText("  ");
        feedback.findViewById(R.id.iv_right).performClick();
        waitForToast("反馈没成功，请重试");
        assertFalse(feedback.isFinishing());
    }
}
