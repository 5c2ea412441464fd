/*
 * Checks two message lists. One is the comments other users left on the signed-in user's content,
 * loaded page by page from a StubServer shared by the class. The other is the system messages read
 * from the local database through DBService. Row counts subtract the list's header and footer
 * views from the adapter count, and data positions start at 1 because of the header. Server loads
 * finish asynchronously, so list sizes and dialog state are awaited with FStart.waitFor.
 */
package com.dorvatia.hezong.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.db.DBService;
import com.dorvatia.hezong.db.entity.MsgEntity;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.welcom.FStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** M1, M2: comments on my content (seed: 10002 and 10003 commented on 10001's video 1) and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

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
    public void commentsOnMyContent() throws Exception {
        // The comment list is fetched for whichever user id the application currently holds.
        SoftApplication.softApplication.setUserId("10001");
        CommentMsgActivity msgs = Robolectric.buildActivity(CommentMsgActivity.class).setup().get();
        final ListView list = (ListView) msgs.findViewById(R.id.xlistview_comment_msg);
        // Two data rows are expected, counting only the adapter positions that are not header or
        // footer views.
        FStart.waitFor("comments", () -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 2);
        // Position 1 skips the list header and gives the first comment row.
        View row = list.getAdapter().getView(1, null, list);
        String nickname = ((TextView) row.findViewById(R.id.tv_item_comment_list_title)).getText().toString();
        row.findViewById(R.id.ll_item_comment_list_head).performClick();
        Intent commenter = shadowOf(msgs).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), commenter.getComponent().getClassName());
        // The two commenters may come in either order, so the expected user id is chosen from the
        // row's nickname.
        assertEquals("阿禾".equals(nickname) ? "10002" : "10003", commenter.getStringExtra("user_id"));
        row.findViewById(R.id.iv_item_comment_list_img).performClick();
        Intent content = shadowOf(msgs).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("1", content.getStringExtra("content_id"));

        msgs.onLoadMore();                                           // page 2 is empty
        // The progress dialog closing marks that the empty page 2 request has finished.
        FStart.waitFor("page 2", () -> !ShadowDialog.getLatestDialog().isShowing());
        // A new screen must start again from page 1 and show the same two rows after the earlier
        // screen paged past them.
        CommentMsgActivity again = Robolectric.buildActivity(CommentMsgActivity.class).setup().get();
        final ListView rows = (ListView) again.findViewById(R.id.xlistview_comment_msg);
        FStart.waitFor("a new screen's page 1", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount()
                - rows.getFooterViewsCount() == 2);
    }

    /** Stored messages are listed oldest first; tapping a row (below the list header) opens that message. */
    @Test
    public void systemMessages() {
        DBService db = new DBService(SoftApplication.softApplication);
        // The database may already hold messages from earlier tests, so only the growth by two is
        // checked.
        int before = db.getMsgList().size();
        db.saveSystemMsg(MsgEntity.parse("2026-12-01", "第一条", "内容一"));
        db.saveSystemMsg(MsgEntity.parse("2026-12-02", "第二条", "内容二"));
        SystemMsgActivity list = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.xlistview_system_msg);
        int count = rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
        assertEquals(before + 2, count);
        // With one header row, position count is the last data row. For example, with 0 earlier
        // messages count is 2, and position 2 is the message saved second.
        View last = rows.getAdapter().getView(count, null, rows);
        String title = ((TextView) last.findViewById(R.id.tv_msg_title)).getText().toString();
        // Clicking that row must open SystemMsgContentActivity, whose title and text must match
        // the stored message.
        rows.performItemClick(last, count, count);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SystemMsgContentActivity.class.getName(), open.getComponent().getClassName());
        SystemMsgContentActivity content = Robolectric.buildActivity(SystemMsgContentActivity.class, open).setup().get();
        assertEquals("第二条", title);
        assertEquals(title, ((TextView) content.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("内容二",
                ((TextView) content.findViewById(R.id.tv_sysMsg)).getText().toString());
    }
}
