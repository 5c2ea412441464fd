/*
 * Checks how another user's profile page loads, follows and reports against a stub server started
 * once for the class. The single test signs one user in, gives a second account a signature, sex
 * and birthday through the update endpoint, and opens the page with that account's id in the
 * "user_id" extra. It then checks the header and details, follows and unfollows while watching the
 * rl_income row and the server's fan count, files a report through the confirm dialog, and checks
 * the intent that the tv_about_other row starts.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Another user's page: header, details with age and constellation, follow, report and the lists. */
@RunWith(RobolectricTestRunner.class)
public class OtherPersonCenterActivityTest {

    /**
     * Shared by every test in the class: started once before them and stopped once after, so all
     * tests see the same server state.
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
     * A view with this id that is not a TextView throws ClassCastException, and a missing one
     * throws NullPointerException.
     */
    static String text(OtherPersonCenterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserFollowsAndReports() throws Exception {
        BProfile.signIn("13800000741");
        String other = BProfile.other("13800000742");
        // The age and sign asserted below both come from this birthday value, which the server
        // stores in seconds.
        BProfile.post("/User/Update_info/", "{\"user_id\":\"" + other + "\",\"sign\":\"签名\",\"sex\":\"1\",\"birthday\":\"953985600\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonCenterActivity.class).putExtra("user_id", other);
        OtherPersonCenterActivity page = Robolectric.buildActivity(OtherPersonCenterActivity.class, intent).setup().get();
        // The profile loads asynchronously, so the test waits for both the nickname and the
        // signature before it reads any other field.
        BAccounts.waitUntil(() -> "新朋友0742".equals(text(page, R.id.tv_nick_name_other)) && "签名".equals(text(page, R.id.tv_other_person_nick)));
        assertEquals("0", text(page, R.id.tv_fans_sum_other));
        assertEquals(other, text(page, R.id.tv_other_xingshangid));
        assertEquals(BProfile.age(2000, 3, 25), text(page, R.id.tv_other_age));
        assertEquals("白羊座", text(page, R.id.tv_other_constellation));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_income).getVisibility());

        // This changes the birthday only on the server, so the page can show the new age only
        // after it reloads the profile.
        BProfile.post("/User/Update_info/", "{\"user_id\":\"" + other + "\",\"birthday\":\"" + BProfile.turns20Tomorrow() + "\"}");
        page.findViewById(R.id.bt_follow).performClick();
        BAccounts.waitForToast("关注成功");
        BAccounts.waitUntil(() -> page.findViewById(R.id.rl_income).getVisibility() == View.GONE);
        // reloaded after the follow: not a year older before the birthday
        assertEquals("19", text(page, R.id.tv_other_age));
        // fans_num is read back from the server, so this checks that the follow was stored and not
        // only shown.
        assertEquals("1", BProfile.info(other).get("fans_num").getAsString());
        page.findViewById(R.id.bt_follow).performClick();
        BAccounts.waitForToast("取消关注成功");
        BAccounts.waitUntil(() -> page.findViewById(R.id.rl_income).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.bt_report).performClick();
        // Confirming the dialog sends the report, and the result appears as a snackbar found in
        // the page's own view tree.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        BAccounts.waitUntil(() -> {
            TextView tip = page.findViewById(R.id.snackbar_text);
            return tip != null && page.getString(R.string.report_tip).equals(tip.getText().toString());
        });

        page.findViewById(R.id.tv_about_other).performClick();
        Intent following = BAccounts.nextStarted();
        // The row must open the fans list for this user, with the FANSORATTENED flag set to 1.
        assertEquals(FansActivity.class.getName(), following.getComponent().getClassName());
        assertEquals(other, following.getStringExtra("USERID"));
        assertEquals(1, following.getIntExtra("FANSORATTENED", -1));
    }
}
