/*
 * Builds live-room control messages as JSON, each tagged with a numeric command ID sent as a
 * decimal string, wraps each one in a single custom element and sends it to a one-to-one (C2C) or
 * group conversation. Every send runs on its own new thread. The result goes either to a callback
 * passed by the caller or to the shared callBack field. The shared callback hides the attached
 * view's loading indicator, which startPK shows before sending, and logs failures. Constructing
 * without a LiveRoomCallback leaves the view null, and only the shared callback's null checks
 * allow for that.
 */
package com.dorvatia.hezong.live.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dorvatia.hezong.utils.JsonUtils;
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
import com.dorvatia.hezong.view.LiveRoomCallback;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;

public class LiveIMPresenter {
    private LiveRoomCallback liveView;
    private Context context;
    /**
     * Count written into every praise message, so each praise call reports a single like.
     */
    private static final String PRAISE = "1";
    /**
     * Description set on every custom element that getCustomMessage builds.
     */
    private static final String UNREAD = "0";
    private static final String TAG = LiveIMPresenter.class.getSimpleName();
    private static final String CN = "86-";

    //错误码：1 消息长度超过限制；2、3 被叫不在线
    public static final int ERROR_MESSAGE_TOO_LONG = 1;
    /**
     * Codes 2 and 3 share one meaning in the comment above; the shared callback only logs the
     * numeric code and does not compare it with these constants.
     */
    public static final int ERROR_ACCOUNT_NOT_EXIT = 2;
    public static final int ERROR_ACCOUNT_NOT_EXIT2 = 3;


    //B 邀请 A PK（C2C）
    public static final int MSG_B_INVITE_A_PK_C2C = 1000;
    //A 接受 B 的 PK 邀请（群消息）
    public static final int MSG_A_ACCEPT_B_INVITE_GROUP_PK = 1001;
    //B 取消对 A 的邀请（C2C）
    public static final int MSG_B_CANCEL_INVITE_A_C2C_PK = 1002;

    //A B 退出 PK
    public static final int MSG_A_B_QUIT_PK_IM_SERVER = 1003;

    //PK 时间到
    public static final int MSG_PK_TIME_UP_IM_SERVER = 1004;

    //A 知道C 进入房间了
    public static final int MSG__A_KNOWS_C_COME_IN_C2C = 1005;

    //B打开摄像头（群消息）
    public static final int MSG_OPEN_B_CAMEAR_GROUP = 1006;
    //服务端通知打开B的摄像头
    public static final int MSG_OPEN_B_CAMEAR_SERVICE = 1007;
    //PK 倒计时
    public static final int MSG_PK_COUNT_DOWN = 1008;

    //A 退出直播（群消息）
    public static final int MSG_A_QUIT_LIVE_GROUP = 2000;
    //A 退出直播后返回（群消息）
    public static final int MSG_A_QUIT_LIVE_BACK_GROUP = 2001;
    //C 退出房间（群消息）
    public static final int MSG_C_QUIT_LIVE_GROUP = 2002;
    //C 进入房间 GROUP
    public static final int MSG_C_COME_GROUP = 4000;

    //机器人进入房间
    public static final int MSG_ROBOT_COME = 4100;
    //机器人离开房间
    public static final int MSG_ROBOT_OUT = 4101;


    //A 点赞
    public static final int MSG_PRAISE_A_GROUP = 3000;
    //B 点赞
    public static final int MSG_PRAISE_B_GROUP = 3001;
    //C 发送评论
    public static final int MSG_POST_COMMENT_GROUP = 5000;
    //服务端发送评论
    public static final int MSG_POST_COMMENT_SERVICE = 5001;
    //收到礼物，群消息
    public static final int MSG_SEND_GIFT_GROUP = 6000;
    //PK 中退出直播
    public static final int MSG_QUIT_LIVE_IN_PK = 1009;
    //PK 中退出直播（服务端）
    public static final int MSG_QUIT_LIVE_IN_PK_SERVER = 1010;

    /**
     * Leaves liveView null, so the shared callback only logs and skips the loading view.
     */
    public LiveIMPresenter(Context context) {
        this.context = context;
    }

    /**
     * With a view attached, sends reported through the shared callback hide its loading indicator
     * on both error and success.
     */
    public LiveIMPresenter(Context context, LiveRoomCallback liveView) {
        this.context = context;
        this.liveView = liveView;
    }



    /**
     * 邀请PK，用 C2C 发送自定义消息到A主播
     * @param aId A主播的id
     * @param mSelfId 自己的id
     * @param selfStream 自己的视频流
     * @param selfNickName 自己的昵称
     * @param selfAvatar 自己的头像
     */
    public void invitedA(String aId, String mSelfId, String selfStream, String selfNickName, String selfAvatar) {
        // The invite goes C2C to anchor A, so aId serves both as a payload field and as the peer
        // identifier of the conversation.
        InvitedMessage message = new InvitedMessage();
        message.setSelfID(mSelfId);
        message.setaID(aId);
        message.setSelfStream(selfStream);
        message.setSelfAvatar(selfAvatar);
        message.setSelfNickName(selfNickName);
        // Command IDs travel as decimal strings, here "1000".
        message.setCmdID(String.valueOf(MSG_B_INVITE_A_PK_C2C));
        // Serialized to JSON; the bytes of this text become the custom element's payload.
        String data = JsonUtils.toJson(message);
        // The boolean overload reports the result through the shared callBack field.
        sendMessage(TIMConversationType.C2C, getCustomMessage(data), aId, false);
    }

    /**
     * 建立PK，通知群
     */
    public void startPK(String groupId,String aId, String mSelfId, String selfStream) {
        // liveView is used here without a null check, so this presenter must be built with a
        // LiveRoomCallback. The loading view is hidden by the shared callBack's onError or onSuccess.
        liveView.showLoading();
        // The caller is recorded as B, with its stream as B's stream, alongside A's id under
        // command 1001.
        AcceptInvitedMessage message = new AcceptInvitedMessage();
        message.setCmdID(String.valueOf(MSG_A_ACCEPT_B_INVITE_GROUP_PK));
        message.setaID(aId);
        message.setbID(mSelfId);
        message.setbStream(selfStream);
        String data = JsonUtils.toJson(message);
        // Group send to groupId; the shared callback hides the loading view shown above whichever
        // way the send ends.
        sendMessage(TIMConversationType.Group, getCustomMessage(data), groupId, true);
    }

    /**
     * B 打开摄像头
     * @param mSelfId
     */
    public void openBCamera(String mSelfId, String groupId) {
        OpenBCameraMessage message = new OpenBCameraMessage();
        message.setbID(mSelfId);
        message.setCmdID(String.valueOf(MSG_OPEN_B_CAMEAR_GROUP));
        String data = JsonUtils.toJson(message);
        // Uses the shared callBack field, which logs errors and hides loading on error or
        // success.
        sendMessage(TIMConversationType.Group, getCustomMessage(data), groupId, callBack);
    }

    /**
     * B 取消邀请
     * @param aId
     */
    public void cancleInvitedA(String aId, String mSelfId) {
        // Cancellation goes C2C to A, mirroring invitedA, with command 1002.
        CanclePKMessage message = new CanclePKMessage();
        message.setCmdID(String.valueOf(MSG_B_CANCEL_INVITE_A_C2C_PK));
        message.setaID(aId);
        message.setSelfID(mSelfId);
        String data = JsonUtils.toJson(message);
        sendMessage(TIMConversationType.C2C, getCustomMessage(data), aId, false);
    }

    /**
     * AB 退出PK
     *
     */
    public void quitPk(String aId,String bId,String stream , String quiteId, String groupId) {
        // quitID records which side left the PK and closeStream names the stream to close; the
        // whole group receives command 1003.
        QuitPKMessage message = new QuitPKMessage();
        message.setCmdID(String.valueOf(MSG_A_B_QUIT_PK_IM_SERVER));
        message.setaID(aId);
        message.setbID(bId);
        message.setCloseStream(stream);
        message.setQuitID(quiteId);
        String data = JsonUtils.toJson(message);
        sendMessage(TIMConversationType.Group, getCustomMessage(data), groupId, true);
    }

    /**
     * C 退出房间
     */
    public void liveRoom(String id, String groupId, TIMValueCallBack<TIMMessage> callBack) {
        // Uses the caller's callback, so the view's loading indicator is not touched by this send.
        QuitRoomMessage message = new QuitRoomMessage();
        message.setCmdID(String.valueOf(MSG_C_QUIT_LIVE_GROUP));
        message.setcID(id);
        String data = JsonUtils.toJson(message);
        sendMessage(TIMConversationType.Group, getCustomMessage(data), groupId, callBack);
    }

    /**
     * PK中退出视频
     */
    public void liveRoomInPK(int code,String aId,String bId,String stream , String quiteId,String groupId) {
        // Same payload as quitPk, but the command ID comes from code; for example
        // MSG_QUIT_LIVE_IN_PK gives cmdID "1009". Any int is accepted without a check.
        QuitPKMessage message = new QuitPKMessage();
        message.setCmdID(String.valueOf(code));
        message.setaID(aId);
        message.setbID(bId);
        message.setCloseStream(stream);
        message.setQuitID(quiteId);
        String data = JsonUtils.toJson(message);
        sendMessage(TIMConversationType.Group, getCustomMessage(data), groupId, true);
    }
    /**
     * 主播退出视频直播
     *
     */
    public void quitLive(String aId,String groupId) {
        // The anchor's leaving is announced to the group with command 2000.
        QuitLiveMessage message = new QuitLiveMessage();
        message.setCmdID(String.valueOf(MSG_A_QUIT_LIVE_GROUP));
        message.setaID(aId);
        String data = JsonUtils.toJson(message);
        sendMessage(TIMConversationType.Group, getCustomMessage(data), groupId, callBack);
    }

    /**
     * C进入房间
     *
     */
    public void enterRoom(String mSelfId , String mSelfName, String mSelfImg, String nickName, String msgContent, String groupId) {
        // Mapping as written: mSelfName goes to cNickName and the nickName parameter to cUserName,
        // while msgContent becomes the entry text under command 4000.
        EnterRoomMessage message = new EnterRoomMessage();
        message.setCmdID(String.valueOf(MSG_C_COME_GROUP));
        message.setcID(mSelfId);
        message.setcNickName(mSelfName);
        message.setcAvatar(mSelfImg);
        message.setcMessage(msgContent);
        message.setcUserName(nickName);
        String data = JsonUtils.toJson(message);
        sendMessage(TIMConversationType.Group, getCustomMessage(data), groupId, callBack);
    }

    /**
     * A 知道C 进入房间了
     *
     */
    public void comfirCenterRoom(String mSelfId, String groupId) {
        // The conversation type is C2C, so the value passed as groupId is used as the peer
        // identifier of a one-to-one chat.
        AknowCMessage message = new AknowCMessage();
        message.setcID(mSelfId);
        message.setCmdID(String.valueOf(MSG__A_KNOWS_C_COME_IN_C2C));
        String data = JsonUtils.toJson(message);
        sendMessage(TIMConversationType.C2C, getCustomMessage(data), groupId, callBack);
    }


    /**
     * 点赞
     *
     */
    public void praise( String mSelfId,String idAId,boolean isAPraise, String groupId) {
        // isAPraise picks the message type. True builds a PraiseAMessage with aID = mSelfId,
        // selfID = idAId and command 3000. False builds a PraiseBMessage with bID = mSelfId and
        // command 3001. Both carry count "1" and go to the same group.
        String data;
        if(isAPraise){
            PraiseAMessage message = new PraiseAMessage();
            message.setaID(mSelfId);
            message.setSelfID(idAId);
            message.setCount(PRAISE);
            message.setCmdID(String.valueOf(MSG_PRAISE_A_GROUP));
        data = JsonUtils.toJson(message);

        }else {
            PraiseBMessage message = new PraiseBMessage();
            message.setbID(mSelfId);
            message.setSelfID(idAId);
            message.setCount(PRAISE);
            message.setCmdID(String.valueOf(MSG_PRAISE_B_GROUP));
           data = JsonUtils.toJson(message);
        }

        sendMessage(TIMConversationType.Group, getCustomMessage(data), groupId, callBack);
    }
    /**
     * 发送评论
     *
     */
    public void postComment( String mSelfId, String nickName, String userComment, String groupId,TIMValueCallBack<TIMMessage> callBack) {
        // Among the message builders, only this one and liveRoom take a callback from the caller,
        // so the result goes there and not to the shared callback.
        AddCommentMessage message = new AddCommentMessage();
        message.setCmdID(String.valueOf(MSG_POST_COMMENT_GROUP));
        message.setSelfID(mSelfId);
        message.setSelfMessage(userComment);
        message.setSelfNickName(nickName);
        String data = JsonUtils.toJson(message);
        sendMessage(TIMConversationType.Group, getCustomMessage(data), groupId, callBack);
    }

    /**
     * Wraps the JSON text in one custom element and returns null instead of a message when
     * addElement returns 1. Every builder above passes the result straight to sendMessage.
     */
    public TIMMessage getCustomMessage(@NonNull String data){
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem timCustomElem = new TIMCustomElem();
        // getBytes() uses the platform default charset; the shared callback's success path decodes
        // the payload as UTF-8.
        timCustomElem.setData(data.getBytes());
        timCustomElem.setDesc(UNREAD);
        if (timMessage.addElement(timCustomElem) == 1){
            return null;
        }else {
            return timMessage;
        }
    }

    /**
     * Each call starts a fresh thread that looks up the conversation and sends, so the caller
     * never blocks. Two sends made back to back are not ordered by this code. The result goes to
     * the shared callBack field.
     */
    public void sendMessage(final TIMConversationType msgType, final TIMMessage timMessage, final String identifier,final boolean needShowLoading){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For C2C the identifier is a user id; for Group it is a group id.
                TIMConversation conversation = TIMManager.getInstance().getConversation(msgType, identifier);
                conversation.sendMessage(timMessage, callBack);
            }
        }).start();
    }
    /**
     * Same threading as the overload above, but results go to the supplied callback instead of the
     * shared one, so the view's loading indicator is left alone.
     */
    public void sendMessage(final TIMConversationType msgType, final TIMMessage timMessage, final String identifier, final TIMValueCallBack<TIMMessage> callBack){
        new Thread(new Runnable() {
            @Override
            public void run() {
                TIMConversation conversation = TIMManager.getInstance().getConversation(msgType, identifier);
                conversation.sendMessage(timMessage, callBack);
            }
        }).start();
    }

     /**
      * Result handler for sends made without their own callback. On error or success it hides the
      * loading view when one is attached; on error it then logs the code and description.
      */
     TIMValueCallBack<TIMMessage> callBack = new TIMValueCallBack<TIMMessage>() {
        @Override
        public void onError(int i, String s) {
            // Hiding on error as well as on success ends the loading indicator shown by startPK
            // however the send turns out.
            if (liveView != null) {
                liveView.hideLoading();
            }
            //发送消息失败
            //场景1 消息发送超过限制，
            //2，3 用户不在线
            //错误码 code 和 错误描述 desc，可用于定位请求失败原因
            Log.e(TAG, "onError " + i + " : " + s);

        }

        @Override
        public void onSuccess(TIMMessage tiMessage) {
            //发送消息成功
            if (liveView != null) {
                liveView.hideLoading();
            }
            // Messages built by getCustomMessage hold a single custom element at index 0, which
            // this cast relies on.
            TIMCustomElem timCustomElem = (TIMCustomElem) tiMessage.getElement(0);
            try {
                new String(timCustomElem.getData(),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


        }


    };

}
