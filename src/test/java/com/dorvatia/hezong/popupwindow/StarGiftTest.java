/*
 * Drives one gift flow end to end on Robolectric, against a local stub server started once for the
 * class. The detail screen's gift popup starts confirm screens (StarTianqin), and each is built by
 * hand from the intent it recorded. The AnimationActivity is built the same way, from the intent
 * the constellation confirm starts. The balance helper reads the sender's balance on the server
 * through the app's own request, so each charge is checked apart from the screens. Server state
 * carries across the steps, so their order matters: 100, then 60 after two fixed stars at 20 each,
 * then 50 after a 10 constellation, with a 60 gift refused at 50.
 */
package com.dorvatia.hezong.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.popupwindow.parse.StarValueResponse;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.welcom.FStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * G3-G7: seed user 10001 (100 星币) sends star gifts to 阿禾 (10002) from the detail of 10002's video 2:
 * a fixed star count, then a constellation; each is charged on confirm, not when the screen opens, and
 * a gift beyond the balance is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class StarGiftTest {

    /**
     * One stub server serves every test in the class; it is started before all of them and stopped
     * after, so balances carry across the steps of the test.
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sends the user's star-balance request and polls with FStart.waitFor until the listener has
     * stored a response; the returned value is the account string as the server reports it.
     */
    private static String balance(String userId) throws Exception {
        // A one-element array, so the anonymous listener can write the result that the enclosing
        // method then reads.
        final StarValueResponse[] got = new StarValueResponse[1];
        SoftApplication.softApplication.requestNetWork(RequestMaker.getInstance().getUserStarRequest(userId),
                new HttpRequestAsyncTask.OnCompleteListener<StarValueResponse>() {
                    @Override
                    public void onComplete(StarValueResponse result, String resultString) {
                        got[0] = result;
                    }
                });
        FStart.waitFor("balance", () -> got[0] != null);
        return got[0].account;
    }

    /**
     * Clicks the single view whose text matches the confirm label in the confirm screen's window;
     * asserting exactly one match makes a layout with two such texts fail instead of clicking the
     * wrong one.
     */
    private static void confirm(StarTianqin tianqin) {
        ArrayList<View> found = new ArrayList<View>();
        tianqin.getWindow().getDecorView().findViewsWithText(found, "确认赠送", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void fixedStarThenConstellation() throws Exception {
        // The login flag and user id are set on the shared application object before the detail
        // screen is built, so its requests go out as 10001.
        SoftApplication.softApplication.setIsLogin(true);
        SoftApplication.softApplication.setUserId("10001");
        Intent intent = new Intent(SoftApplication.softApplication, VideoDetailActivity.class)
                .putExtra("content_id", "2").putExtra("content_type", "1");
        final VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        // Waiting for the uploader's name shows the detail content has come back from the server
        // before the gift button is used.
        FStart.waitFor("content", () -> "阿禾".equals(((TextView) detail.findViewById(R.id.tv_video_detail_username))
                .getText().toString()));

        // G3: the popup and the balance
        detail.findViewById(R.id.tv_video_detail_songli).performClick();
        // The popup is read from the application's shadow, since the gift button shows a
        // PopupWindow instead of starting an activity.
        PopupWindow popup = shadowOf(SoftApplication.softApplication).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        final View pop = popup.getContentView();
        pop.findViewById(R.id.star_tianqin).performClick(); // before the constellations arrive: nothing opens
        assertNull(shadowOf(detail).getNextStartedActivity());
        FStart.waitFor("balance", () -> "余额:100星币".equals(text(pop, R.id.monery_text)));

        // G5: two fixed stars
        pop.findViewById(R.id.hengxing).performClick();
        FStart.waitFor("fixed star text", () -> "送出恒星，为TA加油".equals(text(pop, R.id.star_docnment)));
        pop.findViewById(R.id.HstarAdd).performClick();
        pop.findViewById(R.id.HstarAdd).performClick();
        assertEquals("2颗", text(pop, R.id.star_text));
        pop.findViewById(R.id.BtHstar).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // once and then built with Robolectric.
        Intent toConfirm = shadowOf(detail).getNextStartedActivity();
        assertEquals("阿禾", toConfirm.getStringExtra("nickname"));
        final StarTianqin stars = Robolectric.buildActivity(StarTianqin.class, toConfirm).setup().get();
        // Two stars priced at 40 gives 20 per star; the label is awaited because the price arrives
        // asynchronously.
        FStart.waitFor("fixed star price", () -> "40星币".equals(text(stars.getWindow().getDecorView(), R.id.monery_text)));
        assertEquals("恒星数量:2颗", text(stars.getWindow().getDecorView(), R.id.Hnumber));
        assertEquals("阿禾", text(stars.getWindow().getDecorView(), R.id.UserName));
        assertEquals("not charged on open", "100", balance("10001"));
        confirm(stars);
        FStart.waitFor("sent", () -> "赠送成功，赠送数量为:2".equals(ShadowToast.getTextOfLatestToast()));
        // 100 minus 40 leaves 60 on the server after the confirm.
        assertEquals("charged 40", "60", balance("10001"));

        // G4, G6: a constellation (the first one, 10 星币), then its animation
        pop.findViewById(R.id.xingzuo).performClick();
        pop.findViewById(R.id.star_tianqin).performClick();
        Intent toConstellation = shadowOf(detail).getNextStartedActivity();
        final StarTianqin tianqin = Robolectric.buildActivity(StarTianqin.class, toConstellation).setup().get();
        FStart.waitFor("constellation", () -> "天琴座".equals(text(tianqin.getWindow().getDecorView(), R.id.starName)));
        assertEquals("10星币", text(tianqin.getWindow().getDecorView(), R.id.monery_text));
        assertEquals("60", balance("10001"));
        confirm(tianqin);
        final Intent[] started = new Intent[1];
        // The intent is stored inside the poll because getNextStartedActivity consumes it, and a
        // second call would not return it again.
        FStart.waitFor("animation", () -> (started[0] = shadowOf(tianqin).getNextStartedActivity()) != null);
        Intent anim = started[0];
        assertEquals(AnimationActivity.class.getName(), anim.getComponent().getClassName());
        // animId carries the constellation button's resource id as a string; the picture check at
        // the end shows it selects the matching drawable.
        assertEquals(String.valueOf(R.id.star_tianqin), anim.getStringExtra("animId"));
        // 60 minus 10 leaves 50.
        assertEquals("charged 10", "50", balance("10001"));

        // three fixed stars (60 星币) are more than the 50 left: the server's refusal is shown, nothing charged
        pop.findViewById(R.id.hengxing).performClick();
        for (int i = 0; i < 3; i++) pop.findViewById(R.id.HstarAdd).performClick();
        pop.findViewById(R.id.BtHstar).performClick();
        // The confirm intent still comes from the detail screen, which hosts the popup.
        final StarTianqin tooMany = Robolectric.buildActivity(StarTianqin.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Three stars at 20 each is 60, so the counter restarted from zero after switching tabs
        // instead of continuing from the earlier two (that would have been 5 stars, 100).
        FStart.waitFor("price", () -> "60星币".equals(text(tooMany.getWindow().getDecorView(), R.id.monery_text)));
        confirm(tooMany);
        FStart.waitFor("refused", () -> "星币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the server balance at 50.
        assertEquals("50", balance("10001"));

        // G7: the animation shows the constellation after 500 ms and closes at 2 s
        AnimationActivity animation = Robolectric.buildActivity(AnimationActivity.class, anim).setup().get();
        ImageView picture = (ImageView) animation.findViewById(R.id.anim);
        // 600 ms passes the 500 ms mark, so the picture is set but the screen has not yet
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(R.drawable.bt_tianqin, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertFalse(animation.isFinishing());
        // 600 plus 1500 is 2100 ms, past the 2 s close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(animation.isFinishing());
    }
}
