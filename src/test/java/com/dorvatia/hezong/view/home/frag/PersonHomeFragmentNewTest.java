/*
 * Tests the "me" tab of HomePageActivity against a stub server. Accounts are created through
 * BProfile, and their profile and certification status are set by posting to server endpoints.
 * meTab builds the home and opens the tab; BAccounts.waitUntil then blocks until the asynchronous
 * profile load fills the asserted views. Status changes made while the screen is open are picked
 * up by pausing and resuming the same controller, which the test relies on to reload the tab's
 * data.
 */
package com.dorvatia.hezong.view.home.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.ui.activity.ApplyActivity;
import com.dorvatia.hezong.ui.activity.BProfile;
import com.dorvatia.hezong.ui.activity.FailCertificationActivity;
import com.dorvatia.hezong.ui.activity.FansActivity;
import com.dorvatia.hezong.ui.activity.PersonEditActivity;
import com.dorvatia.hezong.ui.activity.WalletActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The "me" tab of the B home: header, details, balances and the certification button. */
@RunWith(RobolectricTestRunner.class)
public class PersonHomeFragmentNewTest {

    /** 2000-03-25 12:00 UTC, in seconds as the server keeps birthdays */
    static final String BIRTHDAY = "953985600";

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** This class clicks ButterKnife-bound views; leave their debounce switched on for the next test. */
    @After
    public void freshClicks() {
        BAccounts.freshClicks();
    }

    static void completeProfile(String id) throws Exception {
        // One call sets sign, sex and birthday; the tab shows the sign in tv_person_nick, and a
        // completed profile lets the certification button get past its "complete your info"
        // dialog.
        BProfile.post("/User/Update_info/", "{\"user_id\":\"" + id + "\",\"sign\":\"你好\",\"sex\":\"2\",\"birthday\":\"" + BIRTHDAY + "\"}");
    }

    /** The home with its "me" tab open. */
    static ActivityController<HomePageActivity> meTab() {
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        // The btn_toplist button is what switches the home to the "me" tab.
        home.get().findViewById(R.id.btn_toplist).performClick();
        return home;
    }

    static String text(HomePageActivity home, int id) {
        TextView v = home.findViewById(id);
        // Null is returned when the id is not in the current layout, so waits can poll before the
        // tab is inflated without throwing.
        return v == null ? null : v.getText().toString();
    }

    @Test
    public void meTabShowsHeaderCountsBalancesAgeAndConstellation() throws Exception {
        String id = BProfile.signIn("13800000701");
        String fan = BProfile.other("13800000702");
        // The second account follows the first, which is why the fans count must become 1.
        BProfile.post("/interaction/follow/", "{\"user_id\":\"" + fan + "\",\"to_user_id\":\"" + id + "\"}");
        completeProfile(id);

        HomePageActivity home = meTab().get();
        // Both values arrive from the server, so the wait covers the fans count and the sign
        // before any other assert runs.
        BAccounts.waitUntil(() -> "1".equals(text(home, R.id.tv_fans_sum)) && "你好".equals(text(home, R.id.tv_person_nick)));
        assertEquals("新朋友0701", text(home, R.id.tv_nick_name_other));
        assertEquals("0", text(home, R.id.tv_about_other));
        assertEquals(id, text(home, R.id.tv_xingshangid));
        // BProfile.age computes the expected age from the same birthday as BIRTHDAY, so this
        // expectation moves with the current date.
        assertEquals(BProfile.age(2000, 3, 25), text(home, R.id.tv_age));
        assertEquals("白羊座", text(home, R.id.tv_constellation));
        assertEquals("0", text(home, R.id.tv_balance));
        assertEquals("0", text(home, R.id.tv_user_gift_money));
        assertEquals("点击认证", text(home, R.id.tv_btn_apply));

        home.findViewById(R.id.tv_fans_sum).performClick();
        Intent fans = BAccounts.nextStarted();
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(id, fans.getStringExtra("USERID"));
        // The -1 default makes a missing extra fail instead of passing as 0.
        assertEquals(0, fans.getIntExtra("FANSORATTENED", -1));

        home.findViewById(R.id.rl_money).performClick();
        Intent wallet = BAccounts.nextStarted();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet is built from the exact intent the tab started.
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class, wallet).setup().get();
        assertEquals("钱包", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
        BAccounts.waitUntil(() -> "0".equals(((TextView) w.findViewById(R.id.balances)).getText().toString()));

        // not a year older before the birthday
        BProfile.post("/User/Update_info/", "{\"user_id\":\"" + id + "\",\"birthday\":\"" + BProfile.turns20Tomorrow() + "\"}");
        HomePageActivity again = meTab().get();
        BAccounts.waitUntil(() -> "19".equals(text(again, R.id.tv_age)));
    }

    @Test
    public void certificationButtonFollowsTheProfileAndTheStatus() throws Exception {
        String id = BProfile.signIn("13800000703");
        ActivityController<HomePageActivity> controller = meTab();
        HomePageActivity home = controller.get();
        BAccounts.waitUntil(() -> id.equals(text(home, R.id.tv_xingshangid)));
        // With no birthday, the age shows an empty string rather than 0.
        assertEquals("", text(home, R.id.tv_age)); // no birthday yet

        // an incomplete profile asks for it first
        home.findViewById(R.id.tv_btn_apply).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // The dialog reuses the tv_outlog_title view for its message, and its sure button leads to
        // the profile editor.
        assertEquals("请您先完善您的个人信息！", ((TextView) tip.findViewById(R.id.tv_outlog_title)).getText().toString());
        tip.findViewById(R.id.btn_sure).performClick();
        assertEquals(PersonEditActivity.class.getName(), BAccounts.nextStarted().getComponent().getClassName());

        completeProfile(id);
        // Per the asserts below, status 3 shows 认证失败, and the auth_mark is handed to
        // FailCertificationActivity as its content extra.
        BProfile.post("/Dev/Set_auth/", "{\"user_id\":\"" + id + "\",\"status\":3,\"auth_mark\":\"照片不清晰\"}");
        // Pausing and resuming the same controller makes the tab fetch the new status without
        // building a new screen.
        controller.pause().resume();
        BAccounts.waitUntil(() -> "认证失败".equals(text(home, R.id.tv_btn_apply)));
        home.findViewById(R.id.tv_btn_apply).performClick();
        Intent failed = BAccounts.nextStarted();
        assertEquals(FailCertificationActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("照片不清晰", failed.getStringExtra("content"));
        assertEquals(1, failed.getIntExtra("step", 0));

        // Status 1 brings back 点击认证, and the button now opens ApplyActivity at step 1.
        BProfile.post("/Dev/Set_auth/", "{\"user_id\":\"" + id + "\",\"status\":1}");
        controller.pause().resume();
        BAccounts.waitUntil(() -> "点击认证".equals(text(home, R.id.tv_btn_apply)));
        home.findViewById(R.id.tv_btn_apply).performClick();
        Intent apply = BAccounts.nextStarted();
        assertEquals(ApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(1, apply.getIntExtra("step", 0));

        // in review: the button does nothing
        BProfile.post("/Dev/Set_auth/", "{\"user_id\":\"" + id + "\",\"status\":2}");
        controller.pause().resume();
        BAccounts.waitUntil(() -> "认证中".equals(text(home, R.id.tv_btn_apply)));
        home.findViewById(R.id.tv_btn_apply).performClick();
        // The started-activity check is made on the application, so a start from any context would
        // be caught.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
