/*
 * Robolectric tests of LiveRoomActivity against a StubServer, where LiveFixture.Peer objects act
 * as other IM clients that send JSON commands, keyed by cmdID, to the room's group or by C2C and
 * wait for the commands the app sends. watch and enter make the app user a viewer of a room opened
 * by a peer and found through the server's live list; goLive instead makes the app user the host
 * through ReleasLiveActivity. Each test then sends commands, moves the paused main looper with
 * idleFor and polls with LiveFixture.waitUntil, checking counters, dialogs, started activities,
 * result codes and QavsdkControl state. The fields hold one test's room and are set by those
 * helpers.
 */
package com.dorvatia.hezong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.dialogs.TipsDialog;
import com.dorvatia.hezong.home.bean.LiveBean;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.live.immodel.LiveResultModle;
import com.dorvatia.hezong.model.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.av.sdk.AVAudioCtrl;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The live room as a viewer (entered from a home list item, the host played by a second IM client)
 * and as a host (after going live), with the IM commands each side reacts to.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    private static StubServer server;

    /**
     * The signed-in app user, as a viewer or as the host, depending on which helper set it.
     */
    private UserInfo me;
    /**
     * Kept so tests can move the room through pause, stop and resume themselves.
     */
    private ActivityController<LiveRoomActivity> controller;
    private LiveRoomActivity room;
    /**
     * The peer that owns the room; goLive leaves it unset, so host-side tests use me instead.
     */
    private LiveFixture.Peer host;
    /**
     * IM group id of the room; every group send and member lookup is aimed at it.
     */
    private String chatId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clicksAnswer() {
        BAccounts.freshClicks();
    }

    @After
    public void forgetRooms() throws Exception {
        // Runs after every test so that rooms opened by one test are dropped from the fixture
        // before the next one starts.
        LiveFixture.forgetRooms();
    }

    private static void idleFor(long ms) {
        // The looper is paused, so the room's timers and posted work only run when this moves the
        // clock forward by ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        // Counters are compared as their shown text, such as "2", not as numbers.
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private static String enter(LiveFixture.Peer p) {
        // Builds the 4000 a peer sends on entering: cID is its user id, cNickName comes from its
        // user JSON, cUserName is its id, the avatar is empty and the message is "hi".
        return "{\"cmdID\":\"4000\",\"cID\":\"" + p.userId() + "\",\"cNickName\":\""
                + p.user.get("user_nick_name").getAsString() + "\",\"cUserName\":\"" + p.id
                + "\",\"cAvatar\":\"\",\"cMessage\":\"hi\"}";
    }

    /** A viewer of the room: joins its group and says so (4000). */
    private LiveFixture.Peer viewer() throws Exception {
        // A new phone for each viewer, so every call adds a distinct member to the room.
        LiveFixture.Peer v = new LiveFixture.Peer(LiveFixture.newPhone());
        v.joinGroup(chatId);
        v.send("Group", chatId, enter(v));
        return v;
    }

    /** A host (second IM client) is live; the app user taps it in the home list and watches. */
    private void watch() throws Exception {
        host = new LiveFixture.Peer(LiveFixture.newPhone());
        // openRoom returns the new group's chat id, which enter then looks for in the live list.
        chatId = host.openRoom("一起聊天");
        enter();
    }

    /** The app user taps the live of {@code host} in the home list and watches. */
    private void enter() throws Exception {
        me = LiveFixture.signIn(LiveFixture.newPhone());
        LiveFixture.topActivity(LiveRoomActivity.class);
        // The AV room is keyed by the host's user id as an int, so a non-numeric id fails here
        // with NumberFormatException.
        StarApplication.getQavsdkControl().enterRoom(Integer.parseInt(host.userId()));
        LiveBean.DataBean bean = null;
        // Page 1 of the live list is searched for this chat id; if more than one entry matches the
        // last one wins, and if none matches bean stays null.
        for (LiveBean.DataBean b : new Gson().fromJson(BAccounts.post("/Live/Get_live_list/", "{\"page\":1}"),
                LiveBean.class).getData()) {
            if (chatId.equals(b.getChat_id())) bean = b;
        }
        Intent intent = LiveRoomActivity.getLiveRoomIntent(RuntimeEnvironment.getApplication(), bean);
        controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        room = controller.get();
        // Moves the clock just past one second so that timed work the room does on entry has run
        // before the host waits for its 4000.
        idleFor(1100);
        host.await("4000");
        // the room's member list (/User/Get_room_user_info) holds the viewer
        LiveFixture.waitUntil(() -> room.findMemberInfo(room.mFXMemberList, me.getUser_id()) != null);
    }

    /** The app user goes live through ReleasLiveActivity and is in the room as its host. */
    private void goLive() throws Exception {
        me = LiveFixture.signIn(LiveFixture.newPhone());
        // The camera permission is granted before the release screen is built, since going live
        // starts the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LiveFixture.topActivity(ReleasLiveActivity.class);
        ReleasLiveActivity a = Robolectric.setupActivity(ReleasLiveActivity.class);
        ((EditText) a.findViewById(R.id.live_title)).setText("我的直播");
        a.findViewById(R.id.btn_show).performClick();
        // The intent that btn_show started carries the group id and is reused as-is to open the
        // room as its host.
        Intent intent = LiveFixture.nextStarted();
        chatId = intent.getStringExtra("groupid");
        LiveFixture.topActivity(LiveRoomActivity.class);
        controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        room = controller.get();
        // A count of "1" is the host alone, with no viewers in yet.
        LiveFixture.waitUntil(() -> "1".equals(text(R.id.guest_count_tv)));
    }

    /** {@code n} hearts from {@code from} for the host {@code to} (3000) or the PK's challenger {@code to} (3001). */
    private void hearts(LiveFixture.Peer from, String cmd, String to, int n) throws Exception {
        // 3000 names the host under aID and 3001 names the challenger under bID, with count sent
        // as a string; hearts(fan, "3001", "42", 2) sends
        // {"cmdID":"3001","bID":"42","selfID":<fan's id>,"count":"2"}.
        from.send("Group", chatId, "{\"cmdID\":\"" + cmd + "\",\"" + ("3000".equals(cmd) ? "aID" : "bID") + "\":\"" + to
                + "\",\"selfID\":\"" + from.userId() + "\",\"count\":\"" + n + "\"}");
    }

    /** Confirms the room's tips dialog (quit, quit PK). */
    private void confirmTips() {
        Dialog tips = null;
        // The last showing TipsDialog wins; when none is showing, tips stays null and the click
        // below throws, which fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof TipsDialog && d.isShowing()) tips = d;
        tips.findViewById(R.id.btn_sure).performClick();
        // Lets work posted by the confirm click run before the caller checks its effects.
        idleFor(10);
    }

    /** A tap (Butter Knife lets the next one through once the looper has run). */
    private void click(int id) {
        room.findViewById(id).performClick();
        idleFor(10);
    }

    @Test
    public void viewerEntersAndSeesAudienceAndPraise() throws Exception {
        host = new LiveFixture.Peer(LiveFixture.newPhone());
        chatId = host.openRoom("一起聊天");
        LiveFixture.Peer fan = viewer();
        // Both hearts are sent before the app user enters, so the count of 2 has to come from the
        // room's state, not from messages the app saw arrive.
        hearts(fan, "3000", host.userId(), 1);
        hearts(fan, "3000", host.userId(), 1);

        me = LiveFixture.signIn(LiveFixture.newPhone());
        LiveFixture.topActivity(LiveRoomActivity.class);
        StarApplication.getQavsdkControl().enterRoom(Integer.parseInt(host.userId()));
        // Takes the first listed live, which assumes this test's room is at the head of the list.
        LiveBean.DataBean bean = new Gson().fromJson(BAccounts.post("/Live/Get_live_list/", "{\"page\":1}"),
                LiveBean.class).getData().get(0);
        room = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.getLiveRoomIntent(RuntimeEnvironment.getApplication(), bean)).setup().get();
        idleFor(1100);

        // Filtering on cID skips the fan's earlier 4000 and waits for the app user's own.
        JsonObject entered = host.await("4000", "cID", me.getUser_id());
        assertEquals(me.getUserName(), entered.get("cUserName").getAsString());
        // The room announces the entry as a 5001 comment built from the user's nickname.
        host.await("5001", "selfMessage", "轻轻地“" + me.getUserNickName() + "”来了");
        LiveFixture.waitUntil(() -> "2".equals(text(R.id.zan_count_tv)));
        // the host and the fan at least (the app user once its join is through)
        assertTrue(Integer.parseInt(text(R.id.guest_count_tv)) >= 2);
        // The host's stream holds view index 0, the big view.
        assertEquals(0, StarApplication.getQavsdkControl().getViewIndexByID(host.id));
    }

    @Test
    public void commentGoesOutAndShowsWhenTheServerEchoesIt() throws Exception {
        watch();
        ListView list = (ListView) room.findViewById(R.id.im_msg_items);
        LiveFixture.waitUntil(() -> list.getAdapter().getCount() == 1); // the own "came in" comment
        click(R.id.liveroom_bottom_comment);
        assertEquals(View.VISIBLE, room.findViewById(R.id.liveroom_sendmsg_ll).getVisibility());
        EditText input = (EditText) room.findViewById(R.id.liveroom_comment_et);

        StringBuilder tooLong = new StringBuilder();
        // Sixty characters, which the room refuses to send, showing the toast checked below.
        for (int i = 0; i < 60; i++) tooLong.append("长");
        input.setText(tooLong);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        LiveFixture.waitForToast("消息太长，发送失败");

        input.setText("主播好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The box is cleared at once on send, before any echo comes back.
        assertEquals("", input.getText().toString());
        JsonObject echo = host.await("5001", "selfMessage", "主播好");
        assertEquals(me.getUser_id(), echo.get("selfID").getAsString());
        // The comment reaches the list only once the server echoes the 5001 back, so it is the
        // second row, at index 1.
        LiveFixture.waitUntil(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("主播好", ((TextView) row.findViewById(R.id.chatmsg_content_tv)).getText().toString());
        // The nickname is shown with a full-width colon after it.
        assertEquals(me.getUserNickName() + "：", ((TextView) row.findViewById(R.id.chatmsg_nickname_tv)).getText().toString());
    }

    @Test
    public void heartsGoToTheHostAndCountForSenderAndOthers() throws Exception {
        watch();
        LiveFixture.waitUntil(() -> "0".equals(text(R.id.zan_count_tv)));
        // A one-element array, so the anonymous listener can change the count it shares with the
        // test.
        final int[] hearts = {0};
        ((ViewGroup) room.findViewById(R.id.praiselayout1)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        click(R.id.liveroom_bottom_praise);
        // The tap adds its heart view at once, before the server has seen the 3000.
        assertEquals(1, hearts[0]);
        JsonObject praise = host.await("3000");
        assertEquals(host.userId(), praise.get("aID").getAsString());
        assertEquals(me.getUser_id(), praise.get("selfID").getAsString());
        assertEquals("1", praise.get("count").getAsString());
        LiveFixture.waitUntil(() -> "1".equals(text(R.id.zan_count_tv)));

        LiveFixture.Peer fan = viewer();
        hearts(fan, "3000", host.userId(), 1);
        LiveFixture.waitUntil(() -> "2".equals(text(R.id.zan_count_tv)));
        // A heart from another client also adds one view, making 2 heart views and a count of 2.
        assertEquals(2, hearts[0]);
    }

    @Test
    public void viewerInvitesTheHostToPkAndCancels() throws Exception {
        watch();
        click(R.id.liveroom_bottom_pk_fl);
        // Before the host's client has acknowledged this viewer, the PK button opens no wait
        // dialog.
        assertEquals(null, room.getSupportFragmentManager().findFragmentByTag("pkWaitTipsDialog"));

        // the host's client acknowledges the viewer (1005), which lets the viewer challenge
        host.send("C2C", me.getUserName(), "{\"cmdID\":\"1005\",\"cID\":\"" + me.getUser_id() + "\"}");
        idleFor(100);
        // The 1005 arrives asynchronously, so the button is clicked again on each poll until the
        // wait dialog shows.
        LiveFixture.waitUntil(() -> {
            click(R.id.liveroom_bottom_pk_fl);
            return room.getSupportFragmentManager().findFragmentByTag("pkWaitTipsDialog") != null;
        });
        JsonObject invite = host.await("1000");
        // The invite names the host by its id under aID, not by its user id.
        assertEquals(host.id, invite.get("aID").getAsString());
        assertEquals(me.getUser_id(), invite.get("selfID").getAsString());
        assertEquals(me.getUserName(), invite.get("selfStream").getAsString());

        DialogFragment wait = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("pkWaitTipsDialog");
        wait.getDialog().findViewById(R.id.invited_cancle_btn).performClick();
        // Cancelling from the wait dialog sends 1002 with the viewer's own id.
        JsonObject cancel = host.await("1002");
        assertEquals(me.getUser_id(), cancel.get("selfID").getAsString());
    }

    @Test
    public void unansweredInviteLapsesWhileTheAppIsAway() throws Exception {
        watch();
        host.send("C2C", me.getUserName(), "{\"cmdID\":\"1005\",\"cID\":\"" + me.getUser_id() + "\"}");
        idleFor(100);
        LiveFixture.waitUntil(() -> {
            click(R.id.liveroom_bottom_pk_fl);
            return room.getSupportFragmentManager().findFragmentByTag("pkWaitTipsDialog") != null;
        });
        host.await("1000");

        // Pausing, saving state and stopping puts the app in the background with the invite still
        // pending.
        controller.pause().saveInstanceState(new Bundle()).stop();
        idleFor(31000);
        // With no answer within 31 seconds of looper time, the invite is withdrawn by the same
        // 1002 a cancel sends.
        assertEquals(me.getUser_id(), host.await("1002").get("selfID").getAsString());
    }

    @Test
    public void hostPicksAChallengerAndSeesTheTiedResult() throws Exception {
        goLive();
        LiveFixture.Peer guest = viewer();
        // A count of 2 is the host plus the guest.
        LiveFixture.waitUntil(() -> "2".equals(text(R.id.guest_count_tv)));
        hearts(guest, "3000", me.getUser_id(), 2);          // before the PK
        // Two hearts before the PK put the host's PK counter at 2.
        LiveFixture.waitUntil(() -> "2".equals(text(R.id.topbar_hostpraisecount_tv)));
        // The guest invites by C2C, naming the host by its user name under aID.
        guest.send("C2C", me.getUserName(), "{\"cmdID\":\"1000\",\"aID\":\"" + me.getUserName() + "\",\"selfID\":\""
                + guest.userId() + "\",\"selfStream\":\"" + guest.id + "\",\"selfNickName\":\"g\",\"selfAvatar\":\"\"}");
        // The bottom bar counts one waiting challenger.
        LiveFixture.waitUntil(() -> "1".equals(text(R.id.liveroom_bottom_challengercount_tv)));

        click(R.id.liveroom_bottom_pk_fl);
        idleFor(10);
        DialogFragment list = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("challengerListDialogNew");
        list.getDialog().findViewById(R.id.choose_btn).performClick();
        // Picking the challenger sends 1001, naming the host by user id, the guest by user id and
        // the guest's stream by its id.
        JsonObject accept = guest.await("1001");
        assertEquals(me.getUser_id(), accept.get("aID").getAsString());
        assertEquals(guest.userId(), accept.get("bID").getAsString());
        assertEquals(guest.id, accept.get("bStream").getAsString());

        // The guest's 1006 is what starts the PK on the host's screen and brings up its views and
        // countdown.
        guest.send("Group", chatId, "{\"cmdID\":\"1006\",\"bID\":\"" + guest.userId() + "\"}");
        LiveFixture.waitUntil(() -> room.findViewById(R.id.id_pk).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.findViewById(R.id.progressbar_pk).getVisibility());
        hearts(guest, "3001", guest.userId(), 2);           // for the challenger, during the PK
        LiveFixture.waitUntil(() -> "2".equals(text(R.id.topbar_guestpraisecount_tv)));
        // Hearts for the challenger during the PK leave the host's counter at 2.
        assertEquals("2", text(R.id.topbar_hostpraisecount_tv));

        // the host quits the PK: the server ends it and sends the result (1004) to the room
        click(R.id.liveroom_bottom_home);
        confirmTips();
        JsonObject quit = guest.await("1003");
        // The quit names the host's own stream as the one to close, and the host as the one
        // quitting.
        assertEquals(me.getUserName(), quit.get("closeStream").getAsString());
        assertEquals(me.getUser_id(), quit.get("quitID").getAsString());
        LiveFixture.waitUntil(() -> room.findViewById(R.id.pkresult_win_ll).getVisibility() == View.VISIBLE);
        LinearLayout win = (LinearLayout) room.findViewById(R.id.pkresult_win_ll);
        LinearLayout lost = (LinearLayout) room.findViewById(R.id.pkresult_lost_ll);
        assertEquals(View.VISIBLE, win.getVisibility());
        assertEquals(View.VISIBLE, lost.getVisibility());
        // a tie, as the counters read: both sides wear the crown, the host on the left
        assertEquals(me.getUserNickName(), ((TextView) win.findViewById(R.id.pkresult_nickname)).getText().toString());
        assertEquals(R.drawable.crown2x, shadowOf(win.findViewById(R.id.pkresult_icon).getBackground()).getCreatedFromResId());
        // Traced from the counters, host 2 and guest 2, the result is a tie, so both sides get the
        // crown and neither gets a sad icon.
        assertEquals(R.drawable.crown2x, shadowOf(lost.findViewById(R.id.pkresult_icon).getBackground()).getCreatedFromResId());
        assertEquals("2", ((TextView) win.findViewById(R.id.pkresult_praisecount_tv)).getText().toString());
        assertEquals("2", ((TextView) lost.findViewById(R.id.pkresult_praisecount_tv)).getText().toString());
        // a quit from the dialog is no accident: closing the result keeps the live going
        click(R.id.close_pkresult_iv);
        assertFalse(room.isFinishing());
    }

    /** A guest back in time stays in the PK; one away too long leaves the room as a viewer does. */
    @Test
    public void chosenGuestAwayTooLongLeavesAsAViewer() throws Exception {
        watch();
        // The host picks the app user as challenger; the room answers with 1006.
        host.send("Group", chatId, "{\"cmdID\":\"1001\",\"aID\":\"" + host.userId() + "\",\"bID\":\""
                + me.getUser_id() + "\",\"bStream\":\"" + me.getUserName() + "\"}");
        host.await("1006");
        Field away = LiveRoomActivity.class.getDeclaredField("backgroundTime"); // seconds, counted once a second
        away.setAccessible(true);

        // Pausing and resuming at once counts as coming back in time.
        controller.pause().resume();
        // Set just before the room checks it, so with the app in front it must not leave.
        away.setInt(room, 19);
        // Moves the looper in step with real time for about 2.5 seconds, so the once-a-second
        // counter ticks at least twice whichever clock drives it.
        for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idleFor(10);
        }
        assertFalse(room.isFinishing());
        assertEquals(View.VISIBLE, room.findViewById(R.id.progressbar_pk).getVisibility());

        controller.pause();
        // Left paused with the same count, the room leaves and sends the 2002 that a viewer sends
        // on leaving.
        away.setInt(room, 19);
        assertEquals(me.getUser_id(), host.await("2002").get("cID").getAsString());
    }

    @Test
    public void chosenGuestOpensTheCameraAndQuitsThePk() throws Exception {
        watch();
        host.send("Group", chatId, "{\"cmdID\":\"1001\",\"aID\":\"" + host.userId() + "\",\"bID\":\""
                + me.getUser_id() + "\",\"bStream\":\"" + me.getUserName() + "\"}");
        // Being picked makes the room answer at once with 1006 naming the app user.
        assertEquals(me.getUser_id(), host.await("1006").get("bID").getAsString());
        // A chosen guest's camera is switched on for the PK.
        assertTrue(StarApplication.getQavsdkControl().getIsEnableCamera());
        assertEquals(View.VISIBLE, room.findViewById(R.id.id_pk).getVisibility());

        assertEquals(View.VISIBLE, room.findViewById(R.id.progressbar_pk).getVisibility());
        click(R.id.liveroom_bottom_home);
        confirmTips();
        // confirming closes the guest's camera and stops the countdown, ahead of the server's result
        assertFalse(StarApplication.getQavsdkControl().getIsEnableCamera());
        assertEquals(View.GONE, room.findViewById(R.id.progressbar_pk).getVisibility());
        JsonObject quit = host.await("1003");
        assertEquals(me.getUserName(), quit.get("closeStream").getAsString());
        LiveFixture.waitUntil(() -> room.findViewById(R.id.pkresult_win_ll).getVisibility() == View.VISIBLE);
        // The result arriving afterwards does not switch the camera back on.
        assertFalse(StarApplication.getQavsdkControl().getIsEnableCamera());
    }

    /** A viewer who comes in during a second PK sees the live's host hearts and this PK's challenger hearts, as the result scores them. */
    @Test
    public void lateViewerSeesTheCountersTheResultScores() throws Exception {
        host = new LiveFixture.Peer(LiveFixture.newPhone());
        chatId = host.openRoom("一起聊天");
        LiveFixture.Peer fan = viewer();
        LiveFixture.Peer guest = viewer();
        String pk = "{\"cmdID\":\"1001\",\"aID\":\"" + host.userId() + "\",\"bID\":\"" + guest.userId()
                + "\",\"bStream\":\"" + guest.id + "\"}";
        String quit = "{\"cmdID\":\"1003\",\"closeStream\":\"" + guest.id + "\",\"quitID\":\"" + host.userId() + "\"}";
        hearts(fan, "3000", host.userId(), 2);
        host.send("Group", chatId, pk);
        hearts(fan, "3001", guest.userId(), 1);
        host.send("Group", chatId, quit);
        // Waiting for the 1004 makes sure the first PK is over before the second one starts.
        host.await("1004");
        host.send("Group", chatId, pk);
        hearts(fan, "3000", host.userId(), 3);
        hearts(fan, "3001", guest.userId(), 4);

        enter();
        LiveFixture.waitUntil(() -> "4".equals(text(R.id.topbar_guestpraisecount_tv)));
        // Traced: host hearts count for the whole live, 2 + 3 = 5, while the challenger counter
        // shows only this PK's 4 and drops the first PK's 1.
        assertEquals("5", text(R.id.topbar_hostpraisecount_tv));
        // The room's heart count matches the host total, 5.
        assertEquals("5", text(R.id.zan_count_tv));
        host.send("Group", chatId, quit);
        LiveFixture.waitUntil(() -> room.findViewById(R.id.pkresult_win_ll).getVisibility() == View.VISIBLE);
        LinearLayout win = (LinearLayout) room.findViewById(R.id.pkresult_win_ll);
        LinearLayout lost = (LinearLayout) room.findViewById(R.id.pkresult_lost_ll);
        assertEquals(host.user.get("user_nick_name").getAsString(),
                ((TextView) win.findViewById(R.id.pkresult_nickname)).getText().toString());
        // The host wins 5 to 4, the same scores the counters showed.
        assertEquals("5", ((TextView) win.findViewById(R.id.pkresult_praisecount_tv)).getText().toString());
        assertEquals("4", ((TextView) lost.findViewById(R.id.pkresult_praisecount_tv)).getText().toString());
    }

    @Test
    public void pkResultShowsWinnerAndLoser() throws Exception {
        watch();
        LiveFixture.Peer guest = viewer();
        // A count of 3 is the host, the app user and the guest.
        LiveFixture.waitUntil(() -> "3".equals(text(R.id.guest_count_tv)));
        // A 1004 that names the guest as winner with 5 against the host's 2, and accident false.
        host.send("Group", chatId, "{\"cmdID\":\"1004\",\"chatID\":\"" + chatId + "\",\"aID\":\"" + host.userId()
                + "\",\"bID\":\"" + guest.userId() + "\",\"aPraise\":\"2\",\"bPraise\":\"5\",\"winID\":\""
                + guest.userId() + "\",\"closeStream\":\"" + guest.id + "\",\"accident\":false}");
        LiveFixture.waitUntil(() -> room.findViewById(R.id.pkresult_win_ll).getVisibility() == View.VISIBLE);
        LinearLayout win = (LinearLayout) room.findViewById(R.id.pkresult_win_ll);
        LinearLayout lost = (LinearLayout) room.findViewById(R.id.pkresult_lost_ll);
        assertEquals(guest.user.get("user_nick_name").getAsString(),
                ((TextView) win.findViewById(R.id.pkresult_nickname)).getText().toString());
        assertEquals("5", ((TextView) win.findViewById(R.id.pkresult_praisecount_tv)).getText().toString());
        assertEquals("2", ((TextView) lost.findViewById(R.id.pkresult_praisecount_tv)).getText().toString());
        // The losing side gets the sad icon in place of the crown.
        assertEquals(R.drawable.sad2x, shadowOf(lost.findViewById(R.id.pkresult_icon).getBackground()).getCreatedFromResId());

        click(R.id.close_pkresult_iv);
        // Closing the result hides it and brings back the bottom bar, and the room stays open.
        assertEquals(View.GONE, win.getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.id_livingroom_bottom).getVisibility());
        assertFalse(room.isFinishing());
    }

    @Test
    public void heartGoesToWhoeverIsInTheBigView() throws Exception {
        watch();
        LiveFixture.Peer guest = viewer();
        LiveFixture.waitUntil(() -> "3".equals(text(R.id.guest_count_tv)));
        host.send("Group", chatId, "{\"cmdID\":\"1006\",\"bID\":\"" + guest.userId() + "\"}");
        // After the 1006 the guest's stream is in the small view, at index 1.
        LiveFixture.waitUntil(() -> StarApplication.getQavsdkControl().getViewIndexByID(guest.id) == 1);

        click(R.id.liveroom_bottom_praise);
        // With the host in the big view, the app user's heart goes out as 3000 to the host.
        assertEquals(host.userId(), host.await("3000").get("aID").getAsString());
        // others' hearts count on their own side's counter, whichever view is big
        hearts(guest, "3001", guest.userId(), 1);
        LiveFixture.waitUntil(() -> "1".equals(text(R.id.topbar_guestpraisecount_tv)));

        // tapping the small view brings the guest to the big one
        room.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_SHOW_VIDEO_MEMBER_INFO"));
        idleFor(10);
        // After the broadcast the guest holds index 0, the big view.
        assertEquals(0, StarApplication.getQavsdkControl().getViewIndexByID(guest.id));
        click(R.id.liveroom_bottom_praise);
        // Filtering on selfID skips the guest's own 3001 and finds the app user's, aimed at the
        // guest.
        assertEquals(guest.userId(), host.await("3001", "selfID", me.getUser_id()).get("bID").getAsString());
        LiveFixture.waitUntil(() -> "2".equals(text(R.id.topbar_guestpraisecount_tv)));
        // A heart for the guest does not raise the room's heart count, which stays at the 1 given
        // to the host.
        assertEquals("1", text(R.id.zan_count_tv));

        hearts(guest, "3001", guest.userId(), 1);
        // The guest counter now reads 3: one guest heart, then the app user's, then one more guest
        // heart.
        LiveFixture.waitUntil(() -> "3".equals(text(R.id.topbar_guestpraisecount_tv)));
        hearts(guest, "3000", host.userId(), 1);
        // The host counter reads 2: the app user's first heart plus the guest's.
        LiveFixture.waitUntil(() -> "2".equals(text(R.id.topbar_hostpraisecount_tv)));
    }

    @Test
    public void membersComeAndGoAndADeletedGroupClosesTheRoom() throws Exception {
        watch();
        LiveFixture.waitUntil(() -> Integer.parseInt(text(R.id.guest_count_tv)) >= 1);
        // Read only once the count has loaded, as the base for the changes that follow.
        int before = Integer.parseInt(text(R.id.guest_count_tv));
        LiveFixture.Peer fan = viewer();
        LiveFixture.waitUntil(() -> String.valueOf(before + 1).equals(text(R.id.guest_count_tv)));
        // A member's 2002 takes the count back down to its earlier value.
        fan.send("Group", chatId, "{\"cmdID\":\"2002\",\"cID\":\"" + fan.userId() + "\"}");
        LiveFixture.waitUntil(() -> String.valueOf(before).equals(text(R.id.guest_count_tv)));

        // Deleting the group on the server closes the room from the app side.
        host.call("/im/group_delete", "{\"group_id\":\"" + chatId + "\"}");
        LiveFixture.waitUntil(() -> room.isFinishing());
        // Result code 30000, the same a viewer's own leaving gives.
        assertEquals(30000, shadowOf(room).getResultCode());
    }

    @Test
    public void membersFetchedAgainAreCountedOnce() throws Exception {
        watch();
        int before = Integer.parseInt(text(R.id.guest_count_tv));
        // The new member joins the group without sending 4000, so only fetching the members again
        // can count it.
        new LiveFixture.Peer(LiveFixture.newPhone()).joinGroup(chatId);
        // the AV room reports the join on the server: the room asks for its members again
        room.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_INSERT_ROOM_TO_SERVER_COMPLETE"));
        LiveFixture.waitUntil(() -> !String.valueOf(before).equals(text(R.id.guest_count_tv)));
        // Exactly one more: the members fetched again are not counted a second time.
        assertEquals(String.valueOf(before + 1), text(R.id.guest_count_tv));
    }

    @Test
    public void reportAndFollowFromTheHostAvatar() throws Exception {
        watch();
        LiveFixture.waitUntil(() -> Integer.parseInt(text(R.id.guest_count_tv)) >= 1);
        click(R.id.header_iv);
        idleFor(10);
        // The host's card is the dialog fragment tagged "dialog".
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("dialog");
        Dialog d = card.getDialog();
        // Waits until the card has loaded the follow state and shows the unfollowed label.
        LiveFixture.waitUntil(() -> "关注TA".equals(((TextView) d.findViewById(R.id.persondialog_attened)).getText().toString()));
        assertEquals(host.user.get("user_nick_name").getAsString(),
                ((TextView) d.findViewById(R.id.persondialog_username)).getText().toString());

        d.findViewById(R.id.persondialog_attened).performClick();
        LiveFixture.waitForToast("关注成功");
        assertEquals("已关注", ((TextView) d.findViewById(R.id.persondialog_attened)).getText().toString());
        // The server now records the follow, with is_follow "1".
        assertEquals("1", BAccounts.post("/User/Get_user_info/", "{\"to_user_id\":\"" + host.userId()
                + "\",\"user_id\":\"" + me.getUser_id() + "\"}").getAsJsonObject("data").get("is_follow").getAsString());

        d.findViewById(R.id.persondialog_report).performClick();
        // Reporting closes the card and shows its tip in a snackbar.
        LiveFixture.waitUntil(() -> !card.isVisible());
        TextView snack = (TextView) room.findViewById(R.id.snackbar_text);
        assertEquals(room.getString(R.string.report_tip), snack.getText().toString());
    }

    @Test
    public void shareGoesThroughWechatAndWeibo() throws Exception {
        watch();
        click(R.id.liveroom_bottom_share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.iv_wechat).performClick();
        assertEquals(room.getString(R.string.weixin_anzhuang), ShadowToast.getTextOfLatestToast());
        // With no WeChat client, the tap shows the install toast and closes the popup.
        assertFalse(popup.isShowing());

        click(R.id.liveroom_bottom_share);
        // The popup object fetched earlier is reused, so this relies on the share button showing
        // that same PopupWindow again.
        popup.getContentView().findViewById(R.id.iv_blog).performClick();
        assertEquals("您没有安装微博客户端，还不能分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerLeavesWithALeftComment() throws Exception {
        watch();
        click(R.id.liveroom_bottom_home);
        confirmTips();
        // Confirming sends 2002 with the viewer's id before the room finishes.
        assertEquals(me.getUser_id(), host.await("2002").get("cID").getAsString());
        LiveFixture.waitUntil(() -> room.isFinishing());
        // The leave is also announced as a 5001 comment.
        host.await("5001", "selfMessage", "轻轻地“" + me.getUserNickName() + "”离开了");
        assertEquals(30000, shadowOf(room).getResultCode());
    }

    @Test
    public void hostEndsTheLiveAndGetsTheResult() throws Exception {
        goLive();
        LiveFixture.Peer fan = viewer();
        hearts(fan, "3000", me.getUser_id(), 1);
        LiveFixture.waitUntil(() -> "2".equals(text(R.id.guest_count_tv)));

        click(R.id.liveroom_bottom_home);
        confirmTips();
        // Ending the live sends 2000 to the room, naming the host.
        assertEquals(me.getUser_id(), fan.await("2000").get("aID").getAsString());
        Intent end = LiveFixture.nextStarted();
        assertEquals(LiveEndActivity.class.getName(), end.getComponent().getClassName());
        // The end screen gets the totals: 1 heart and 2 people, the host and the fan.
        LiveResultModle result = (LiveResultModle) end.getSerializableExtra(LiveEndActivity.RESULTMODEL);
        assertEquals("1", result.getPraiseNum());
        assertEquals("2", result.getPeopelNumAll());
        assertTrue(room.isFinishing());
        // Result code 10000, where a viewer's exit gives 30000.
        assertEquals(10000, shadowOf(room).getResultCode());
    }

    @Test
    public void hostIsHeardAgainAfterComingBack() throws Exception {
        goLive();
        AVAudioCtrl audio = StarApplication.getQavsdkControl().getAVContext().getAudioCtrl();
        // The mic state is read from AVAudioCtrl by reflection, as it is not exposed otherwise.
        Field mic = AVAudioCtrl.class.getDeclaredField("micEnabled");
        mic.setAccessible(true);
        controller.pause().stop();
        // Stopping the room turns the mic off.
        assertFalse(mic.getBoolean(audio));
        controller.start().resume();
        // Starting and resuming the room turns the mic back on.
        assertTrue(mic.getBoolean(audio));
    }

    @Test
    public void networkChangeReachesQavsdkControl() throws Exception {
        watch();
        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a device without mobile data
        // The broadcast is sent as the system would send it, so the room's receiver reads the
        // shadowed network state.
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(10);
        Field netType = QavsdkControl.class.getDeclaredField("mNetType");
        netType.setAccessible(true);
        // QavsdkControl keeps 1 as its network type after the Wi-Fi-only change reaches it.
        assertEquals(1, netType.getInt(StarApplication.getQavsdkControl()));
    }
}
