/*
 * Tests the live-room home screen, with one StubServer for the whole class and account state reset
 * by BAccounts.freshStart before each test. The home helper opens eleven rooms on the server the
 * first time the live list comes back empty, then builds HomePageActivity signed in with the given
 * phone number. Rows are counted through BAccounts.items on the pull-to-refresh list, and
 * BAccounts.waitUntil polls until background replies have filled it. The tests cover entering a
 * room from a row, paging with pull-up and pull-down, and what the capture and toplist buttons do.
 */
package com.dorvatia.hezong.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.home.bean.LiveBean;
import com.dorvatia.hezong.home.frag.RecommendFragment;
import com.dorvatia.hezong.ui.activity.LiveRoomActivity;
import com.dorvatia.hezong.ui.activity.ReleasLiveActivity;
import com.dorvatia.hezong.view.home.frag.PersonHomeFragmentNew;
import com.rallerel.pullToRefresh.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home while rooms are live: entering a room, paging, the capture button and the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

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
        // Runs before every test, so each one starts from reset account state; the rooms opened by
        // home() are checked for rather than assumed.
        BAccounts.freshStart();
    }

    private static HomePageActivity home(String phone) throws Exception {
        // A null data field on page 1 means no room is live yet. Because of this check the rooms
        // are opened only once, though every test calls home().
        if (BAccounts.post("/Live/Get_live_list/", "{\"page\":1}").get("data").isJsonNull()) {
            // eleven hosts live: one page of ten, then one more
            for (int i = 0; i < 11; i++) BAccounts.openRoom("1390000" + (1000 + i), "room" + i);
        }
        // Each test passes its own phone number, so the signed-in accounts differ between tests
        // while sharing one password.
        return Robolectric.buildActivity(HomePageActivity.class, BAccounts.startSignedIn(phone, "secret1")).setup().get();
    }

    private static int rows(HomePageActivity home) {
        // items gives null until the list has an adapter, which counts here as 0 rows.
        Adapter a = BAccounts.items(home, R.id.pullrefreshlistview);
        return a == null ? 0 : a.getCount();
    }

    @Test
    public void liveItemEntersItsRoom() throws Exception {
        HomePageActivity home = home("13800000601");
        // Ten rows is the first page of the eleven rooms.
        BAccounts.waitUntil(() -> rows(home) == 10);
        Adapter items = BAccounts.items(home, R.id.pullrefreshlistview);
        // The newest room comes first: room10 is the last one the loop in home() opens.
        LiveBean.DataBean newest = (LiveBean.DataBean) items.getItem(0);
        assertEquals("room10", newest.getTitle());
        View row = items.getView(0, null, null);
        assertEquals("直播", ((TextView) row.findViewById(R.id.iv_sign)).getText().toString());
        assertEquals("1人在看", ((TextView) row.findViewById(R.id.tv_viewercount)).getText().toString());

        // Tapping the cover shows the entering toast and starts LiveRoomActivity with the row's
        // bean as the serializable extra "livebean", compared below by chat id and user id.
        row.findViewById(R.id.iv_convert).performClick();
        assertEquals("正在进入直播中...", ShadowToast.getTextOfLatestToast());
        Intent room = BAccounts.nextStarted();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        LiveBean.DataBean entered = (LiveBean.DataBean) room.getSerializableExtra("livebean");
        assertEquals(newest.getChat_id(), entered.getChat_id());
        assertEquals(newest.getUser_id(), entered.getUser_id());
    }

    @Test
    public void pullUpPagesOnUntilTheLastPageAndPullDownStartsOver() throws Exception {
        HomePageActivity home = home("13800000602");
        BAccounts.waitUntil(() -> rows(home) == 10);
        RecommendFragment recommend = null;
        // The recommend fragment is a child of the first top-level fragment, so it is looked up in
        // that fragment's child manager; if it is absent, recommend stays null and the next call
        // throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment) recommend = (RecommendFragment) f;
        }
        PullToRefreshListView view = home.findViewById(R.id.pullrefreshlistview);
        // The fragment's pull-up listener is called directly; the second page brings the eleventh
        // room.
        recommend.onPullUpToRefresh(view);
        BAccounts.waitUntil(() -> rows(home) == 11);
        // With all eleven rooms shown, another pull-up only shows the last-page toast and adds no
        // rows.
        recommend.onPullUpToRefresh(view);
        assertEquals("已无后页", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows(home));

        // setRefreshing starts a pull-down, which returns to page 1 and leaves ten rows. Waiting
        // on isRefreshing as well makes sure the refresh has completed.
        view.setRefreshing();
        BAccounts.waitUntil(() -> rows(home) == 10 && !view.isRefreshing());
    }

    @Test
    public void captureGoesLiveForHostsOnlyAndMeTabShowsTheProfile() throws Exception {
        HomePageActivity home = home("13800000603");
        // The freshly signed-in account is treated as a host, so capture opens the release-live
        // screen directly.
        home.findViewById(R.id.btn_capture).performClick();
        assertEquals(ReleasLiveActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle(); // the bound clicks are debounced until the next loop
        // The toplist button brings up the profile fragment, and the idle after it lets the
        // fragment transaction run.
        home.findViewById(R.id.btn_toplist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Passes only if some fragment is a PersonHomeFragmentNew that is both added and not
            // hidden.
            shown |= f instanceof PersonHomeFragmentNew && f.isAdded() && !f.isHidden();
        }
        assertTrue(shown);

        // a viewer account (user_type other than "2") gets the tips dialog instead
        StarApplication.getInstance().getMyselfUserInfo().setUser_type("1");
        // Built without a BAccounts intent, this second home relies on the user info already held
        // by StarApplication, now marked as a viewer.
        HomePageActivity viewer = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        viewer.findViewById(R.id.btn_capture).performClick();
        // The latest dialog is the tips dialog, and no activity is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(viewer).getNextStartedActivity());
    }
}
