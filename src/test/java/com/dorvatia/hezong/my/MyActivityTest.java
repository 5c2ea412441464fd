/*
 * Robolectric tests of the profile screen and its tabs, the fans and follow lists with paging, the
 * read-only profile and the picture swiper. All of them run against a stub server shared by the
 * class, with the app marked as signed in as user 10001 before each test. Helpers open an activity
 * with one string extra, read a TextView's text and count list rows without header and footer
 * views. Data loads asynchronously, so each check polls through FStart.waitFor. Tests that change
 * follows restore them before they end, because the server's state carries over between tests; the
 * paging tests create new users through a dev endpoint.
 */
package com.dorvatia.hezong.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.common.DES;
import com.dorvatia.hezong.my.bean.MyPicBean;
import com.dorvatia.hezong.my.bean.MyPicResponse;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.welcom.FStart;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * P1-P13: profiles, follows, fans and follow lists, the read-only profile and the picture swiper,
 * signed in as seed user 10001 (小星, follows 10002; fans 10002 and 10003) against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * Shared by every test, and replaced in rightButtonWithoutProfile, which stops it and starts
     * it again.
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

    @Before
    public void signIn() {
        // Sets the login flag and user id directly, so no sign-in screen or request is involved.
        SoftApplication.softApplication.setIsLogin(true);
        SoftApplication.softApplication.setUserId("10001");
    }

    /**
     * A null key leaves the intent without extras; setup() runs create, start and resume before
     * the activity is returned.
     */
    static <T extends android.app.Activity> T open(Class<T> type, String key, String value) {
        Intent intent = new Intent(SoftApplication.softApplication, type);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(ListView list) {
        // The adapter count includes header and footer views, so they are subtracted; for example,
        // a count of 22 with one header and one footer gives 20 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** P1, P2: another user's header and the follow toggle, which the server keeps. */
    @Test
    public void otherProfileFollowToggle() throws Exception {
        final MyActivity my = open(MyActivity.class, "user_id", "10002");
        FStart.waitFor("header", () -> "阿禾".equals(text(my, R.id.tv_my_nickname)));
        // 10001 follows 10002, so the right button starts on the unfollow label and the fan count
        // is 1.
        assertEquals("取消关注", text(my, R.id.tv_right));
        assertEquals("1", text(my, R.id.tv_my_fans_num));
        // Each tap sends a request, and the label and fan count flip together once the reply
        // arrives; two taps bring the server back to its starting follow.
        my.findViewById(R.id.tv_right).performClick();
        FStart.waitFor("unfollowed", () -> "关注".equals(text(my, R.id.tv_right))
                && "0".equals(text(my, R.id.tv_my_fans_num)));
        my.findViewById(R.id.tv_right).performClick();
        FStart.waitFor("followed again", () -> "取消关注".equals(text(my, R.id.tv_right))
                && "1".equals(text(my, R.id.tv_my_fans_num)));
    }

    /** P1: the profile could not be loaded; the header's right button then does nothing. */
    @Test
    public void rightButtonWithoutProfile() throws Exception {
        // Stopping the server makes the profile load fail; the finally block starts it again on
        // the same port, so later tests and stopServer still find it running.
        server.stop();
        try {
            MyActivity my = open(MyActivity.class, "user_id", "10002");
            // The loading dialog closing marks the end of the failed load.
            FStart.waitFor("load failed", () -> !ShadowDialog.getLatestDialog().isShowing());
            my.findViewById(R.id.tv_right).performClick();
            // With no profile loaded, the right button starts nothing.
            assertNull(shadowOf(my).getNextStartedActivity());
        } finally {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    /** P1, P3, P4-P7, P9: own profile, its tabs, the edit button and hiding the header. */
    @Test
    public void ownProfileTabsEditAndHeader() throws Exception {
        final MyActivity my = open(MyActivity.class, "user_id", "10001");
        FStart.waitFor("header", () -> "小星".equals(text(my, R.id.tv_my_nickname)));
        assertEquals("修改资料", text(my, R.id.tv_right));
        assertEquals("爱生活，爱分享", text(my, R.id.tv_my_qianming));

        final GridView videos = (GridView) my.findViewById(R.id.my_video_fragment_gridview);
        // The video grid's adapter appears only after the reply, hence the null check before the
        // count.
        FStart.waitFor("video tab", () -> videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
        // A null view is enough here, since the click is handled by the grid's listener using the
        // position.
        videos.performItemClick(null, 0, 0);
        Intent detail = shadowOf(my).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening an item from the video tab passes content_type "1" to the detail screen.
        assertEquals("1", detail.getStringExtra("content_type"));

        open(MyActivity.class, "user_id", "10002"); // another profile opened meanwhile
        // The picture tab is still expected to fill with one item for this screen, even though a
        // second MyActivity for another user was built just before.
        my.findViewById(R.id.ll_activity_my_pic_fragment).performClick();
        FStart.waitFor("picture tab", () -> {
            // gv_my_pic exists only once the picture tab's fragment has inflated, so the lookup
            // can return null while polling.
            GridView pics = (GridView) my.findViewById(R.id.gv_my_pic);
            return pics != null && pics.getAdapter() != null && pics.getAdapter().getCount() == 1;
        });
        ((GridView) my.findViewById(R.id.gv_my_pic)).performItemClick(null, 0, 0);
        assertTrue(shadowOf(my).getNextStartedActivity().getStringExtra("avatar").endsWith("picture1.jpg"));
        // The sky tab is opened before the info tab; tv_user_city is looked up inside the wait
        // because it exists only after the info tab inflates.
        my.findViewById(R.id.ll_activity_my_sky_fragment).performClick();
        my.findViewById(R.id.ll_activity_my_info_fragment).performClick();
        FStart.waitFor("info tab", () -> my.findViewById(R.id.tv_user_city) != null
                && text(my, R.id.tv_user_city).contains("北京"));
        // the system recreates the screen with the info tab added
        org.robolectric.android.controller.ActivityController<MyActivity> shown = Robolectric.buildActivity(MyActivity.class, my.getIntent()).setup();
        shown.get().findViewById(R.id.ll_activity_my_info_fragment).performClick();
        Bundle saved = new Bundle();
        shown.pause().saveInstanceState(saved);
        android.app.Activity again = Robolectric.buildActivity(MyActivity.class, my.getIntent()).setup(saved).get();
        FStart.waitFor("info tab again", () -> text(again, R.id.tv_user_city).contains("北京"));

        // For the user's own profile, the right button opens ChangeInfoActivity with the loaded
        // nickname and city as extras.
        my.findViewById(R.id.tv_right).performClick();
        Intent edit = shadowOf(my).getNextStartedActivity();
        assertEquals(ChangeInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("小星", edit.getStringExtra("nickname"));
        assertEquals("北京", edit.getStringExtra("city"));

        View slide = my.findViewById(R.id.ll_slide);
        long t = SystemClock.uptimeMillis();
        // Touch from y=300 to y=220 is an 80 px upward move, which hides the header rl_my_top.
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 220, 0));
        assertEquals(View.GONE, my.findViewById(R.id.rl_my_top).getVisibility());
        // From 220 to 240 is only 20 px, which is under the 50 px threshold, so the header stays
        // hidden.
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 220, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 240, 0));
        assertEquals("a move within 50 px does nothing", View.GONE, my.findViewById(R.id.rl_my_top).getVisibility());
        // From 220 to 300 is an 80 px downward move, which shows the header again.
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 220, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals(View.VISIBLE, my.findViewById(R.id.rl_my_top).getVisibility());
    }

    /** P10: the fans list from the profile link; the row button follows back, a row opens the fan. */
    @Test
    public void fansListFollowBack() throws Exception {
        MyActivity my = open(MyActivity.class, "user_id", "10001");
        my.findViewById(R.id.ll_my_fans).performClick();
        Intent intent = shadowOf(my).getNextStartedActivity();
        final FansActivity fans = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        final ListView list = (ListView) fans.findViewById(R.id.xlistview_activity_fans);
        FStart.waitFor("fans", () -> rows(list) == 2);
        // 10001 follows 10002 but not 10003
        final int row = "纵横".equals(nick(list, 1, R.id.tv_activity_fans_nickname)) ? 1 : 2;
        // A null convertView makes the adapter build a fresh row from its current data.
        View view = list.getAdapter().getView(row, null, list);
        TextView button = (TextView) view.findViewById(R.id.iv_activity_fans_is_follow);
        assertEquals("+关注", button.getText().toString());
        button.performClick();
        // The row is fetched again on every poll, because the adapter rebinds rows after the reply
        // and the old view may show stale text.
        FStart.waitFor("followed", () -> "已关注".equals(((TextView) list.getAdapter().getView(row, null, list)
                .findViewById(R.id.iv_activity_fans_is_follow)).getText().toString()));
        list.performItemClick(view, row, row);
        Intent profile = shadowOf(fans).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10003", profile.getStringExtra("user_id"));
        // button is the view captured before the follow; tapping it again unfollows 10003, so the
        // server ends in its starting state.
        button.performClick(); // unfollow again, back to the seed
        FStart.waitFor("unfollowed", () -> "+关注".equals(((TextView) list.getAdapter().getView(row, null, list)
                .findViewById(R.id.iv_activity_fans_is_follow)).getText().toString()));
    }

    /** P10, P11 paging: 25 fans and 25 follows come as a page of 20, then the footer loads the other 5, none twice. */
    @Test
    public void fansAndFollowsPage() throws Exception {
        // Creates a new user with 25 fans and 25 follows, so the paging counts are not affected by
        // seed data.
        String id = devUserWith(25);
        final FansActivity fans = open(FansActivity.class, "user_id", id);
        final ListView fanList = (ListView) fans.findViewById(R.id.xlistview_activity_fans);
        FStart.waitFor("first page of fans", () -> rows(fanList) == 20);
        // The footer is the adapter's last item, and clicking it asks for the next page.
        footer(fanList).performClick();
        FStart.waitFor("second page of fans", () -> rows(fanList) == 25);
        // The nicknames go into a set, so a size of 25 shows that no row appears twice across the
        // two pages.
        assertEquals(25, names(fanList, R.id.tv_activity_fans_nickname).size());

        final GuanZhuActivity follows = open(GuanZhuActivity.class, "user_id", id);
        final ListView followList = (ListView) follows.findViewById(R.id.xlistview_activity_guanzhu);
        FStart.waitFor("first page of follows", () -> rows(followList) == 20);
        footer(followList).performClick();
        FStart.waitFor("second page of follows", () -> rows(followList) == 25);
        assertEquals(25, names(followList, R.id.tv_activity_guanzhu_nickname).size());
    }

    private static View footer(ListView list) {
        // The last adapter position, counting header and footer views, is the footer.
        int last = list.getAdapter().getCount() - 1;
        return list.getAdapter().getView(last, null, list);
    }

    private static java.util.Set<String> names(ListView list, int id) {
        java.util.Set<String> names = new java.util.HashSet<String>();
        // Starts at position 1 to skip the header at 0 and stops at the last real row, before the
        // footer.
        for (int position = 1; position <= rows(list); position++) {
            names.add(nick(list, position, id));
        }
        return names;
    }

    /** A new user with that many fans and follows (the stand-in's test path). */
    private static String devUserWith(int count) throws Exception {
        // Posts to the dev endpoint as a form field named body. For count 3, the plaintext is
        // {"fans":3,"follows":3}; it is DES-encrypted and then URL-encoded. The reply is
        // DES-encrypted JSON whose user_id names the new user.
        HttpURLConnection c = (HttpURLConnection) new URL(
                SoftApplication.softApplication.getAppInfo().serverUrl + "/Dev/F_add_fans").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("body=" + URLEncoder.encode(DES.encryptDES("{\"fans\":" + count + ",\"follows\":" + count + "}"),
                    "UTF-8")).getBytes("UTF-8"));
        }
        // readAllBytes on an InputStream needs Java 9 or later.
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        return JSONObject.parseObject(DES.decryptDES(reply)).getString("user_id");
    }

    static String nick(ListView list, int position, int id) {
        // A fresh row is built from the adapter each time, so the text reflects the adapter's
        // current data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** P11: the follow list; the row button unfollows, drops the row and the server forgets the follow. */
    @Test
    public void followListUnfollowDropsRow() throws Exception {
        final GuanZhuActivity follows = open(GuanZhuActivity.class, "user_id", "10002");
        final ListView list = (ListView) follows.findViewById(R.id.xlistview_activity_guanzhu);
        // 10002 follows exactly one user, the signed-in 10001.
        FStart.waitFor("follows of 10002", () -> rows(list) == 1);
        assertEquals("小星", nick(list, 1, R.id.tv_activity_guanzhu_nickname));

        final GuanZhuActivity mine = open(GuanZhuActivity.class, "user_id", "10001");
        final ListView myList = (ListView) mine.findViewById(R.id.xlistview_activity_guanzhu);
        FStart.waitFor("my follows", () -> rows(myList) == 1);
        // Row 1 is the only follow, which is 10002, and its button sends the unfollow.
        myList.getAdapter().getView(1, null, myList).findViewById(R.id.btn_guanzhu).performClick();
        FStart.waitFor("row dropped", () -> rows(myList) == 0);
        // A new profile screen for 10002 reads the follow state back from the server, not from the
        // list.
        final MyActivity other = open(MyActivity.class, "user_id", "10002");
        FStart.waitFor("server forgot the follow", () -> "关注".equals(text(other, R.id.tv_right)));
        // Following again restores the seed state, which the other tests depend on.
        other.findViewById(R.id.tv_right).performClick(); // follow again, back to the seed
        FStart.waitFor("followed again", () -> "取消关注".equals(text(other, R.id.tv_right)));
    }

    /** P11: two rows unfollowed before the replies come; each reply drops its own row. */
    @Test
    public void followListTwoUnfollows() throws Exception {
        String id = devUserWith(3);
        // The new user becomes the signed-in user, so its own follow list shows unfollow buttons.
        SoftApplication.softApplication.setUserId(id);
        final GuanZhuActivity mine = open(GuanZhuActivity.class, "user_id", id);
        final ListView list = (ListView) mine.findViewById(R.id.xlistview_activity_guanzhu);
        FStart.waitFor("my follows", () -> rows(list) == 3);
        // The third row's nickname is kept to check which row survives.
        String kept = nick(list, 3, R.id.tv_activity_guanzhu_nickname);
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_guanzhu).performClick();
        // Both taps go out before either reply arrives. Ending with one row whose name is the kept
        // one shows that each reply removed its own row rather than whatever sat at its position
        // when it came back.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn_guanzhu).performClick();
        FStart.waitFor("rows dropped", () -> rows(list) == 1);
        assertEquals(kept, nick(list, 1, R.id.tv_activity_guanzhu_nickname));
    }

    /** P12: the read-only profile and its links. */
    @Test
    public void readOnlyProfile() throws Exception {
        final OtherActivity other = open(OtherActivity.class, "user_id", "10003");
        FStart.waitFor("header", () -> "纵横".equals(text(other, R.id.tv_other_nickname)));
        // 10003 has no fans and follows one user.
        assertEquals("0", text(other, R.id.tv_other_fans_num));
        assertEquals("1", text(other, R.id.tv_other_guanzhu_num));
        // The follows link opens GuanZhuActivity for the profile shown, not for the signed-in
        // user.
        other.findViewById(R.id.ll_other_guanzhu).performClick();
        Intent intent = shadowOf(other).getNextStartedActivity();
        assertEquals(GuanZhuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10003", intent.getStringExtra("user_id"));
    }

    /** P13: the swiper starts at POSITION and steps through RESULT's covers, stopping at both ends. */
    @Test
    public void pictureSwiper() {
        MyPicResponse result = new MyPicResponse();
        // Two pictures, so the swiper has a first and a last position to stop at.
        result.data_list = new ArrayList<MyPicBean>();
        for (int i = 0; i < 2; i++) {
            MyPicBean bean = new MyPicBean();
            bean.content_cover_url = "http://127.0.0.1/p" + i + ".jpg";
            result.data_list.add(bean);
        }
        Bundle extras = new Bundle();
        extras.putInt("POSITION", 0);
        extras.putString("PICURL", result.data_list.get(0).content_cover_url);
        // MyPicResponse goes in as a Serializable extra, together with the start position and the
        // URL of the first picture.
        extras.putSerializable("RESULT", result);
        MyPicActivity swiper = Robolectric.buildActivity(MyPicActivity.class,
                new Intent(SoftApplication.softApplication, MyPicActivity.class).putExtras(extras)).setup().get();
        View pic = swiper.findViewById(R.id.iv_my_pic_item);
        // Moving x from 200 to 100 is a leftward swipe, which moves to the next picture.
        swipe(pic, 200, 100); // left: the next picture
        // ImageLoader's loading key can carry a size suffix after the URI, so only the prefix is
        // compared.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) pic).startsWith("http://127.0.0.1/p1.jpg"));
        swipe(pic, 200, 100); // left at the end: stays
        swipe(pic, 100, 200); // right: back to the first
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) pic).startsWith("http://127.0.0.1/p0.jpg"));
    }

    private static void swipe(View view, int fromX, int toX) {
        // Down and up share one timestamp and y=10, so the two events differ only in x.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 10, 0));
    }
}
