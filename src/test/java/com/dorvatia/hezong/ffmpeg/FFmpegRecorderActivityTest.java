/*
 * Drives the video recorder opened with type video, as it is from the home's camera popup. record
 * starts recording with the start button and advances the main looper's clock, so the progress
 * bar, measured in milliseconds, moves without any real waiting. The same button stops recording.
 * A long enough take moves on to the cover picker with an mp4 path and finishes the recorder. A
 * short take is dropped with a toast, and a take that reaches the limit stops by itself.
 */
package com.dorvatia.hezong.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.recording.VideoPickCoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** R3: the video button of the home's camera popup; Robolectric's camera and MediaRecorder stand in for the device's. */
@RunWith(RobolectricTestRunner.class)
public class FFmpegRecorderActivityTest {

    private static FFmpegRecorderActivity open() {
        Intent fromHome = new Intent().putExtra("type", "video");
        return Robolectric.buildActivity(FFmpegRecorderActivity.class, fromHome).setup().get();
    }

    private static void record(FFmpegRecorderActivity recorder, int seconds) {
        recorder.findViewById(R.id.recorder_start).performClick();
        // idleFor advances the looper clock by the whole duration and runs every delayed runnable
        // due in that time, so eight seconds of recording take no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void recordsAndGoesOnToPickACover() {
        FFmpegRecorderActivity recorder = open();
        record(recorder, 8);
        // Progress is in milliseconds: eight seconds gives about 8000, with a tolerance of 200 for
        // tick granularity.
        assertEquals(8000, ((ProgressBar) recorder.findViewById(R.id.recorder_progress)).getProgress(), 200);
        recorder.findViewById(R.id.recorder_start).performClick();
        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(VideoPickCoverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("path"), next.getStringExtra("path").endsWith(".mp4"));
        assertTrue(recorder.isFinishing());
    }

    /** Under MIN_TIME the take is dropped and the screen stays; at MAX_TIME recording stops by itself and goes on. */
    @Test
    public void shortTakeIsDroppedAndLongTakeStopsAtTheLimit() {
        FFmpegRecorderActivity recorder = open();
        // Three seconds is under the minimum named in the toast, so stopping now drops the take,
        // resets progress to 0 and starts nothing.
        record(recorder, 3);
        recorder.findViewById(R.id.recorder_start).performClick();
        assertEquals("录制时间不能少于7秒", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recorder).getNextStartedActivity());
        assertEquals(0, ((ProgressBar) recorder.findViewById(R.id.recorder_progress)).getProgress());
        assertFalse(recorder.isFinishing());

        // Thirty-one seconds runs past the limit and no stop click follows, so the start of the
        // cover picker shows that recording ended by itself.
        record(recorder, 31);
        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(VideoPickCoverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(recorder.isFinishing());
    }
}
