/*
 * Checks GiftFrameLayout on a bare Activity. The same gift at star 100 is bound twice, with counts
 * 4 and 5, to find where hasLight turns on. Then the AnimatorSet from playAnimation is started by
 * hand and run out over ten seconds of looper time. The end state is checked: the count text, the
 * light view and the frame's own visibility.
 */
package com.dorvatia.hezong.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.model.GiftSendModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** One gift's animation: the light tier by star and count, then "x 1" counting up to "x N". */
@RunWith(RobolectricTestRunner.class)
public class GiftFrameLayoutTest {

    @Test
    public void lightsByStarAndCountThenCountsUpToTheGiftCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftFrameLayout frame = new GiftFrameLayout(activity);
        GiftSendModel gift = new GiftSendModel();
        gift.nickname = "甲";
        gift.giftRes = R.drawable.light_anim;
        gift.gift_id = "3";
        gift.star = 100;
        gift.giftCount = 4;
        // Rebinding the same model with one more gift flips hasLight. At star 100 the light starts
        // at exactly 5 gifts: 4 gives none, 5 gives light.
        frame.bindGift(gift);
        assertFalse(frame.hasLight);
        gift.giftCount = 5;
        frame.bindGift(gift);
        assertTrue(frame.hasLight);

        // playAnimation only builds the set and returns it. isAnimating stays false until the
        // caller starts it.
        AnimatorSet set = frame.playAnimation(gift.giftCount);
        assertFalse(frame.isAnimating());
        set.start();
        // Ten seconds runs the whole set out. Afterwards the count reads "x 5", the light view is
        // still VISIBLE, and the frame itself is INVISIBLE and no longer animating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("x 5", frame.numText.getText().toString());
        assertFalse(frame.isAnimating());
        assertEquals(View.VISIBLE, frame.lightImage.getVisibility());
        assertEquals(View.INVISIBLE, frame.getVisibility());
    }
}
