/*
 * Checks the broadcasts QavsdkControl sends as its AV context is started and a room is entered and
 * left, reading them from the application's recorded broadcast intents. Entering before
 * startContext sends the failure action. Once startContext returns 0, entering sends a
 * room-created action with result 0, and exitRoom sends the close-complete action.
 */
package com.dorvatia.hezong.live.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvatia.hezong.base.StarApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The AV broadcasts the home and live screens wait for. */
@RunWith(RobolectricTestRunner.class)
public class QavsdkControlTest {

    /**
     * Returns the most recent broadcast; throws if none has been sent yet.
     */
    private static Intent last() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void enterRoomAnnouncesTheRoomOnlyWithAStartedContext() {
        QavsdkControl av = StarApplication.getQavsdkControl();
        assertFalse(av.hasAVContext());
        av.enterRoom(10001);
        assertEquals("com.tencent.avsdk.ACTION_ENTER_ROOM_FAIL", last().getAction());

        assertEquals(0, av.startContext("13900000001", "sig"));
        assertTrue(av.hasAVContext());
        av.enterRoom(10001);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent created = null;
        // The created action is looked up among all broadcasts rather than taken as the last one
        // sent; if it is missing, created stays null and the check below throws.
        for (Intent intent : sent) {
            if ("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE".equals(intent.getAction())) created = intent;
        }
        // The default of -1 makes a missing result extra fail the check.
        assertEquals(0, created.getIntExtra("av_error_result", -1));

        av.exitRoom();
        assertEquals("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE", last().getAction());
    }
}
