/*
 * Builds live-room instant messages for PK invitations, PK start and end, camera permission, room
 * entry and exit, praise and comments, and sends them through the Tencent TIM SDK. Each public
 * action fills one message model with ids and one of the command id constants below, serializes it
 * to JSON with JsonUtil, wraps the JSON bytes in one custom element through getCustomMessage, and
 * hands the result to a sendMessage overload. Point-to-point actions use a C2C conversation keyed
 * by the peer's id, and room actions use a Group conversation keyed by the group id. Each call
 * either passes the caller's callback or falls back to the shared callBack field, which only logs
 * the outcome.
 */
package com.dorvatia.hezong.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dorvatia.hezong.live.immodel.AcceptInvitedMessage;
import com.dorvatia.hezong.live.immodel.AddCommentMessage;
import com.dorvatia.hezong.live.immodel.AknowCMessage;
import com.dorvatia.hezong.live.immodel.CanclePKMessage;
import com.dorvatia.hezong.live.immodel.EnterRoomMessage;
import com.dorvatia.hezong.live.immodel.InvitedMessage;
import com.dorvatia.hezong.live.immodel.OpenBCameraMessage;
import com.dorvatia.hezong.live.immodel.PraiseAMessage;
import com.dorvatia.hezong.live.immodel.PraiseBMessage;
import com.dorvatia.hezong.live.immodel.QuitLiveMessage;
import com.dorvatia.hezong.live.immodel.QuitPKMessage;
import com.dorvatia.hezong.live.immodel.QuitRoomMessage;
import com.dorvatia.hezong.utils.JsonUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

/**
 * 直播间功能（目前包括PK）Biz
 * <p>
 * 提供对IM中各种消息的包装
 */

public class LiveIMPresenter {

    private static final String TAG = "LiveIMPresenter";

    /**
     * B邀请A全服观众进行跨房间pk
     */
    public static final String MSG_B_INVITE_A_PK_C2C = "1000";
    /**
     * A同意B的PK邀请，并且告知IMServer
     */
    public static final String MSG_A_ACCEPT_B_INVITE_GROUP_PK = "1001";
    /**
     * B取消PK A
     */
    public static final String MSG_B_CANCEL_INVITE_A_C2C_PK = "1002";
    /**
     * B和A结束跨房间pk，通知IMServer广播
     */
    public static final String MSG_A_B_QUIT_PK_IM_SERVER = "1003";
    /**
     * PK挑战时间到IMServer广播
     */
    public static final String MSG_PK_TIME_UP_IM_SERVER = "1004";
    /**
     * A同意B开启摄像头
     */
    public static final String MSG_OPEN_B_CAMEAR_GROUP = "1006";
    /**
     * A收到C进入PK协商应答
     */
    public static final String MSG__A_KNOWS_C_COME_IN_C2C = "1005";

    /**
     * C进入直播间
     */
    public static final String MSG_C_COME_GROUP = "4000";
    /**
     * C退出直播间
     */
    public static final String MSG_C_QUIT_LIVE_GROUP = "2002";
    /**
     * A退出直播间，群广播
     */
    public static final String MSG_A_QUIT_LIVE_GROUP = "2000";
    /**
     * A返回直播间，群广播
     */
    public static final String MSG_A_QUIT_LIVE_BACK_GROUP = "2001";
    /**
     * 为主播A点赞，点赞信息广播到聊天群
     */
    public static final String MSG_PRAISE_A_GROUP = "3000";
    /**
     * 为挑战者B点赞，点赞信息广播到聊天群
     */
    public static final String MSG_PRAISE_B_GROUP = "3001";
    /**
     * 发表评论，群广播该消息
     */
    public static final String MSG_POST_COMMENT_GROUP = "5000";

    private Context context;

    public LiveIMPresenter(Context context) {
        this.context = context;
    }

    /**
     * / B邀请A全服观众进行跨连麦pk
     */

    public void invitedA(String aID, String selfID, String selfStream, String selfNickName, String selfHead) {

        // Sent C2C to aID, the invited anchor's own id, carrying the inviter's id, stream, avatar
        // and nickname; the outcome only reaches the shared logging callBack.
        InvitedMessage invitedMessage = new InvitedMessage();
        invitedMessage.setSelfID(selfID);
        invitedMessage.setaID(aID);
        invitedMessage.setSelfStream(selfStream);
        invitedMessage.setSelfAvatar(selfHead);
        invitedMessage.setSelfNickName(selfNickName);
        invitedMessage.setCmdID(MSG_B_INVITE_A_PK_C2C);

        String msg = JsonUtil.serialize(invitedMessage);

        sendMessage(TIMConversationType.C2C, getCustomMessage(msg), aID, false);
    }

    /**
     * / A同意B的PK邀请，并且告知IMServer
     */

    public void startPK(String groupId, String aID, String bID, String bStream) {
        // Unlike the invite, the acceptance goes to the whole group, naming both sides and B's
        // stream; the method returns nothing, so the result shows only in the shared callBack log.
        AcceptInvitedMessage acceptInvitedMessage = new AcceptInvitedMessage();

        acceptInvitedMessage.setCmdID(MSG_A_ACCEPT_B_INVITE_GROUP_PK);
        acceptInvitedMessage.setaID(aID);
        acceptInvitedMessage.setbID(bID);
        acceptInvitedMessage.setbStream(bStream);
        String msg = JsonUtil.serialize(acceptInvitedMessage);

        sendMessage(TIMConversationType.Group, getCustomMessage(msg), groupId, true);

    }

    /**
     * / A同意B开启摄像头
     */

    public void openBCamera(String bID, String groupID) {
        // Broadcast to the group rather than sent to B alone, so every member of groupID receives
        // it; the result is logged by the shared callBack field.
        OpenBCameraMessage openBCameraMessage = new OpenBCameraMessage();

        openBCameraMessage.setbID(bID);
        openBCameraMessage.setCmdID(MSG_OPEN_B_CAMEAR_GROUP);
        String msg = JsonUtil.serialize(openBCameraMessage);
        sendMessage(TIMConversationType.Group, getCustomMessage(msg), groupID, callBack);

    }

    /**
     * / B取消PK A
     */

    public void cancleInvitedA(String aID, String selfID) {
        // Goes C2C to the same aID that invitedA targets, carrying the sender's selfID so the
        // receiver can match it to the earlier invite.
        CanclePKMessage canclePKMessage = new CanclePKMessage();

        canclePKMessage.setCmdID(MSG_B_CANCEL_INVITE_A_C2C_PK);
        canclePKMessage.setaID(aID);
        canclePKMessage.setSelfID(selfID);

        String msg = JsonUtil.serialize(canclePKMessage);
        sendMessage(TIMConversationType.C2C, getCustomMessage(msg), aID, false);


    }


    /**
     * / B和A结束PK，通知IMServer广播
     */

    public void quitPk(String aID, String bID, String closeStream, String quitID, String groupID) {
        // Both participants' ids plus closeStream and quitID are copied unchanged into one group
        // message; nothing here checks that quitID equals aID or bID.
        QuitPKMessage quitPKMessage = new QuitPKMessage();
        quitPKMessage.setCmdID(MSG_A_B_QUIT_PK_IM_SERVER);
        quitPKMessage.setaID(aID);
        quitPKMessage.setbID(bID);
        quitPKMessage.setCloseStream(closeStream);
        quitPKMessage.setQuitID(quitID);

        String msg = JsonUtil.serialize(quitPKMessage);
        sendMessage(TIMConversationType.Group, getCustomMessage(msg), groupID, true);

    }

    /**
     * / C退出直播间，通知IMServer广播
     */

    public void liveRoom(String cID, String groupId, TIMValueCallBack<TIMMessage> callBack) {
        // Sends the viewer-quit command for cID to the group, and the caller's callback gets the
        // send result.
        QuitRoomMessage quitRoomMessage = new QuitRoomMessage();

        quitRoomMessage.setCmdID(MSG_C_QUIT_LIVE_GROUP);
        quitRoomMessage.setcID(cID);
        String msg = JsonUtil.serialize(quitRoomMessage);
        sendMessage(TIMConversationType.Group, getCustomMessage(msg), groupId, callBack);
    }

    /**
     * / A退出直播间，群广播
     */

    public void quitLive(String aID, String groupID) {
        // Sets only the anchor id and reports to the shared callBack, so the caller cannot learn
        // whether the broadcast succeeded.
        QuitLiveMessage quitLiveMessage = new QuitLiveMessage();
        quitLiveMessage.setCmdID(MSG_A_QUIT_LIVE_GROUP);
        quitLiveMessage.setaID(aID);
        String msg = JsonUtil.serialize(quitLiveMessage);
        sendMessage(TIMConversationType.Group, getCustomMessage(msg), groupID, callBack);
    }

    /**
     * / C进入直播间
     */

    public void enterRoom(String cID, String cName, String path, String cUserName, String message, String groupId, TIMValueCallBack<TIMMessage> callBack) {
        // Carries the viewer's id, nickname, user name, greeting message and the avatar given as
        // path in one group broadcast.
        EnterRoomMessage enterRoomMessage = new EnterRoomMessage();
        enterRoomMessage.setCmdID(MSG_C_COME_GROUP);
        enterRoomMessage.setcID(cID);
        enterRoomMessage.setcNickName(cName);
        enterRoomMessage.setcAvatar(path);
        enterRoomMessage.setcMessage(message);
        enterRoomMessage.setcUserName(cUserName);

        String msg = JsonUtil.serialize(enterRoomMessage);
        sendMessage(TIMConversationType.Group, getCustomMessage(msg), groupId, callBack);
    }

    /**
     * / A同意中间房C connlink
     */

    public void comfirCenterRoom(String cID, String cUser_name) {
        // The payload names the viewer by cID, but the C2C conversation is opened with cUser_name,
        // so that argument must be the IM account the reply is delivered to.
        AknowCMessage aknowCMessage = new AknowCMessage();
        aknowCMessage.setcID(cID);
        aknowCMessage.setCmdID(MSG__A_KNOWS_C_COME_IN_C2C);
        String msg = JsonUtil.serialize(aknowCMessage);
        sendMessage(TIMConversationType.C2C, getCustomMessage(msg), cUser_name, callBack);
    }

    /**
     * / 点赞消息到房间
     */
    private static final String PRAISE = "1";//点赞次数常量为1

    /**
     * isAnchor picks the message type: true builds PraiseAMessage with MSG_PRAISE_A_GROUP and aID
     * as the anchor id, false builds PraiseBMessage with MSG_PRAISE_B_GROUP and puts the same aID
     * argument into bID. For example, praise("x", "me", false, g, cb) sends a challenger praise
     * for "x" with count "1". Each call stands for exactly one like, since the count is always
     * PRAISE.
     */
    public void praise(String aID, String selfID, boolean isAnchor, String
            groupId, TIMValueCallBack<TIMMessage> callBack) {
        String msg = null;
        if (isAnchor) {
            PraiseAMessage aMessage = new PraiseAMessage();
            aMessage.setaID(aID);
            aMessage.setSelfID(selfID);
            aMessage.setCount(PRAISE);
            aMessage.setCmdID(MSG_PRAISE_A_GROUP);
            msg = JsonUtil.serialize(aMessage);
        } else {
            PraiseBMessage bMessage = new PraiseBMessage();
            bMessage.setbID(aID);
            bMessage.setSelfID(selfID);
            bMessage.setCount(PRAISE);
            bMessage.setCmdID(MSG_PRAISE_B_GROUP);
            msg = JsonUtil.serialize(bMessage);
        }

        sendMessage(TIMConversationType.Group, getCustomMessage(msg), groupId, callBack);

    }

    /**
     * / 评论消息到房间
     */

    public void postComment(String selfID, String nickName, String message, String
            groupId, TIMValueCallBack<TIMMessage> callBack) {
        // The sender's id, nickname and text go into one group message; empty text is not filtered
        // here.
        AddCommentMessage addCommentMessage = new AddCommentMessage();
        addCommentMessage.setCmdID(MSG_POST_COMMENT_GROUP);
        addCommentMessage.setSelfID(selfID);
        addCommentMessage.setSelfMessage(message);
        addCommentMessage.setSelfNickName(nickName);
        String msg = JsonUtil.serialize(addCommentMessage);
        sendMessage(TIMConversationType.Group, getCustomMessage(msg), groupId, callBack);
    }


    private static final String UNREAD = "0";

    /**
     * Puts the whole JSON payload into a single custom element whose desc is UNREAD.
     * String.getBytes uses the platform default charset, UTF-8 on Android, which matches the utf-8
     * decode in callBack.
     */
    public TIMMessage getCustomMessage(@NonNull final String msg) {
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        timCustomElem.setData(msg.getBytes());
        timCustomElem.setDesc(UNREAD);
        // 添加元素失败时返回null
        if (timMessage.addElement(timCustomElem) == 1) {
            timMessage = null;
        }
        return timMessage;
    }


    /**
     * Looks up the conversation of the given type for hostId, a peer id for C2C or a group id for
     * Group, and sends through the shared callBack field.
     */
    public void sendMessage(TIMConversationType msgType, TIMMessage elem, String hostId, boolean isGroup) {
        TIMConversation timConversation = TIMManager.getInstance().
                getConversation(msgType, hostId);
        timConversation.sendMessage(elem, callBack);
    }

    /**
     * Same lookup as the other overload, but the SDK reports onSuccess or onError to the caller's
     * callback instead.
     */
    public void sendMessage(TIMConversationType msgType, TIMMessage elem, String hostId, TIMValueCallBack<TIMMessage>
            callBack) {
        TIMConversation timConversation = TIMManager.getInstance().
                getConversation(msgType, hostId);
        timConversation.sendMessage(elem, callBack);
    }

    private static final String CN = "86-";
    /**
     * Shared default callback for every send that supplies none of its own; it logs error codes
     * and, on success, decodes and logs the payload.
     */
    TIMValueCallBack<TIMMessage> callBack = new TIMValueCallBack<TIMMessage>() {
        @Override
        public void onError(int i, String s) {
            Log.i(TAG, "onError " + i + " : " + s);
        }

        @Override
        public void onSuccess(TIMMessage timMessage) {
            // The cast of element 0 to TIMCustomElem holds for messages built by getCustomMessage,
            // since each carries exactly one custom element.
            TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(0);
            try {
                String msg = new String(elem.getData(), "utf-8");
                Log.i(TAG, "onSuccess" + msg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 消息发送失败
     */
    public static final int ERROR_MESSAGE_TOO_LONG = 1;
    /**
     * IM 用户不存在
     */
    public static final int ERROR_ACCOUNT_NOT_EXIT = 2;
    /**
     * IM 用户不存在-tencent
     */
    public static final int ERROR_ACCOUNT_NOT_EXIT2 = 3;
}
