/*
 * A Robolectric test for HomeActivity, a pager that turns each open room on the stub server into
 * its own RoomFragment page. The test opens a room hosted by one account, signs in as another,
 * waits for the pager to hold one page and taps join on that page. The expected roomnum extra is
 * the host's user id, fetched by logging in as the host.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.ui.fragment.RoomFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** The older room browser (nothing starts it): rooms from the setting's server, one page each. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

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
        // Clears the accounts and app state before each test so the room list starts from a known
        // point.
        BAccounts.freshStart();
    }

    @Test
    public void openRoomsBecomePagesAndJoinEntersTheRoom() throws Exception {
        // A second account opens the room first, so the browser finds exactly one room.
        BAccounts.openRoom("13900002001", "old browser");
        BAccounts.startSignedIn("13800000701", "secret1");
        final HomeActivity browser = Robolectric.setupActivity(HomeActivity.class);
        final ViewPager pager = browser.findViewById(R.id.viewPager);
        BAccounts.waitUntil(() -> pager.getAdapter().getCount() == 1);
        // The extra 100 ms of looper time lets the pager create and attach its fragment page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RoomFragment page = null;
        // Walks every attached fragment; if no RoomFragment is found, page stays null and the next
        // line throws.
        for (Fragment f : browser.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomFragment) page = (RoomFragment) f;
        }
        assertEquals("old browser", ((TextView) page.getView().findViewById(R.id.video_title)).getText().toString());

        page.getView().findViewById(R.id.join_tv).performClick();
        Intent room = BAccounts.nextStarted();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        String hostId = BAccounts.post("/User/Live_login/", "{\"user_name\":\"13900002001\",\"password\":\"secret1\"}")
                .getAsJsonObject("data").get("user_id").getAsString();
        // The room number is the host's user id parsed as an int.
        assertEquals(Integer.parseInt(hostId), room.getIntExtra("roomnum", 0));
    }
}
