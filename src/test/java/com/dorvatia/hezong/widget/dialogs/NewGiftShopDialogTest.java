/*
 * Runs NewGiftShopDialog against a StubServer that the class starts once on its default port. A
 * freshly registered user, written into UserInfo, opens the shop for their own user id. The
 * server's gifts must fill one pager page of 8 and the balance must read 0. Sending the first gift
 * must open a TipsDialog. Then, after confirming an empty count, a send must open no further
 * dialog. The gift list arrives from a background request, so the test waits with
 * BAccounts.waitUntil before reading the pager.
 */
package com.dorvatia.hezong.widget.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.dialogs.TipsDialog;
import com.dorvatia.hezong.model.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The gift shop: the server's gifts in pages of 8, and a gift the balance can't pay asks to recharge. */
@RunWith(RobolectricTestRunner.class)
public class NewGiftShopDialogTest {
    /**
     * Shared by every test in the class: started before the first and stopped after the last.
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

    @Test
    public void pagesTheGiftsAndAsksToRechargeWhenTheBalanceIsShort() throws Exception {
        BAccounts.freshStart();
        JsonObject me = BAccounts.register("13700000913", "secret1");
        // The registered account is copied into the UserInfo singleton, which is where the
        // dialog's user data comes from in this test.
        UserInfo.getInstance().write(new Gson().fromJson(me, UserInfo.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // The receiver is the same new user. receive_user_id is the only argument the dialog is
        // given.
        args.putString("receive_user_id", me.get("user_id").getAsString());
        final NewGiftShopDialog dialog = NewGiftShopDialog.newInstance(args);
        dialog.show(activity.getSupportFragmentManager(), "GiftShopDialog");
        shadowOf(Looper.getMainLooper()).idle();

        // The adapter is set only once the gift list has arrived, so its presence marks the reply
        // as handled.
        BAccounts.waitUntil(() -> dialog.giftshopViewpager.getAdapter() != null);
        // One page holding 8 items means the server's gifts fill exactly one page: a ninth gift
        // would make a second page.
        assertEquals(1, dialog.giftshopViewpager.getAdapter().getCount());
        RecyclerView page = dialog.pageViews.get(0);
        assertEquals(8, page.getAdapter().getItemCount());
        assertEquals("0", dialog.idGiftBalance.getText().toString());

        // The 500 ms idle runs the pending layout and delayed posts, so the first item has a view
        // holder to click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With a balance of 0 the chosen gift cannot be paid, so send opens a TipsDialog instead
        // of sending.
        dialog.giftSend.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the count opened and confirmed untyped holds no number: nothing is sent
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(Looper.getMainLooper()).idle();
        // The count editor is opened and confirmed without typing anything, which leaves the count
        // empty.
        dialog.giftNum.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.edittextSendcommentBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        dialog.giftSend.performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
