/*
 * Shows MoreLiveOptionsPopUpWindow above a bare activity's decor view, with a LiveOptionsHandler
 * that only records which of its methods ran. It clicks the rows by index and checks the recorded
 * order of calls. It also checks the icon left on the flash row.
 */
package com.dorvatia.hezong.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.listener.LiveOptionsHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The room's "more" popup: flipping the camera while the flash is on turns the flash off first. */
@RunWith(RobolectricTestRunner.class)
public class MoreLiveOptionsPopUpWindowTest {

    @Test
    public void flippingTheCameraWithTheFlashOnTurnsTheFlashOffFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each handler method appends its own name, so the list keeps the exact order of calls.
        final List<String> calls = new ArrayList<>();
        MoreLiveOptionsPopUpWindow popup = new MoreLiveOptionsPopUpWindow(activity, new LiveOptionsHandler() {
            @Override
            public void toggleBeauty() {
                calls.add("beauty");
            }

            @Override
            public void toggleFlash() {
                calls.add("flash");
            }

            @Override
            public void switchCamera() {
                calls.add("camera");
            }
        });
        popup.showAbove(activity.getWindow().getDecorView());
        // Idling runs the pending layout, so the ListView has child rows for getChildAt to return.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_showmoreoptions);

        // Row 1 is the flash and row 2 the camera. The flash click gives "flash". The first flip,
        // with the flash on, gives "flash" then "camera". The second flip, with the flash now off,
        // gives only "camera". That makes four calls.
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("flash", "flash", "camera", "camera"), calls);
        // After the forced turn-off, the flash row's icon background comes from freshlight_off.
        assertEquals(R.drawable.freshlight_off, shadowOf(list.getChildAt(1).findViewById(R.id.iv_icon).getBackground())
                .getCreatedFromResId());
    }
}
