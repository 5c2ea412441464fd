/*
 * Robolectric tests of the home screen's feed and the video player it opens, run against a local
 * stub server that is started once for the class and shared by both tests. The first test signs in
 * and waits for the one recorded item in each tab. It checks that both tabs start the player with
 * the same URL, then drives the play/pause button once a fake surface exists. The second test
 * makes the media player shadow fail on its URL and checks that pause, resume and a tap still
 * behave.
 */
package com.dorvatia.hezong.home.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.home.vedioplay.VedioPlayOnlineActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** The home feed while nobody is live: the recorded default items, and the player they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Started before the first test and stopped after the last, so any server-side change one test
     * makes is still there for the next.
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
    public void freshStart() throws Exception {
        BAccounts.freshStart();
    }

    /** The player's surface appears, as the window would create it. */
    static void surfaceCreated(VedioPlayOnlineActivity player) {
        // Robolectric's SurfaceView never creates a surface on its own, so every callback
        // registered on the fake holder is invoked by hand with the view's real holder; player
        // work that waits for a surface only runs once this is called.
        SurfaceView surface = player.findViewById(R.id.surfaceview);
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
    }

    static HomePageActivity home(String phone) throws Exception {
        // setup() runs the activity through create, start and resume before get() returns it,
        // using the launch intent that BAccounts.startSignedIn builds for this phone and password.
        return Robolectric.buildActivity(HomePageActivity.class, BAccounts.startSignedIn(phone, "secret1")).setup().get();
    }

    @Test
    public void defaultItemsShowInBothTabsAndOpenThePlayer() throws Exception {
        final HomePageActivity home = home("13800000501");
        // The list fills only after the server replies, so the wait first checks that the adapter
        // exists and then that it holds exactly one row; asking for the count first would throw
        // while the adapter is still null.
        BAccounts.waitUntil(() -> BAccounts.items(home, R.id.pullrefreshlistview) != null && BAccounts.items(home, R.id.pullrefreshlistview).getCount() == 1);
        View row = BAccounts.items(home, R.id.pullrefreshlistview).getView(0, null, null);
        assertEquals("精彩回放", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The iv_sign marker stays hidden on this recorded item.
        assertEquals(View.GONE, row.findViewById(R.id.iv_sign).getVisibility());
        row.findViewById(R.id.iv_convert).performClick();
        // The click starts the player, and nextStarted hands back that intent so its component and
        // extra can be checked.
        Intent play = BAccounts.nextStarted();
        assertEquals(VedioPlayOnlineActivity.class.getName(), play.getComponent().getClassName());
        // Only the suffix is compared because the URL's prefix comes from the configured server
        // address.
        assertTrue(play.getStringExtra("url").endsWith("/qiniu/file?key=replay1.mp4"));

        // The latest tab fills a second list, prgv_recentvideo, which also loads asynchronously
        // and needs its own wait.
        home.findViewById(R.id.btn_latest).performClick();
        BAccounts.waitUntil(() -> BAccounts.items(home, R.id.prgv_recentvideo) != null && BAccounts.items(home, R.id.prgv_recentvideo).getCount() == 1);
        BAccounts.items(home, R.id.prgv_recentvideo).getView(0, null, null).findViewById(R.id.iv_convertview).performClick();
        // For the same item, both tabs must give the player the same URL.
        assertEquals(play.getStringExtra("url"), BAccounts.nextStarted().getStringExtra("url"));

        // the player starts on the URL once its surface exists; the button pauses it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("url")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The MediaInfo registered just above gives this URL a 60000 ms duration and a 0 ms
        // preparation delay, so preparing it succeeds; it has to be registered before the activity
        // sets its data source.
        VedioPlayOnlineActivity player = Robolectric.buildActivity(VedioPlayOnlineActivity.class, play).setup().get();
        ImageView state = player.findViewById(R.id.iv_playstate);
        state.performClick(); // a tap before the surface exists leaves playing to the surface
        surfaceCreated(player);
        // Once the surface exists, the button shows the pause drawable, which means playback is
        // running; one more tap switches it back to the play drawable.
        assertEquals(R.drawable.btn_pause, shadowOf(state.getBackground()).getCreatedFromResId());
        state.performClick();
        assertEquals(R.drawable.btn_play, shadowOf(state.getBackground()).getCreatedFromResId());
    }

    /** Leaving the player before its surface exists, or after its URL failed, pauses nothing; a tap then loads again. */
    @Test
    public void playerThatHasNotLoadedStaysStopped() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "/qiniu/file?key=missing.mp4";
        // addException makes the shadow player throw this IOException when the URL is set as its
        // data source, so the load fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("not found"));
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VedioPlayOnlineActivity.class).putExtra("url", url);
        ActivityController<VedioPlayOnlineActivity> controller = Robolectric.buildActivity(VedioPlayOnlineActivity.class, play).setup();
        // Pausing and resuming before any surface exists runs the lifecycle with nothing loaded;
        // the test depends on neither call throwing.
        controller.pause().resume();
        surfaceCreated(controller.get());
        ImageView state = controller.get().findViewById(R.id.iv_playstate);
        // After the failed load, a tap starts loading again, so the button changes to the pause
        // drawable.
        state.performClick();
        assertEquals(R.drawable.btn_pause, shadowOf(state.getBackground()).getCreatedFromResId());
        // A final pause after the failed load must also return without an exception.
        controller.pause();
    }
}
