/*
 * Exercises the content detail screen against the stub server while signed in as user 10001;
 * signIn sets that on the application singleton before every test. Most tests open
 * VideoDetailActivity with a content id and type through open, which blocks until the author name
 * and the comment count are filled from the server. Tests that change server data (likes,
 * comments, plays, reports, published or deleted contents) prove the change by opening a second
 * instance of the screen for the same content. One server instance serves every test in the class.
 */
package com.dorvatia.hezong.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.ffmpeg.tag.WebViewActivity;
import com.dorvatia.hezong.ffmpeg.tag.model.Tag;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.framework.uploadimage.PublishResponse;
import com.dorvatia.hezong.my.bean.MyPicBean;
import com.dorvatia.hezong.my.bean.MyPicResponse;
import com.dorvatia.hezong.welcom.FStart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import stubserver.StubServer;

/**
 * V4-V14: content detail as seed user 10001 (小星). Seed contents: 1 video of 10001, 2 video of 10002
 * (liked by 10001, one comment, 5 plays), 4 picture of 10001.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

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
        // Every screen therefore opens as 10001: another user's content shows report and hides
        // delete, while 10001's own picture shows delete.
        SoftApplication.softApplication.setIsLogin(true);
        SoftApplication.softApplication.setUserId("10001");
    }

    static VideoDetailActivity open(String contentId, String type) throws Exception {
        // The screen reads three extras; position is passed as the string "0", not an int.
        Intent intent = new Intent(SoftApplication.softApplication, VideoDetailActivity.class)
                .putExtra("content_id", contentId).putExtra("content_type", type).putExtra("position", "0");
        final VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        // Both fields are filled asynchronously from the server reply, so returning before both
        // are non-empty would let callers assert against blank views.
        FStart.waitFor("content " + contentId, () -> text(detail, R.id.tv_video_detail_username).length() > 0
                && text(detail, R.id.tv_pinglun_sum_num).length() > 0);
        return detail;
    }

    static String text(Activity a, int id) {
        // The cast assumes the id names a TextView in the current layout; any other view type
        // throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** V4, V5, V7, V8, V13: another user's video, its comments, like/unlike, a new comment, the authors. */
    @Test
    public void detailCommentsLikeAndAuthors() throws Exception {
        // Content 2 is a video by 10002 that starts with one comment and one like, as the asserts
        // below require.
        final VideoDetailActivity detail = open("2", "1");
        assertEquals("视频详情", text(detail, R.id.tv_title));
        assertEquals("阿禾", text(detail, R.id.tv_video_detail_username));
        assertEquals("周末去海边", text(detail, R.id.tv_video_detail_videocontent));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_video_detail_jubao).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_video_detail_delete).getVisibility());
        assertEquals("评论   1", text(detail, R.id.tv_pinglun_sum_num));
        assertEquals("1", text(detail, R.id.tv_video_detail_like));

        // Tapping the heart on an already-liked content unlikes it, dropping the count from 1 to
        // 0.
        detail.findViewById(R.id.iv_zan).performClick();
        assertEquals("0", text(detail, R.id.tv_video_detail_like));
        assertEquals("不喜欢", ShadowToast.getTextOfLatestToast());
        // A fresh screen for the same content shows 0, which proves the unlike reached the server
        // and not just the label; the count label is a second like target and turns 0 back into 1.
        final VideoDetailActivity again = open("2", "1");
        assertEquals("0", text(again, R.id.tv_video_detail_like));
        again.findViewById(R.id.tv_video_detail_like).performClick();
        assertEquals("喜欢", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(again, R.id.tv_video_detail_like));

        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("  不错 ");
        detail.findViewById(R.id.tv_comment_submit).performClick();
        // The label is 评论 followed by three spaces and the count, and the wait covers posting plus
        // reloading the list, taking it from 1 to 2.
        FStart.waitFor("comment listed", () -> "评论   2".equals(text(detail, R.id.tv_pinglun_sum_num)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        ListView comments = (ListView) detail.findViewById(R.id.xlistview_video_detail_pinglun);
        assertEquals(2, comments.getAdapter().getCount());
        // The row at position 1 is a comment by 10001, as the user_id extra asserted below shows,
        // so its tap opens MyActivity for that user.
        comments.performItemClick(null, 1, 1);
        Intent commenter = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), commenter.getComponent().getClassName());
        assertEquals("10001", commenter.getStringExtra("user_id"));

        // The author header opens the owner's profile (10002), also through MyActivity.
        detail.findViewById(R.id.nv_video_detail_heander).performClick();
        Intent author = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("10002", author.getStringExtra("user_id"));

        detail.findViewById(R.id.tv_video_detail_share).performClick();
        // The main looper is drained so any work posted by the share tap runs before checking that
        // the screen did not finish.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!detail.isFinishing());
    }

    /** A content that is gone: its like state never comes, and a tap on like leaves the count alone. */
    @Test
    public void likeOnMissingContent() throws Exception {
        // The intent is built by hand instead of through open because content 999 does not exist;
        // its author name never fills, so open's wait would not end.
        Intent intent = new Intent(SoftApplication.softApplication, VideoDetailActivity.class)
                .putExtra("content_id", "999").putExtra("content_type", "1").putExtra("position", "0");
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        // This relies on the screen showing a dialog while loading; the wait ends once that dialog
        // is dismissed after the server replies.
        FStart.waitFor("the content's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The count is captured before tapping both like targets, and the final assert shows
        // neither tap changed it.
        String likes = text(detail, R.id.tv_video_detail_like);
        detail.findViewById(R.id.iv_zan).performClick();
        detail.findViewById(R.id.tv_video_detail_like).performClick();
        assertEquals(likes, text(detail, R.id.tv_video_detail_like));
    }

    /** V8 rules: an empty or a 100-character comment is refused and not sent. */
    @Test
    public void commentLength() throws Exception {
        // Content 3 starts with no comments, as the last assert confirms.
        final VideoDetailActivity detail = open("3", "1");
        EditText box = (EditText) detail.findViewById(R.id.et_comment_content);
        // Text of only spaces counts as empty, so the check runs on trimmed text.
        box.setText("   ");
        detail.findViewById(R.id.tv_comment_submit).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        StringBuilder longText = new StringBuilder();
        // Exactly 100 characters is already refused, so accepted comments must be shorter than
        // 100.
        for (int i = 0; i < 100; i++) longText.append('字');
        box.setText(longText);
        detail.findViewById(R.id.tv_comment_submit).performClick();
        assertEquals("评论文字不能超过100", ShadowToast.getTextOfLatestToast());
        // The refusal also clears the input box.
        assertEquals("", box.getText().toString());
        // A fresh screen still shows 0 comments, which proves neither refused attempt was sent.
        assertEquals("评论   0", text(open("3", "1"), R.id.tv_pinglun_sum_num));
    }

    /** V9: report with a reason from the server's list, after confirming. */
    @Test
    public void report() throws Exception {
        VideoDetailActivity detail = open("2", "1");
        detail.findViewById(R.id.tv_video_detail_jubao).performClick();
        // The reasons list comes from the server, so the dialog holding it may not exist yet, or
        // an earlier dialog may be the latest; the wait covers both cases.
        FStart.waitFor("reasons", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list) != null);
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list);
        assertEquals(5, reasons.getAdapter().getCount());
        // The second reason is picked, and the report is sent only after the confirm button; the
        // success toast shows the server accepted it.
        reasons.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        FStart.waitFor("reported", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** V6: playing counts a play, locally and on the server. */
    @Test
    public void playCountsAPlay() throws Exception {
        // Every media source is given a 3000 ms duration with no preparation delay, so
        // Robolectric's media player can prepare and play the stubbed video URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        final VideoDetailActivity detail = open("2", "1");
        String plays = text(detail, R.id.tv_video_detail_bofang_num);
        // The expected count is the shown count plus one, e.g. "5" becomes "6".
        final String more = String.valueOf(Integer.parseInt(plays) + 1);
        // Tapping the cover reveals the surface, but playback waits for the surface callback.
        detail.findViewById(R.id.rl_video_detail_cover).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.surface).getVisibility());
        // No real surface is created under Robolectric, so the callback that starts playback is
        // invoked directly.
        detail.surfaceCreated(((android.view.SurfaceView) detail.findViewById(R.id.surface)).getHolder());
        FStart.waitFor("playing", () -> more.equals(text(detail, R.id.tv_video_detail_bofang_num)));
        // A fresh screen shows the same raised count, proving the play was recorded on the server
        // and not only locally.
        final VideoDetailActivity again = open("2", "1");
        FStart.waitFor("counted", () -> more.equals(text(again, R.id.tv_video_detail_bofang_num)));
    }

    /** V11, P8: deleting my own picture from the profile's picture tab drops it there. */
    @Test
    public void deleteOwnPicture() throws Exception {
        Intent profile = new Intent(SoftApplication.softApplication, MyActivity.class).putExtra("user_id", "10001");
        // The profile is 10001's own, so its pictures are ones the signed-in user may delete.
        final MyActivity my = Robolectric.buildActivity(MyActivity.class, profile).setup().get();
        my.findViewById(R.id.ll_activity_my_pic_fragment).performClick();
        // The picture tab and its grid appear asynchronously, so the view or its adapter can still
        // be null while polling.
        FStart.waitFor("pictures", () -> {
            GridView g = (GridView) my.findViewById(R.id.gv_my_pic);
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() > 0;
        });
        final GridView grid = (GridView) my.findViewById(R.id.gv_my_pic);
        // The count is taken before deleting so the final wait can expect exactly one fewer, e.g.
        // 4 becomes 3.
        final int pictures = grid.getAdapter().getCount();
        grid.performItemClick(null, 0, 0);
        // The detail screen is built from the exact intent the grid click started, so it gets
        // whatever extras the grid passes.
        final VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(my).getNextStartedActivity()).setup().get();
        FStart.waitFor("picture", () -> "图片详情".equals(text(detail, R.id.tv_title)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_video_detail_delete).getVisibility());
        detail.findViewById(R.id.tv_video_detail_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete_sure).performClick();
        // Both conditions must hold: the detail screen closes itself, and the profile grid
        // captured earlier drops the deleted picture.
        FStart.waitFor("deleted", () -> detail.isFinishing() && grid.getAdapter().getCount() == pictures - 1);
    }

    /** V14: each brand tag on a picture opens its own link. */
    @Test
    public void brandTagOpensLink() throws Exception {
        // Each pair is a tag name and the link its tap must open; the other tag fields are
        // identical for both.
        String[][] brands = {{"好牌子", "http://brand.example/"}, {"小店", "http://shop.example/"}};
        ArrayList<Tag> tags = new ArrayList<Tag>();
        for (String[] brand : brands) {
            Tag tag = new Tag();
            tag.tnm = brand[0];
            tag.txy = "0.5,0.5";
            tag.tm = "0";
            tag.ttp = "2";
            tag.tul = brand[1];
            tags.add(tag);
        }
        // One-slot arrays act as holders because the anonymous listeners can only capture
        // effectively final locals.
        final PublishResponse[] done = new PublishResponse[1];
        // The picture is published directly through the request layer as 10001, without the
        // publishing screens, so the test controls the tags exactly.
        SoftApplication.softApplication.requestNetWork(RequestMaker.getInstance().getPublishRequest("10001", "2", "1",
                tags, "品牌图", "http://127.0.0.1/brand.jpg", "http://127.0.0.1/brand.jpg", "", ""),
                new HttpRequestAsyncTask.OnCompleteListener<PublishResponse>() {
                    @Override
                    public void onComplete(PublishResponse result, String resultString) {
                        done[0] = result;
                    }
                });
        // The wait ends only on a reply whose state is 1; any other reply keeps it polling.
        FStart.waitFor("published", () -> done[0] != null && done[0].state == 1);
        // This asks for the first page of 20 of the user's pictures, with the "yes" entry passed
        // as given.
        HashMap<String, String> page = new HashMap<String, String>();
        page.put("yes", "yes");
        page.put("page", "1");
        page.put("number", "20");
        final MyPicResponse[] mine = new MyPicResponse[1];
        SoftApplication.softApplication.requestNetWork(RequestMaker.getInstance().getPicListRequest("10001", page),
                new HttpRequestAsyncTask.OnCompleteListener<MyPicResponse>() {
                    @Override
                    public void onComplete(MyPicResponse result, String resultString) {
                        mine[0] = result;
                    }
                });
        FStart.waitFor("my pictures", () -> mine[0] != null);
        String id = null;
        // The published picture is found by its title; if several match, the last one wins.
        for (MyPicBean p : mine[0].data_list) {
            if ("品牌图".equals(p.title)) id = p.content_id;
        }
        final VideoDetailActivity detail = open(id, "2");
        final ViewGroup tagView = (ViewGroup) detail.findViewById(R.id.ativ_tag);
        // Tags are added to the view after the content loads, so the wait is for both children.
        FStart.waitFor("tags shown", () -> tagView.getChildCount() == 2);
        // Children follow the order the tags were published in. Each tap starts WebViewActivity
        // with the tag name as title and its link as uri.
        for (int i = 0; i < 2; i++) {
            assertEquals(brands[i][0], ((TextView) tagView.getChildAt(i).findViewById(R.id.tag_text)).getText().toString());
            tagView.getChildAt(i).performClick();
            Intent link = shadowOf(detail).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
            assertEquals(brands[i][0], link.getStringExtra("title"));
            assertEquals(brands[i][1], link.getStringExtra("uri"));
        }
    }
}
