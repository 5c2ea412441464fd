/*
 * Opens the friends' feed as seed user 10001 and waits until four content rows have loaded from
 * the local server. It checks that those rows come from exactly two distinct users. It then checks
 * the two click targets of a row: the row itself opens video detail, and the avatar opens the
 * user's page.
 */
package com.dorvatia.hezong.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.welcom.FStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/** D1: the friends' feed of seed user 10001 (follows 10002): contents of 10001 and 10002 only. */
@RunWith(RobolectricTestRunner.class)
public class FriendsDynamicActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void friendsFeed() throws Exception {
        SoftApplication.softApplication.setUserId("10001");
        FriendsDynamicActivity feed = Robolectric.buildActivity(FriendsDynamicActivity.class).setup().get();
        final ListView list = (ListView) feed.findViewById(R.id.xlistview_friend_dynamic);
        // Header and footer rows are subtracted, so the condition counts only content rows. The
        // label passed to waitFor names what is being awaited.
        FStart.waitFor("feed", () -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 4);
        Set<String> names = new HashSet<String>();
        // Positions start at 1 because position 0 of the wrapped adapter is the list's header, so
        // content rows are positions 1 through 4.
        for (int position = 1; position <= 4; position++) {
            View row = list.getAdapter().getView(position, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_hot_fragment_username)).getText().toString());
        }
        // Four rows but only two names: both followed and own content appear, and no third user
        // does.
        assertEquals(2, names.size());
        assertTrue(names.contains("小星") && names.contains("阿禾"));
        View row = list.getAdapter().getView(1, null, list);
        // performItemClick calls the list's item listener directly with position 1 and id 1, with
        // no layout pass needed.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(feed).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The avatar click uses the same row that getView inflated above, so its listener comes
        // from the adapter.
        row.findViewById(R.id.iv_hot_fragment_header).performClick();
        assertEquals(MyActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
    }
}
