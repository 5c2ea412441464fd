/*
 * Robolectric tests for InComeActivity, whose button text follows the withdraw status the server
 * reports. The flow runs from binding WeChat, through the phone check in TestPhoneActivity, to the
 * status that allows withdrawing. A stored boolean named income marks that the next WeChat answer
 * received by WXEntryActivity is meant to bind an account rather than sign in; the tests check
 * where that flag is set and cleared. The records test checks paging and the running total on
 * DrawRecordActivity.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.auth.login.LoginActivity;
import com.dorvatia.hezong.auth.register.RegisterActivity;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** Income: the status-driven button, the phone check before withdrawing, and the records. */
@RunWith(RobolectricTestRunner.class)
public class InComeActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buttonFollowsTheStatusThroughWeChatAndThePhoneCheck() throws Exception {
        String id = BProfile.signIn("13800000721");
        ActivityController<InComeActivity> controller = Robolectric.buildActivity(InComeActivity.class).setup();
        InComeActivity income = controller.get();
        // The first label shows the status of an account with no WeChat bound.
        BAccounts.waitUntil(() -> "绑定微信领取红包".equals(text(income, R.id.btn_income)));
        assertEquals("0", text(income, R.id.tv_star_money));
        assertEquals("0.00", text(income, R.id.tv_income));
        // no WeChat on this device
        income.findViewById(R.id.btn_income).performClick();
        // With no WeChat app on the test device, the tap ends in the install toast.
        BAccounts.waitForToast(income.getString(R.string.weixin_anzhuang));

        // WeChat's answer to that tap binds the account instead of signing in
        assertTrue(SharePreManager.getBoolean("income", false, false));
        // A successful answer carries a code; here it is handed straight to WXEntryActivity's
        // onResp.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        Robolectric.setupActivity(WXEntryActivity.class).onResp(resp);
        BAccounts.waitUntil(() -> "手机验证".equals(text(income, R.id.btn_income)));
        assertFalse(SharePreManager.getBoolean("income", false, false));
        // The server now reports status 2, the phone-check stage.
        assertEquals("2", BProfile.post("/Withdraw/index/", "{\"user_id\":\"" + id + "\"}").getAsJsonObject("data").get("status").getAsString());
        income.findViewById(R.id.btn_income).performClick();
        Intent check = BAccounts.nextStarted();
        assertEquals(TestPhoneActivity.class.getName(), check.getComponent().getClassName());

        TestPhoneActivity phone = Robolectric.buildActivity(TestPhoneActivity.class, check).setup().get();
        ((EditText) phone.findViewById(R.id.et_userphone_testphone)).setText("13800000721");
        phone.findViewById(R.id.btn_sendcode_testphone).performClick();
        BAccounts.waitForToast("验证码已发送，请查收");
        ((EditText) phone.findViewById(R.id.et_code_testphone)).setText(BAccounts.lastCode("13800000721") + "9");
        phone.findViewById(R.id.bt_next_testphone).performClick();
        BAccounts.waitForToast("验证码错误");
        ((EditText) phone.findViewById(R.id.et_code_testphone)).setText(BAccounts.lastCode("13800000721"));
        phone.findViewById(R.id.bt_next_testphone).performClick();
        // The success dialog is shown asynchronously, so the wait checks both that it exists and
        // that it is showing.
        BAccounts.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("您可以顺利的领取红包了！", ((TextView) done.findViewById(R.id.tv_outlog_title)).getText().toString());
        done.findViewById(R.id.btn_sure).performClick();
        assertTrue(phone.isFinishing());

        // Pausing and resuming makes the income screen ask for its status again, which is how it
        // picks up the completed phone check.
        controller.pause().resume();
        BAccounts.waitUntil(() -> "领取红包".equals(text(income, R.id.btn_income)));
        income.findViewById(R.id.tv_top_title).performClick();
        assertEquals(DrawRecordActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());
    }

    /** A bind WeChat cancelled, then a sign-out: WeChat's answer to the next sign-in binds nothing. */
    @Test
    public void weChatSignInAfterACancelledBindBindsNothing() throws Exception {
        BAccounts.startSignedIn("13800000723", "secret1");
        String id = SharePreManager.getString("user_id", "", false);
        InComeActivity income = Robolectric.setupActivity(InComeActivity.class);
        BAccounts.waitUntil(() -> "绑定微信领取红包".equals(text(income, R.id.btn_income)));
        income.findViewById(R.id.btn_income).performClick();
        SendAuth.Resp answer = new SendAuth.Resp();
        // A cancelled answer carries an error code instead of an auth code.
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.setupActivity(WXEntryActivity.class).onResp(answer);

        SetUpActivity setup = Robolectric.setupActivity(SetUpActivity.class);
        setup.findViewById(R.id.btn_outlogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Robolectric.buildActivity(LoginRegisterActivity.class, BAccounts.nextStarted()).setup().get()
                .findViewById(R.id.tv_wechat).performClick();
        // The sign-in screen's WeChat tap clears the flag left from the cancelled bind.
        assertFalse(SharePreManager.getBoolean("income", true, false));
        answer = new SendAuth.Resp();
        answer.code = "wx-code";
        // Because the flag is clear, this answer follows the sign-in path rather than the bind
        // path.
        Robolectric.setupActivity(WXEntryActivity.class).onResp(answer);   // on to WeChat's web API
        long settled = System.currentTimeMillis() + 1000;
        // The one-second wait gives any bind request time to reach the server before the status is
        // checked.
        BAccounts.waitUntil(() -> System.currentTimeMillis() > settled);
        // Status 1 shows that nothing was bound.
        assertEquals("1", BProfile.post("/Withdraw/index/", "{\"user_id\":\"" + id + "\"}").getAsJsonObject("data").get("status").getAsString());

        // the sign-in and register screens clear a left-over bind the same way
        for (Class<? extends Activity> screen : List.of(LoginActivity.class, RegisterActivity.class)) {
            // The flag is set again before each screen, so each screen has to clear it by itself.
            SharePreManager.setBoolean("income", true, false);
            Robolectric.setupActivity(screen).findViewById(R.id.tv_wechat).performClick();
            assertFalse(SharePreManager.getBoolean("income", true, false));
        }
    }

    @Test
    public void recordsLoadByPages() throws Exception {
        String id = BProfile.signIn("13800000722");
        // The twelve withdrawals of 1 to 12 add up to 12 × 13 / 2 = 78, the total checked below.
        for (int i = 1; i <= 12; i++) BProfile.post("/Dev/Add_withdraw/", "{\"user_id\":\"" + id + "\",\"money\":\"" + i + "\"}");
        DrawRecordActivity records = Robolectric.setupActivity(DrawRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.drawrecord_recyclerview);
        // The first page holds 10 records.
        BAccounts.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("78.00", text(records, R.id.tv_money_sum));

        // Calling the listener directly asks for page 2, which holds the remaining 2 records.
        records.loadMoreListener.onLoadMore();
        BAccounts.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Idling lets the RecyclerView lay out its rows, so position 0 has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        // newest first
        assertEquals("12", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_record_money)).getText().toString());
    }
}
