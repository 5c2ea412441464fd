/*
 * Robolectric tests for FansActivity in both modes, the fans list and the following list, using
 * accounts and follow links created through BProfile on a stub server. The follow button on a row
 * is checked two ways: through the activity's own fansList model and through each user's fan count
 * on the server. A tap on the row itself must open that user's page.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.model.FansModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** Fans and following lists: follow and unfollow from a row, and a row opening that user's page. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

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
     * Type 0 opens the fans list and type 1 opens the following list, as the titles checked in the
     * tests show.
     */
    static FansActivity open(String userId, int type) {
        return Robolectric.buildActivity(FansActivity.class,
                FansActivity.createIntent(RuntimeEnvironment.getApplication(), userId, type)).setup().get();
    }

    static String followOf(FansActivity a, int row) {
        // Reading the activity's fansList checks the model behind the rows, not the text drawn in
        // a row.
        List<FansModel.DataEntity> list = a.fansList;
        return list.get(row).getIs_follow();
    }

    @Test
    public void fanIsFollowedBackAndTheSecondTapUnfollows() throws Exception {
        String id = BProfile.signIn("13800000731");
        String fan = BProfile.other("13800000732");
        // The fan follows the signed-in user, so the signed-in user has one fan who is not yet
        // followed back.
        BProfile.post("/interaction/follow/", "{\"user_id\":\"" + fan + "\",\"to_user_id\":\"" + id + "\"}");
        FansActivity fans = open(id, 0);
        assertEquals("粉丝列表", ((TextView) fans.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = fans.findViewById(R.id.fans_recyclerview);
        // The wait also requires a view holder, because the adapter count can change before row 0
        // has been laid out.
        BAccounts.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("0", followOf(fans, 0));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_fans_follow).performClick();
        BAccounts.waitForToast("关注成功");
        assertEquals("1", followOf(fans, 0));
        // The server-side fan count of the fan confirms that the follow was really stored, not
        // only shown.
        assertEquals("1", BProfile.info(fan).get("fans_num").getAsString());

        // The view holder is looked up again, since the row may have been rebound after the first
        // tap.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_fans_follow).performClick();
        BAccounts.waitForToast("取消关注成功");
        assertEquals("0", followOf(fans, 0));
        assertEquals("0", BProfile.info(fan).get("fans_num").getAsString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = BAccounts.nextStarted();
        assertEquals(OtherPersonCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(fan, page.getStringExtra("user_id"));
    }

    @Test
    public void followingListShowsWhomTheUserFollows() throws Exception {
        String id = BProfile.signIn("13800000733");
        String star = BProfile.other("13800000734");
        // Here the signed-in user follows the other account, so that account appears in the
        // following list marked as followed.
        BProfile.post("/interaction/follow/", "{\"user_id\":\"" + id + "\",\"to_user_id\":\"" + star + "\"}");
        FansActivity following = open(id, 1);
        assertEquals("关注列表", ((TextView) following.findViewById(R.id.tv_title)).getText().toString());
        BAccounts.waitUntil(() -> following.fansList.size() == 1);
        assertEquals(star, following.fansList.get(0).getUser_id());
        assertEquals("1", followOf(following, 0));
    }
}
