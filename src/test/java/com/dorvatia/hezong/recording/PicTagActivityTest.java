/*
 * Covers the picture path from the tag screen (PicTagActivity) through the tag editors to
 * publishing, against the local stub server. It also supplies helpers that the video test reuses:
 * waitUntil runs the main looper while polling, and ask sends any app request and returns its
 * parsed response. touch delivers a single down event, and resultOf reads what a finished editor
 * returns, so it can be fed to the tag screen with receiveResult. Editors are never started by the
 * framework; each is built from the intent the tag screen recorded, and its result is passed back
 * by hand. The upload-failure test stops the server mid-flow and restarts it in a finally block.
 */
package com.dorvatia.hezong.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.ffmpeg.tag.model.Tag;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.bean.MyPicBean;
import com.dorvatia.hezong.my.bean.MyPicResponse;
import com.dorvatia.hezong.video.bean.TagBean;
import com.dorvatia.hezong.video.response.ContentItemResponse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** R1 on, R6-R8: tag the taken picture and publish it, signed in as seed user 10001, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PicTagActivityTest {

    /**
     * Reassigned when the failure test restarts the server, so stopServer always stops the
     * instance currently running.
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
     * Runs before each test, so every screen sends its requests as seed user 10001.
     */
    @Before
    public void signIn() {
        SoftApplication.softApplication.setIsLogin(true);
        SoftApplication.softApplication.setUserId("10001");
    }

    /**
     * Polls for up to 15 s of wall time, idling the main looper between checks so results posted
     * by background network work are delivered; the final assertion evaluates the condition once
     * more and fails with "timed out" if it is still false.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Without idling, callbacks posted to the main thread would never run and the
            // condition could not become true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A request as the screens send it, for reading back what the server holds. */
    @SuppressWarnings("unchecked")
    static <T> T ask(Request request) throws InterruptedException {
        final Object[] result = new Object[1];
        SoftApplication.softApplication.requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<T>() {
            @Override
            public void onComplete(T r, String resultString) {
                result[0] = r;
            }
        });
        waitUntil(() -> result[0] != null);
        return (T) result[0];
    }

    /** A picture published as 10001 through the app's own request, as PicTagActivity sends it. */
    public static void publish(String title) throws InterruptedException {
        // Publishes a picture with no tags; both URLs point at the local host.
        ask(RequestMaker.getInstance().getPublishRequest("10001", "2", "1", new ArrayList<Tag>(), title,
                "http://127.0.0.1/p.jpg", "http://127.0.0.1/p.jpg", "0", "0"));
    }

    /**
     * Sends only ACTION_DOWN with no matching up event; the screens under test react to the down
     * alone, as the visibility checks after each touch show.
     */
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** What a closed editor hands back to the tag screen. */
    static Intent resultOf(Activity editor) {
        // A result is only final once the editor is finishing, so this check comes before reading
        // it.
        assertTrue("editor still open", editor.isFinishing());
        return shadowOf(editor).getResultIntent();
    }

    /** PicTagActivity as the camera opens it, with a picture just taken. */
    private static PicTagActivity openWithTakenPicture() throws Exception {
        // A real 60 by 60 JPEG is written with desktop ImageIO, since the tests run on the JVM and
        // the screen is given an existing image file.
        File picture = File.createTempFile("taken", ".jpg");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Both extras name the same temporary file.
        Intent fromCamera = new Intent().putExtra("path", picture.getAbsolutePath())
                .putExtra("img_path", picture.getAbsolutePath());
        PicTagActivity pic = Robolectric.buildActivity(PicTagActivity.class, fromCamera).setup().get();
        return pic;
    }

    @Test
    public void tagsThePictureAndPublishesIt() throws Exception {
        PicTagActivity pic = openWithTakenPicture();

        touch(pic.findViewById(R.id.iv_pic_tag), 100, 120);
        assertEquals(View.VISIBLE, pic.findViewById(R.id.ll_tag_add_view).getVisibility());
        pic.findViewById(R.id.iv_biaoqian).performClick();
        Intent toEditor = shadowOf(pic).getNextStartedActivity();
        assertEquals(VideoAddTagActivity.class.getName(), toEditor.getComponent().getClassName());
        // A picture has no timeline, so the editor receives time "0", which the server later
        // stores as tag_time.
        assertEquals("0", toEditor.getStringExtra("ttime"));

        VideoAddTagActivity editor = Robolectric.buildActivity(VideoAddTagActivity.class, toEditor).setup().get();
        AdapterView<?> suggestions = (AdapterView<?>) editor.findViewById(R.id.xlist_activity_tag);
        // The list has a header and a footer, so a count above 2 means at least one suggestion row
        // has loaded.
        waitUntil(() -> suggestions.getAdapter().getCount() > 2);     // header, rows, footer
        // Position 1 is the first row after the header; clicking it fills the name field with that
        // suggestion.
        suggestions.performItemClick(null, 1, 1);
        assertEquals("今日穿搭", ((EditText) editor.findViewById(R.id.et_add_putong_tag)).getText().toString());
        editor.findViewById(R.id.iv_right).performClick();
        // Result code 3 marks a plain tag; it is handed back to the tag screen together with the
        // intent that started the editor.
        assertEquals(3, shadowOf(editor).getResultCode());
        shadowOf(pic).receiveResult(toEditor, 3, resultOf(editor));
        // One tag view is added and the chooser is hidden again.
        assertEquals(1, ((ViewGroup) pic.findViewById(R.id.ativ_tag)).getChildCount());
        assertEquals(View.GONE, pic.findViewById(R.id.ll_tag_add_view).getVisibility());

        ((EditText) pic.findViewById(R.id.et_pic_tag_title)).setText("新发型");
        pic.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pic.isFinishing());

        // The same paging parameters serve both read-back requests.
        HashMap<String, String> page = new HashMap<>();
        page.put("yes", "yes");
        page.put("page", "1");
        page.put("number", "20");
        MyPicResponse mine = ask(RequestMaker.getInstance().getPicListRequest("10001", page));
        // The newest publication is expected at index 0 of the user's list.
        MyPicBean first = mine.data_list.get(0);
        assertEquals("新发型", first.title);
        // The content URL points at the stub's file endpoint, showing the picture was uploaded
        // instead of being sent as a local path.
        assertTrue(first.content_url, first.content_url.contains("/qiniu/file?key="));
        ContentItemResponse item = ask(RequestMaker.getInstance().getContentItemRequest(first.content_id, "10001", page));
        TagBean tag = item.tagBeans.get(0);
        assertEquals("今日穿搭", tag.tag_name);
        // Tag type "1" is the plain tag chosen above.
        assertEquals("1", tag.tag_type);
        assertEquals("0", tag.tag_time);
    }

    /** The token arrives, then the server stops while the picture goes up: the failure is shown and the screen stays. */
    @Test
    public void aFailedUploadIsShown() throws Exception {
        PicTagActivity pic = openWithTakenPicture();
        ((EditText) pic.findViewById(R.id.et_pic_tag_title)).setText("断网");
        // Any request to "/" stops the whole server before it can be answered, so the upload fails
        // while the steps before it have already been served.
        server.route("/", req -> {                                  // Qiniu's upload path
            server.stop();
            return null;
        });
        pic.findViewById(R.id.tv_right).performClick();
        try {
            waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(pic.isFinishing());
        } finally {
            // Restarted whatever the outcome, so the class's remaining tests and stopServer find a
            // running server.
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    /** The plain tag editor needs a name and sends nothing back on Back; the brand editor needs name and link. */
    @Test
    public void tagEditorsRequireTheirFields() {
        // Both editors validate locally, so no request is made; the same intent, with time "2.5",
        // is given to both.
        Intent toEditor = new Intent().putExtra("ttime", "2.5");
        VideoAddTagActivity plain = Robolectric.buildActivity(VideoAddTagActivity.class, toEditor).setup().get();
        plain.findViewById(R.id.iv_right).performClick();
        assertEquals("请输入标签内容", ShadowToast.getTextOfLatestToast());
        assertFalse(plain.isFinishing());
        plain.findViewById(R.id.iv_left).performClick();
        assertTrue(plain.isFinishing());
        // Back finishes with RESULT_CANCELED, so the tag screen would add nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plain).getResultCode());

        VideoAddPinPaiTagActivity brand = Robolectric.buildActivity(VideoAddPinPaiTagActivity.class, toEditor).setup().get();
        ((EditText) brand.findViewById(R.id.et_add_pinpai_tag_title)).setText("小店");
        brand.findViewById(R.id.iv_right).performClick();
        assertEquals("请添加链接地址", ShadowToast.getTextOfLatestToast());
        assertFalse(brand.isFinishing());
        ((EditText) brand.findViewById(R.id.et_add_pinpai_tag_address)).setText("http://shop.example/1");
        brand.findViewById(R.id.iv_right).performClick();
        // Code 4 marks a brand tag; type "2" and the unchanged "2.5" time come back in the result.
        assertEquals(4, shadowOf(brand).getResultCode());
        Intent result = resultOf(brand);
        assertNotNull(result);
        assertEquals("小店", result.getStringExtra("tag_name"));
        assertEquals("http://shop.example/1", result.getStringExtra("tag_address"));
        assertEquals("2", result.getStringExtra("type"));
        assertEquals("2.5", result.getStringExtra("ttime"));
    }
}
