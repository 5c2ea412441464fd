/*
 * Checks the list screens that lead to content detail: a category feed, a hot tag's contents,
 * per-screen paging and the banner web page. All run against a stub server and are signed in as
 * 10001. rows counts only content rows by removing header and footer views from the adapter count.
 * checkRows walks every content row and confirms the row opens VideoDetailActivity and its avatar
 * opens the right profile screen. Load-more is triggered by clicking the footer, fetched as the
 * adapter's last view.
 */
package com.dorvatia.hezong.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorvatia.hezong.recording.PicTagActivityTest.publish;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.my.OtherActivity;
import com.dorvatia.hezong.welcom.FStart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** V1-V3: a category's feed, a hot tag's contents and a banner link, signed in as seed user 10001. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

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
    public void signIn() {
        SoftApplication.softApplication.setIsLogin(true);
        SoftApplication.softApplication.setUserId("10001");
    }

    private static int rows(ListView list) {
        // For example, an adapter count of 12 with one header and one footer gives 10 content
        // rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row opens the content; a row's avatar opens MyActivity for me, OtherActivity for anyone else. */
    private static void checkRows(Activity screen, ListView list) {
        boolean sawMine = false, sawOther = false;
        // Content starts at position 1, after a header at position 0, so the last content row sits
        // at rows(list); with 3 rows the loop visits 1 to 3.
        for (int position = 1; position <= rows(list); position++) {
            // getView binds a fresh row for the position instead of reading an on-screen one, so
            // its avatar click acts for that row's author.
            View row = list.getAdapter().getView(position, null, list);
            String title = ((TextView) row.findViewById(R.id.tv_hot_fragment_content)).getText().toString();
            assertTrue(title.length() > 0);
            list.performItemClick(row, position, position);
            // Reading the started intent consumes it, so the avatar click below is checked against
            // its own intent, not the row's.
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertTrue(detail.getStringExtra("content_type").matches("[12]"));
            row.findViewById(R.id.iv_hot_fragment_header).performClick();
            Intent profile = shadowOf(screen).getNextStartedActivity();
            boolean mine = "10001".equals(profile.getStringExtra("user_id"));
            assertEquals(mine ? MyActivity.class.getName() : OtherActivity.class.getName(),
                    profile.getComponent().getClassName());
            sawMine |= mine;
            sawOther |= !mine;
        }
        // The list must hold at least one row by 10001 and one by someone else, or one of the two
        // profile branches goes unchecked.
        assertTrue(sawMine && sawOther);
    }

    @Test
    public void categoryFeed() throws Exception {
        Intent intent = new Intent(SoftApplication.softApplication, VideoListActivity.class)
                .putExtra("category_id", "3").putExtra("category_name", "生活");
        VideoListActivity feed = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        assertEquals("生活", ((TextView) feed.findViewById(R.id.tv_title)).getText().toString());
        final ListView list = (ListView) feed.findViewById(R.id.xlistview_video_list);
        // More than one row is needed because checkRows requires both kinds of author.
        FStart.waitFor("feed", () -> rows(list) > 1);
        checkRows(feed, list);
    }

    /** Each category screen keeps its own page: a second screen's first load-more asks for page 2. */
    @Test
    public void aNewCategoryScreenLoadsPageTwo() throws Exception {
        try {
            // The publish helper comes from PicTagActivityTest.
            for (int n = 1; n <= 12; n++) publish("分类" + n);      // 13 contents in 美妆: two pages of 10
            // Each pass builds a new screen; if paging state were shared, the second screen's
            // load-more would not ask for page 2 and would never reach 13 rows.
            for (int screen = 0; screen < 2; screen++) {
                Intent intent = new Intent(SoftApplication.softApplication, VideoListActivity.class)
                        .putExtra("category_id", "1").putExtra("category_name", "美妆");
                VideoListActivity feed = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
                final ListView list = (ListView) feed.findViewById(R.id.xlistview_video_list);
                FStart.waitFor("page 1", () -> rows(list) == 10);
                // The adapter's last view is the load-more footer.
                list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
                FStart.waitFor("page 2", () -> rows(list) == 13);
            }
        } finally {
            // Restarting in finally drops the published contents even when a wait fails; the field
            // then holds the new server, which the class teardown stops.
            server.stop();                                          // the published contents go with it
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    @Test
    public void hotTagContents() throws Exception {
        Intent intent = new Intent(SoftApplication.softApplication, TagContentActivity.class)
                .putExtra("TAG_ID", "1").putExtra("TAG_NAME", "今日穿搭");
        TagContentActivity tag = Robolectric.buildActivity(TagContentActivity.class, intent).setup().get();
        assertEquals("今日穿搭", ((TextView) tag.findViewById(R.id.tv_title)).getText().toString());
        final ListView list = (ListView) tag.findViewById(R.id.xlistview_video_list);
        // Tag 1 has exactly two contents, a video and a picture.
        FStart.waitFor("tag contents", () -> rows(list) == 2);
        checkRows(tag, list);

        // the picture's row (2), reused for the video (1), shows the play icon again
        View picture = list.getAdapter().getView(2, null, list);
        // The play icon is hidden on the picture's row, so passing that row for reuse at the
        // video's position checks that the adapter turns the icon back on.
        assertEquals(View.GONE, picture.findViewById(R.id.iv_hot_fragment_play).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, picture, list)
                .findViewById(R.id.iv_hot_fragment_play).getVisibility());

        // page 2 is empty: the footer stops loading
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Clicking the footer asks for page 2, which the server returns empty.
        footer.performClick();
        FStart.waitFor("the empty page", () -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // The first child of the footer's first child is hidden once the empty page arrives, and
        // the row count stays at 2.
        assertEquals(View.GONE, ((ViewGroup) footer.getChildAt(0)).getChildAt(0).getVisibility());
        assertEquals(2, rows(list));
    }

    @Test
    public void bannerLink() {
        Intent intent = new Intent(SoftApplication.softApplication, BannerDetailActivity.class)
                .putExtra("image_link", "http://127.0.0.1/banner.html");
        // The banner screen loads the image_link extra unchanged into its WebView with JavaScript
        // enabled.
        BannerDetailActivity banner = Robolectric.buildActivity(BannerDetailActivity.class, intent).setup().get();
        WebView web = (WebView) banner.findViewById(R.id.wb_banner_activity);
        assertEquals("http://127.0.0.1/banner.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
