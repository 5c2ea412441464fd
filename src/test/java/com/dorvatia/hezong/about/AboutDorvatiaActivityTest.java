/*
 * Builds the about screen through its full lifecycle, checks the title and version text bound into
 * its views, and checks that tapping the left header icon finishes the screen.
 */
package com.dorvatia.hezong.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvatia.hezong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: the about screen from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutDorvatiaActivityTest {

    @Test
    public void showsTitleAndVersionAndGoesBack() {
        AboutDorvatiaActivity about = Robolectric.buildActivity(AboutDorvatiaActivity.class).setup().get();
        assertEquals("关于星赏", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("V4", ((TextView) about.findViewById(R.id.about_tv_version_dorvatia)).getText().toString());
        // performClick runs the click listener at once, on this thread, so isFinishing can be
        // checked on the next line without idling the looper.
        about.findViewById(R.id.iv_left).performClick();
        assertTrue(about.isFinishing());
    }
}
