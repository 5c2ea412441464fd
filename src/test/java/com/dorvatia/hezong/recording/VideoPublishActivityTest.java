/*
 * Walks a recorded video through cover picking, brand tagging and publishing, then reads the
 * published item back from the stub server with the helpers from PicTagActivityTest. recordedVideo
 * prepares a tiny file and registers its duration, frames and player info with Robolectric's media
 * shadows, since no real decoding happens on the JVM. Each screen is built by hand from the intent
 * the previous one started, and the brand editor's result is passed back with receiveResult. The
 * tag time read from the editor intent is later compared with what the server stored, tying the
 * tagging and read-back steps together.
 */
package com.dorvatia.hezong.recording;

import static com.dorvatia.hezong.recording.PicTagActivityTest.ask;
import static com.dorvatia.hezong.recording.PicTagActivityTest.resultOf;
import static com.dorvatia.hezong.recording.PicTagActivityTest.touch;
import static com.dorvatia.hezong.recording.PicTagActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.ffmpeg.takepic.DisplayUtil;
import com.dorvatia.hezong.ffmpeg.tag.model.Tag;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.bean.MyVideoBean;
import com.dorvatia.hezong.my.bean.MyVideoResponse;
import com.dorvatia.hezong.video.bean.TagBean;
import com.dorvatia.hezong.video.response.ContentItemResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import stubserver.StubServer;

/** R4-R8: a recorded video gets a cover, a brand tag at a time and place, and is published, as seed user 10001. */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What the device's recorder would have written: an 8 s file, its frames as the platform's retriever gives them. */
    private static String recordedVideo() throws Exception {
        File video = File.createTempFile("recorded", ".mp4");
        // Only an 8-byte box header is written; the file just has to exist, because the shadows
        // answer for its path.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        String path = video.getAbsolutePath();
        // Duration is in milliseconds: 8000 is 8 s.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        float width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // Frames are spaced by 3 divided by how many 60 dp cells fit across the screen; for
        // example, 320 px wide with 60 dp at 60 px gives 5.33 cells, a step of 0.5625 s, and
        // frames at 0.5625, 1.125 and so on up to 7.875 s, 14 in all.
        float step = 3 / (width / (float) DisplayUtil.dip2px(RuntimeEnvironment.getApplication(), 60));
        for (float i = step; i <= 8; i = i + step) {
            // Times are in microseconds, the unit MediaMetadataRetriever uses for frame times, so
            // 0.5625 s becomes 562500.
            ShadowMediaMetadataRetriever.addFrame(path, (long) (i * 1000 * 1000),
                    Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        }
        // Registers the same path with the player shadow as 8000 ms long with no preparation
        // delay, so the tagging screen's player can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
        return path;
    }

    @Test
    public void coverTagAndPublish() throws Exception {
        SoftApplication.softApplication.setIsLogin(true);
        SoftApplication.softApplication.setUserId("10001");
        String path = recordedVideo();
        VideoPickCoverActivity cover = Robolectric.buildActivity(VideoPickCoverActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        RecyclerView frames = (RecyclerView) cover.findViewById(R.id.recyclerview_horizontal);
        // Waits until the adapter holds more than two items, which needs the extracted frames to
        // have loaded.
        waitUntil(() -> frames.getAdapter().getItemCount() > 2);
        assertCoverShown(cover);
        // Lets pending main-thread work run before the second item is chosen as the cover.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        frames.getChildAt(1).performClick();
        cover.findViewById(R.id.iv_right).performClick();
        Intent toTag = shadowOf(cover).getNextStartedActivity();
        assertEquals(VideoTagActivity.class.getName(), toTag.getComponent().getClassName());
        assertEquals(path, toTag.getStringExtra("path"));
        // The chosen cover is saved as a real file, and its path goes to the tagging screen.
        assertTrue(toTag.getStringExtra("img_path"), new File(toTag.getStringExtra("img_path")).isFile());

        VideoTagActivity tagging = Robolectric.buildActivity(VideoTagActivity.class, toTag).setup().get();
        SurfaceView surface = (SurfaceView) tagging.findViewById(R.id.surface_activity_video_tag);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder does not report surface creation by itself, so each callback is told
        // directly; the list is copied first so that a callback adding or removing callbacks
        // cannot disturb the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceCreated(holder);
        }
        // 2500 ms of simulated playback puts the position at least 2.5 s in, which the ttime check
        // below relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));   // plays from the start
        touch(surface, 120, 160);
        assertEquals(View.VISIBLE, tagging.findViewById(R.id.ll_tag_add_view).getVisibility());
        assertEquals(View.VISIBLE, tagging.findViewById(R.id.iv_activity_video_tag).getVisibility());   // paused
        tagging.findViewById(R.id.iv_pinpai).performClick();
        Intent toBrand = shadowOf(tagging).getNextStartedActivity();
        assertEquals(VideoAddPinPaiTagActivity.class.getName(), toBrand.getComponent().getClassName());
        String ttime = toBrand.getStringExtra("ttime");
        // The tag time is the paused playback position in seconds, as a decimal string.
        assertTrue(ttime, Float.parseFloat(ttime) >= 2.5f);

        VideoAddPinPaiTagActivity brand = Robolectric.buildActivity(VideoAddPinPaiTagActivity.class, toBrand).setup().get();
        ((EditText) brand.findViewById(R.id.et_add_pinpai_tag_title)).setText("小店");
        ((EditText) brand.findViewById(R.id.et_add_pinpai_tag_address)).setText("http://shop.example/1");
        brand.findViewById(R.id.iv_right).performClick();
        // Code 4 is the brand-tag result; feeding it back adds one entry to tagList.
        shadowOf(tagging).receiveResult(toBrand, 4, resultOf(brand));
        assertEquals(1, tagging.tagList.size());
        tagging.findViewById(R.id.iv_right).performClick();
        Intent toPublish = shadowOf(tagging).getNextStartedActivity();
        assertEquals(VideoPublishActivity.class.getName(), toPublish.getComponent().getClassName());
        // Tags reach the publish screen as a serializable list under "tag_list" inside the "tag"
        // bundle; ttp "2" matches the tag_type "2" read back from the server.
        Tag sent = (Tag) ((ArrayList<?>) toPublish.getBundleExtra("tag").getSerializable("tag_list")).get(0);
        assertEquals("2", sent.ttp);

        VideoPublishActivity publish = Robolectric.buildActivity(VideoPublishActivity.class, toPublish).setup().get();
        ((EditText) publish.findViewById(R.id.et_video_publish_title)).setText("逛小店");
        publish.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(publish.isFinishing());

        HashMap<String, String> page = new HashMap<>();
        page.put("yes", "yes");
        page.put("page", "1");
        page.put("number", "20");
        MyVideoResponse mine = ask(RequestMaker.getInstance().getVideoListRequest("10001", page));
        MyVideoBean first = mine.data_list.get(0);
        assertEquals("逛小店", first.title);
        // The cover URL points at the stub's file endpoint, so the cover image was uploaded.
        assertTrue(first.content_cover_url.contains("/qiniu/file?key="));
        ContentItemResponse item = ask(RequestMaker.getInstance().getContentItemRequest(first.content_id, "10001", page));
        assertEquals("1", item.type);
        TagBean tag = item.tagBeans.get(0);
        assertEquals("小店", tag.tag_name);
        assertEquals("2", tag.tag_type);
        assertEquals("http://shop.example/1", tag.tag_url);
        // The time travels unchanged as a string from the editor intent to the server.
        assertEquals(ttime, tag.tag_time);
    }

    /**
     * Checks only that some cover picture has been set, not which frame it shows.
     */
    private static void assertCoverShown(VideoPickCoverActivity cover) {
        assertTrue(((ImageView) cover.findViewById(R.id.iv_video_pick_cover_cover)).getDrawable() != null);
    }
}
