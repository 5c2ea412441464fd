/*
 * Exercises the home screen as it is reached from the welcome screen, with one StubServer for the
 * whole class supplying every list. The @Before method signs user 10001 in, runs the welcome
 * screen's delay on the paused main looper, and builds HomeActivity from the intent the welcome
 * screen started, so each test begins on a fresh home. Helpers count list rows without header and
 * footer, fetch a list's footer view, and fake a pull-down gesture. Tests poll with FStart.waitFor
 * because replies arrive on background threads. Tests that change server state stop and restart
 * the server in finally blocks, so later tests see the seed data again.
 */
package com.dorvatia.hezong.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorvatia.hezong.recording.PicTagActivityTest.publish;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.about.AboutDorvatiaActivity;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.db.DBService;
import com.dorvatia.hezong.dynamic.FriendsDynamicActivity;
import com.dorvatia.hezong.feedback.FeedbackActivity;
import com.dorvatia.hezong.ffmpeg.FFmpegRecorderActivity;
import com.dorvatia.hezong.ffmpeg.takepic.CameraActivity;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.gift.GetGiftListActivity;
import com.dorvatia.hezong.gift.SendGiftListActivity;
import com.dorvatia.hezong.home.adapter.RecommendationXlistAdapter;
import com.dorvatia.hezong.msg.activity.CommentMsgActivity;
import com.dorvatia.hezong.msg.activity.SystemMsgActivity;
import com.dorvatia.hezong.msg.activity.SystemMsgContentActivity;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.search.activity.SearchActivity;
import com.dorvatia.hezong.video.BannerDetailActivity;
import com.dorvatia.hezong.video.TagContentActivity;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.video.VideoListActivity;
import com.dorvatia.hezong.welcom.FStart;
import com.dorvatia.hezong.welcom.WelcomActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/** J10-J21: the home of the F generation, signed in as seed user 10001 (小星), against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Several tests replace this with a fresh instance, so stopServer stops whichever instance is
     * current.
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
     * Kept so a test can drive the home's lifecycle; cameraPopupPushedMessageAndExitDialog
     * destroys the home through it.
     */
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;

    /** Signed in, the start screen opens the home after its delay. */
    @Before
    public void openFromWelcome() {
        // The login flag and the user id are both set before the welcome screen is built, because
        // the welcome screen reads them when its delay ends.
        SoftApplication.softApplication.setIsLogin(true);
        SoftApplication.softApplication.setUserId("10001");
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // Advances the paused main looper by two seconds, enough for the welcome screen's delayed
        // start of the home to run; without this no intent would be recorded and the next line
        // would get null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The home is built from the welcome screen's own intent, so its extras and flags match a
        // real start. aNewHomeLoadsHotPageTwo calls this method a second time to get a second
        // home.
        homeController = Robolectric.buildActivity(HomeActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        home = homeController.get();
    }

    private ListView list(int id) {
        return (ListView) home.findViewById(id);
    }

    /** Rows of an XListView, without its header and footer. */
    private int rows(int id) {
        // The cast assumes the list wraps its adapter for header and footer. The wrapped count
        // leaves both out, and a list with no adapter yet counts as 0 rows.
        HeaderViewListAdapter a = (HeaderViewListAdapter) list(id).getAdapter();
        return a == null ? 0 : a.getWrappedAdapter().getCount();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    /** The footer of an XListView: a tap loads the next page. */
    private ViewGroup footer(int id) {
        ListView lv = list(id);
        // The footer is the last adapter position, and the wrapping adapter hands back the footer
        // view itself. Its first child is the part that is hidden once no more pages exist.
        return (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
    }

    /** A finger drawn down the list from its top (the list takes the gesture over at the first move). */
    public static void pullDown(ListView lv) {
        // All events share the down time t, and each move advances the event time by 10 ms.
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The first move lands 40 pixels below the touch-down, past the point where the list takes
        // the gesture over. The last move reaches 450 pixels below the start, the drag the tests
        // rely on to trigger a refresh on release.
        for (int y : new int[]{50, 60, 460}) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // Releases at the last move's position, 10 ms after it.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 460, 0));
    }

    @Test
    public void squareAndRankingsShowTheServersLists() throws Exception {
        // 广场: hot videos, recommendations (banner, hot tags, categories), the report card
        FStart.waitFor("the square's lists", () -> rows(R.id.lv_hot) == 6 && rows(R.id.xlistview_report) == 6
                && ((ViewGroup) home.findViewById(R.id.hot_tag_rl)).getChildCount() == 2
                && rows(R.id.xlistview_recommendation) == 1);
        // The banner pager holds three pages from the recommendation reply.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_recommendation_activity))
                .getAdapter().getCount());
        ViewGroup tags = home.findViewById(R.id.hot_tag_rl);
        assertEquals("今日穿搭", text(tags.getChildAt(0), R.id.tv_remenhuati_1));
        assertEquals("萌宠", text(tags.getChildAt(1), R.id.tv_remenhuati_2));
        // Tapping the first hot tag's text opens the tag content screen, with the tag name passed
        // as TAG_NAME.
        tags.getChildAt(0).findViewById(R.id.tv_remenhuati_1).performClick();
        Intent topic = started();
        assertEquals(TagContentActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("今日穿搭", topic.getStringExtra("TAG_NAME"));
        ListView categories = list(R.id.xlistview_recommendation);
        // Position 1 is the first category row after the header; its upper-right image is the
        // category checked below.
        categories.getAdapter().getView(1, null, categories).findViewById(R.id.iv_category_item1_right_up).performClick();
        Intent category = started();
        assertEquals(VideoListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("时尚", category.getStringExtra("category_name"));
        // six categories make two rows, one of each layout; laid out again, both rows go back to the recycler
        RecommendationXlistAdapter cats = (RecommendationXlistAdapter) ((HeaderViewListAdapter) categories.getAdapter()).getWrappedAdapter();
        // mList is changed directly, so the test depends on that field staying visible. One more
        // category pushes the list from one row to two, each row using a different layout.
        cats.mList.add(cats.mList.get(0));
        // The second pass lays the list out again after notifyDataSetChanged, so the rows built in
        // the first pass come back from the recycler as convert views.
        for (int pass = 0; pass < 2; pass++) {
            cats.notifyDataSetChanged();
            // Exact specs of 720 by 2000 pixels leave room for both rows; the list builds row
            // views only during layout.
            categories.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            categories.layout(0, 0, 720, 2000);
        }
        assertEquals(2, rows(R.id.xlistview_recommendation));
        ((ViewGroup) home.findViewById(R.id.vp_recommendation_activity)).getChildAt(0).performClick();
        assertEquals(BannerDetailActivity.class.getName(), started().getComponent().getClassName());
        View hotRow = list(R.id.lv_hot).getAdapter().getView(1, null, list(R.id.lv_hot));
        assertEquals("今天的妆容", text(hotRow, R.id.tv_hot_fragment_content));
        assertEquals("小星", text(hotRow, R.id.tv_hot_fragment_username));
        assertEquals("2", text(hotRow, R.id.tv_like_number));
        // Position 1 with id 1 reaches the hot list's item listener, which opens the video detail
        // with the row's content id.
        list(R.id.lv_hot).performItemClick(hotRow, 1, 1);
        Intent detail = started();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("content_id").length() > 0);

        // Page 2 of the hot list is empty, so the count checked below stays at 6.
        footer(R.id.lv_hot).performClick();                         // page 2 is empty: nothing is doubled
        footer(R.id.xlistview_report).performClick();
        FStart.waitFor("the report card's last page",              // under 3 rows: no more loading
                () -> footer(R.id.xlistview_report).getChildAt(0).getVisibility() == View.GONE
                        && !ShadowDialog.getLatestDialog().isShowing());
        // Neither footer tap added rows: both lists still hold their first six.
        assertEquals(6, rows(R.id.lv_hot));
        assertEquals(6, rows(R.id.xlistview_report));
        pullDown(list(R.id.xlistview_report));                       // page 1 again (6 rows): more can be loaded
        // A fresh page 1 of six rows makes the footer's first child visible again.
        FStart.waitFor("the report card's footer",
                () -> footer(R.id.xlistview_report).getChildAt(0).getVisibility() == View.VISIBLE);

        // 10001 likes the top video; a pull on the hot list reloads its first page
        final boolean[] liked = {false};
        // The like goes through the same request path the app uses, with the content id taken from
        // the detail intent. The callback only sets the flag; the hot list is not touched until
        // the pull below.
        SoftApplication.softApplication.requestNetWork(RequestMaker.getInstance()
                .getLikeContent("10001", detail.getStringExtra("content_id"), "like"), (r, json) -> liked[0] = true);
        FStart.waitFor("the like", () -> liked[0]);
        pullDown(list(R.id.lv_hot));
        // After the refresh the top video's like count goes from 2 to 3, which shows that page 1
        // was fetched again and not kept from the old rows.
        FStart.waitFor("the refreshed hot list", () -> "3".equals(text(list(R.id.lv_hot).getAdapter()
                .getView(1, null, list(R.id.lv_hot)), R.id.tv_like_number)));

        click(R.id.iv_right_search);
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());

        // 榜单: talent and rich lists
        click(R.id.ll_bangdan_home_activity);
        // The rankings lists exist only after the tab switch, so the talent list's presence is
        // checked before rows are counted; each list holds three users.
        FStart.waitFor("the rankings", () -> home.findViewById(R.id.xlistview_fragment_caiyi) != null
                && rows(R.id.xlistview_fragment_caiyi) == 3 && rows(R.id.xlistview_fragment_fuhao) == 3);
        View talent = list(R.id.xlistview_fragment_caiyi).getAdapter().getView(1, null, list(R.id.xlistview_fragment_caiyi));
        assertEquals("小星", text(talent, R.id.tv_fragement_caiyi_nickname));
        // The talent row shows the user's star value with its unit appended, 60 in the seed.
        assertEquals("60星值", text(talent, R.id.tv_fragement_caiyi_xingzhi));
        View rich = list(R.id.xlistview_fragment_fuhao).getAdapter().getView(1, null, list(R.id.xlistview_fragment_fuhao));
        assertEquals("纵横", text(rich, R.id.tv_fragement_fuhao_nickname));
        // The rich-list row's click opens the profile screen with that user's id, 10003 in the
        // seed.
        list(R.id.xlistview_fragment_fuhao).performItemClick(rich, 1, 1);
        Intent profile = started();
        assertEquals(MyActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10003", profile.getStringExtra("user_id"));
        click(R.id.bd_iv_right_search);
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        // Once the rankings tab is active, view_b_guangchang_home shows and view_a_guangchang_home
        // is gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_b_guangchang_home).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.view_a_guangchang_home).getVisibility());
    }

    /** Each home's hot list keeps its own page: signed in again, the new home's first load-more asks for page 2. */
    @Test
    public void aNewHomeLoadsHotPageTwo() throws Exception {
        try {
            // publish comes from PicTagActivityTest. The six published videos join the six seed
            // videos, so 6 + 6 = 12.
            for (int n = 1; n <= 6; n++) publish("热门" + n);        // 12 videos: two pages of 10
            // A pull-down reloads page 1, so the home built in @Before sees the new videos.
            pullDown(list(R.id.lv_hot));
            // The second pass rebuilds the home. If that home's hot list carried on from the first
            // home's page, its first load-more would ask for page 3 and never reach 12 rows.
            for (int signIn = 0; signIn < 2; signIn++) {
                if (signIn > 0) openFromWelcome();                  // signed in again: a new home
                FStart.waitFor("page 1", () -> rows(R.id.lv_hot) == 10);
                footer(R.id.lv_hot).performClick();
                // Page 2 holds the last 2 videos: 10 + 2 = 12.
                FStart.waitFor("page 2", () -> rows(R.id.lv_hot) == 12);
            }
        } finally {
            server.stop();                                          // the published videos go with it
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    /** A home closed before its hot tags arrive: the late reply reaches a detached page and changes nothing. */
    @Test
    public void aClosedHomeTakesItsLateHotTags() throws Exception {
        CountDownLatch late = new CountDownLatch(1);
        // The handler waits on the latch, so the hot-tag reply cannot be sent before the latch is
        // released. The reply carries a single tag.
        server.route("/tag/position_new/", req -> {
            late.await();
            return StubServer.map("state", 1, "tag_list", Collections.singletonList(StubServer.map("tag_id", "1", "tag_name", "美食")));
        });
        try {
            // This home is built without the welcome screen and torn down at once, while its
            // hot-tag request is still waiting.
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
            // Releasing the latch only after destroy makes the reply arrive at a home that is
            // already gone.
            late.countDown();
            // Passes once no AsyncTask pool thread is active, that is, once the late reply has
            // been handled. Nothing else is asserted, so finishing without an exception is the
            // check.
            FStart.waitFor("the late reply", () -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        } finally {
            // Restarting drops the overriding route, so later tests get the seed's hot tags again.
            server.stop();
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    @Test
    public void slidingMenuShowsTheUserAndOpensItsEntries() throws Exception {
        // The unread-comment count comes from a server reply, so the badge shows only after it
        // arrives; the seed gives 2.
        FStart.waitFor("the unread-comment badge",
                () -> home.findViewById(R.id.iv_content_commend).getVisibility() == View.VISIBLE);
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.iv_content_commend));
        // Opening the menu sets the application's toggle flag. The header's name fills in only
        // after its own request returns.
        click(R.id.iv_left_slidingmenu);
        assertTrue(SoftApplication.softApplication.getIsToggle());
        FStart.waitFor("the menu header", () -> "小星".equals(text(home.getWindow().getDecorView(), R.id.tv_username)));
        // Only the prefix is checked, so the level number itself may change.
        assertTrue(text(home.getWindow().getDecorView(), R.id.tv_user_level_descript).startsWith("LV"));

        // The two arrays are paired by index: each menu entry must start the screen class at the
        // same position in screens.
        int[] entries = {R.id.header_user_img, R.id.tv_system_msg, R.id.tv_content_commend, R.id.tv_friends_update,
                R.id.tv_get_gift, R.id.tv_send_gift, R.id.tv_idea_back, R.id.tv_about_dorvatia};
        Class<?>[] screens = {MyActivity.class, SystemMsgActivity.class, CommentMsgActivity.class,
                FriendsDynamicActivity.class, GetGiftListActivity.class, SendGiftListActivity.class,
                FeedbackActivity.class, AboutDorvatiaActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(entries[i]);
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
        // After all the entries have been opened, the comment badge is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.iv_content_commend).getVisibility());

        click(R.id.tv_clear_memoray);
        assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());
        click(R.id.tv_exit);
        // Signing out starts the welcome screen with FLAG_ACTIVITY_CLEAR_TOP as its only flag,
        // clears the login flag and finishes the home.
        Intent welcome = started();
        assertEquals(WelcomActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, welcome.getFlags());
        assertFalse(SoftApplication.softApplication.getIsLogin());
        assertTrue(home.isFinishing());
    }

    @Test
    public void cameraPopupPushedMessageAndExitDialog() throws Exception {
        click(R.id.iv_camare);
        // The popup is not in the activity's view tree, so it is taken from the application
        // shadow; its left choice opens the photo camera.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.iv_touch_activity_home_pop_left).performClick();
        assertEquals(CameraActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.iv_camare);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is fetched again for the second choice; the right choice starts recording with
        // type "video" and closes the popup.
        popup.getContentView().findViewById(R.id.iv_touch_activity_home_pop_right).performClick();
        Intent video = started();
        assertEquals(FFmpegRecorderActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("video", video.getStringExtra("type"));
        assertFalse(popup.isShowing());

        // messages handed in as the XG push service hands them, the first with no home open: badge 2, each stored once
        FStart.waitFor("the home's first loads", () -> shadowOf(Looper.getMainLooper()).isIdle()
                && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // The wait above ensures the old home's own requests have finished before it is destroyed,
        // so the first broadcast finds no home open.
        homeController.pause().stop().destroy();
        // Messages already stored locally are counted, so the two new ones can be found at
        // positions stored and stored + 1.
        int stored = new DBService(home).getMsgList().size();
        // No home is listening when this is sent, so it can only be recorded by a receiver
        // registered outside the home.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra("title", "系统通知").putExtra("content", "欢迎来到广场"));
        shadowOf(Looper.getMainLooper()).idle();
        // A second home is built directly, without the welcome screen, so that it is open when the
        // second message is sent.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra("title", "活动通知").putExtra("content", "今晚有直播"));
        shadowOf(Looper.getMainLooper()).idle();
        // The badge counts both messages: the one sent while no home was open and the one sent to
        // this home.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_system_commend).getVisibility());
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.iv_system_commend));
        click(R.id.tv_system_msg);
        SystemMsgActivity list = Robolectric.buildActivity(SystemMsgActivity.class, started()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.xlistview_system_msg);
        // Exactly two rows beyond the earlier count means each message was stored once.
        assertEquals(stored + 2, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
        // The header count plus stored is the first new row, the message sent before this home
        // opened; performItemClick accepts a null view.
        rows.performItemClick(null, rows.getHeaderViewsCount() + stored, 0);
        SystemMsgContentActivity message = Robolectric.buildActivity(SystemMsgContentActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("欢迎来到广场", text(message.getWindow().getDecorView(), R.id.tv_sysMsg));

        // Back goes straight to onKeyDown, which asks for confirmation instead of finishing.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗", shadowOf(exit).getMessage().toString());
        // Confirming finishes the home once the main looper runs its queued work.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
