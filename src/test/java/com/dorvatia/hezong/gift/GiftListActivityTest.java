/*
 * Drives the received-gifts and sent-gifts screens under Robolectric against one StubServer that
 * the whole class shares, started before the first test and stopped after the last. Each test sets
 * the signed-in user through SoftApplication and builds the activity. It then polls with
 * FStart.waitFor until the list's adapter holds the expected number of gift rows, and reads row
 * views built straight from the adapter. One test stops the server part-way through and restarts
 * it in a finally block, so later tests still find it on the default port.
 */
package com.dorvatia.hezong.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.my.OtherActivity;
import com.dorvatia.hezong.welcom.FStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** G1, G2: gifts received and sent. Seed: 10002 gave 10001 one constellation (20), 10003 gave two fixed stars (40). */
@RunWith(RobolectricTestRunner.class)
public class GiftListActivityTest {

    /**
     * sentLoadMoreAfterAFailedFirstLoad replaces this with a fresh instance after stopping it, so
     * stopServer always stops whichever instance is current.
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

    /**
     * Throws ClassCastException if the id names some other kind of view, and NullPointerException
     * if the row has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void received() throws Exception {
        SoftApplication.softApplication.setUserId("10001");
        GetGiftListActivity got = Robolectric.buildActivity(GetGiftListActivity.class).setup().get();
        final ListView list = (ListView) got.findViewById(R.id.xlistview_get_gift_list_activity);
        // The adapter's count includes header and footer views, so both are subtracted to leave
        // only gift rows; with one header and one footer, a count of 4 means two gifts.
        FStart.waitFor("gifts", () -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 2);
        // Starts at 1, which assumes a single header at position 0. Rows are matched by sender
        // name rather than by position, so the server's order does not matter.
        for (int position = 1; position <= 2; position++) {
            View row = list.getAdapter().getView(position, null, list);
            // This sender gave two fixed stars, so the row shows a count of 2 and a total of 40;
            // the other sender gave one constellation worth 20.
            if ("纵横".equals(text(row, R.id.tv_get_gift_list))) {
                assertEquals("2", text(row, R.id.tv_get_gift_list_hengxing));
                assertEquals("40", text(row, R.id.tv_get_gift_list_zongjiazhi));
            } else {
                assertEquals("阿禾", text(row, R.id.tv_get_gift_list));
                assertEquals("1", text(row, R.id.tv_get_gift_list_xingzuo));
                assertEquals("20", text(row, R.id.tv_get_gift_list_zongjiazhi));
            }
        }
    }

    /** A first load that found no server, then a load-more that gets an answer: the screen stays. */
    @Test
    public void sentLoadMoreAfterAFailedFirstLoad() throws Exception {
        SoftApplication.softApplication.setUserId("10002");
        // With the shared server stopped, the activity's first request finds nothing listening.
        server.stop();
        SendGiftListActivity sent;
        try {
            sent = Robolectric.buildActivity(SendGiftListActivity.class).setup().get();
            // The failed first load is observed through the latest toast, the text the screen
            // shows when it has no sent gifts to list.
            FStart.waitFor("the failed first load", () -> "您未送出过礼物".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarting in finally means a timeout in waitFor still leaves a running server, both
            // for the load-more below and for later tests.
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
        // Calls the activity's load-more directly rather than through the list footer, and only
        // after the server is back.
        sent.onLoadMore();
        // Passes once the latest dialog is dismissed, meaning the load-more request has come back;
        // reaching the end without an exception is the whole check.
        FStart.waitFor("page 2", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The sender's row opens the receiver's read-only profile (user_id = the receiver, self_user_id = me). */
    @Test
    public void sentOpensReceiver() throws Exception {
        SoftApplication.softApplication.setUserId("10002");
        SendGiftListActivity sent = Robolectric.buildActivity(SendGiftListActivity.class).setup().get();
        final ListView list = (ListView) sent.findViewById(R.id.xlistview_send_gift_list_activity);
        // Exactly one sent gift is expected, so it sits at position 1, just after the header.
        FStart.waitFor("gifts", () -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("小星", text(row, R.id.tv_send_gift_list));
        // The click goes to the avatar view inside the row, not to the row itself.
        row.findViewById(R.id.ci_send_gift_list).performClick();
        // getNextStartedActivity consumes the recorded intent, so a second call returns the next
        // started intent, or null.
        Intent other = shadowOf(sent).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("10001", other.getStringExtra("user_id"));
        assertEquals("10002", other.getStringExtra("self_user_id"));
    }
}
