/*
 * Builds the body strings for server actions. Almost every method passes alternating keys and
 * values to body, which puts them into a JSONObject and encrypts its text with DES.encryptDES. The
 * Base64 result is what BaseFragment.requestData sends as the form field "body". Any failure
 * returns null, and the caller then sends null as the body. The two WeChat methods instead return
 * plain maps for GET parameters, and no method keeps state.
 */
package com.dorvatia.hezong.common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 请求参数：每个方法把参数组成 JSON，再用 DES 加密，结果放进表单字段 "body"。
 * 加密失败时返回 null。微信的两个方法例外：返回明文的 GET 参数。
 */
public class AppClient {

    public AppClient() {
    }

    /** 把键值对组成 JSON 并加密 */
    private static String body(Object... kv) {
        try {
            JSONObject json = new JSONObject();
            // Keys sit at even indexes and values at odd ones. With an odd count the last key is
            // dropped, because i + 1 < length stops the loop. For example, ("page", "2") gives
            // {"page":"2"}, and a repeated key keeps its later value.
            for (int i = 0; i + 1 < kv.length; i += 2) {
                // A null value becomes "" so the key still appears, since org.json removes a key
                // that is put with null.
                json.put(String.valueOf(kv[i]), kv[i + 1] == null ? "" : kv[i + 1]);
            }
            return DES.encryptDES(json.toString());
        } catch (Exception e) {
            // Any JSON or cipher exception is swallowed here and turned into a null return.
            e.printStackTrace();
            return null;
        }
    }

    // ---------- 账号 ----------

    /** 手机号登录 /User/Live_login/ */
    public String setUserLoginParams(String user_name, String password) {
        // The password goes into the JSON as given; nothing here hashes it.
        return body("user_name", user_name, "password", password);
    }

    /** 第三方登录 /User/third_login/ ，platform: "weibo" / "weixin" */
    public String getUserOtherLoginParams(String nickname, String unionid, String headimgurl, String platform, String sex) {
        return body("nickname", nickname, "unionid", unionid, "headimgurl", headimgurl, "platform", platform, "sex", sex);
    }

    /** 找回密码 /User/reset_password/ */
    public String setRetrieveCodeParams(String phone, String password) {
        return body("user_name", phone, "password", password);
    }

    /** 发送验证码 /Captcha/Send_code/ */
    public String getSendCodeParams(String user_id, String phone, String type) {
        // The phone number is sent under the key "user_phone", not under the parameter's name.
        return body("user_id", user_id, "user_phone", phone, "type", type);
    }

    /** 校验验证码 /Captcha/Check_code/ */
    public String getCheckCodeParams(String user_id, String phone, String type, String code) {
        return body("user_id", user_id, "user_phone", phone, "type", type, "code", code);
    }

    // ---------- 直播 ----------

    /** 推荐列表 /Live/Get_recommend_list/ */
    public String setRecommendLiveParams(int page) {
        // The page goes out as a string, so page 2 is sent as "2", not as the number 2.
        return body("page", String.valueOf(page));
    }

    /** 最新列表 /Live/Get_live_list/ */
    public String setLatestLiveParams(int page) {
        // Same JSON as the recommended list; only the endpoint differs.
        return body("page", String.valueOf(page));
    }

    /** 敏感词 /Filter/Check_sensitive/ */
    public String getCheckSensitive(String content) {
        return body("content", content);
    }

    /** 七牛上传凭证 /Assigned/Qiniu_token/ */
    public String getQiniuToken(String type) {
        return body("type", type);
    }

    /** 主播开播 /Live/Anchor_create_room/ */
    public String setUpdateRoomParams(String user_id, String chat_id, String title, String cover,
                                      String cover_width, String cover_height) {
        // Cover width and height are passed as strings, as the caller gives them.
        return body("user_id", user_id, "chat_id", chat_id, "title", title, "cover", cover,
                "cover_width", cover_width, "cover_height", cover_height);
    }

    /** 房间成员 /User/Get_room_user_info */
    public String getRoomUserInfo(String chat_id, String user_id) {
        return body("chat_id", chat_id, "user_id", user_id);
    }

    /** 举报 /Report/Room/ */
    public String getReportRoomParams(String chat_id, String user_id, String type_id, String object_type, String object_id) {
        return body("chat_id", chat_id, "user_id", user_id, "type_id", type_id,
                "object_type", object_type, "object_id", object_id);
    }

    /** 礼物列表 /gift/gift_list/ */
    public String getGiftListParams(String user_id, String type) {
        return body("user_id", user_id, "type", type);
    }

    /** 送礼 /gift/send_gift/ */
    public String getSendGiftParams(String receive_user_id, String user_id, String anchor_id,
                                    String gift_id, String gift_number, String chat_id) {
        // gift_number is a string, so the caller formats the count.
        return body("receive_user_id", receive_user_id, "user_id", user_id, "anchor_id", anchor_id,
                "gift_id", gift_id, "gift_number", gift_number, "chat_id", chat_id);
    }

    // ---------- 个人 ----------

    /** 关注 /interaction/follow/ */
    public String setFollowUser(String user_id, String to_user_id) {
        return body("user_id", user_id, "to_user_id", to_user_id);
    }

    /** 用户资料 /User/Get_user_info/ */
    public String getUserInfoParams(String to_user_id, String user_id) {
        // The first parameter is the user being viewed. Keys are named, so only the caller's
        // argument order matters.
        return body("user_id", user_id, "to_user_id", to_user_id);
    }

    /** 粉丝列表 /interaction/fans_list/ */
    public String getFansListParams(String to_user_id, String user_id, String page) {
        // The argument order matches getUserInfoParams: the viewed user first, then the current
        // user, then the page.
        return body("user_id", user_id, "to_user_id", to_user_id, "page", page);
    }

    /** 关注列表 /interaction/follow_list/ */
    public String getFollowListParams(String to_user_id, String user_id, String page) {
        return body("user_id", user_id, "to_user_id", to_user_id, "page", page);
    }

    /** 昵称校验 /User/Check_nickname_is_valid/ */
    public String getCheckNicknameParams(String user_nick_name) {
        return body("user_nick_name", user_nick_name);
    }

    /** 修改资料 /User/Update_info/ ，birthday 为秒 */
    public String setUpdateUserInfoParams(String user_id, String avatar, String user_nick_name, String background,
                                          String sign, String birthday, String sex) {
        return body("user_id", user_id, "avatar", avatar, "user_nick_name", user_nick_name,
                "background", background, "sign", sign, "birthday", birthday, "sex", sex);
    }

    /** 提现 /Withdraw/index/ */
    public String getWithdrawParams(String user_id) {
        return body("user_id", user_id);
    }

    /** 提现绑定微信 /Withdraw/Bind_weixin/ ，code 为微信授权返回的 code */
    public String getBindWeiXinParams(String user_id, String code) {
        return body("user_id", user_id, "code", code);
    }

    /** 提现记录 /Withdraw/list/ */
    public String getWithdrawListParams(String user_id, String page) {
        return body("user_id", user_id, "page", page);
    }

    /** 实名认证 /Certificate/Auth/ ，keys 为七牛上的证件照 */
    public String getCertificateAuthParams(String user_id, String id_type, String real_name, String id_number, String[] keys) {
        // A null keys array gives an empty JSON array, and null entries become "".
        JSONArray images = new JSONArray();
        if (keys != null) {
            for (String k : keys) images.put(k == null ? "" : k);
        }
        // Passing the JSONArray itself makes "images" a real nested array in the JSON, not a
        // quoted string.
        return body("user_id", user_id, "id_type", id_type, "real_name", real_name, "id_number", id_number, "images", images);
    }

    /** 银行卡校验 /Certificate/CheckBankCard/ */
    public String getCheckBankCardParams(String user_id, String bank_card) {
        return body("user_id", user_id, "bank_card", bank_card);
    }

    // ---------- 微信 (明文 GET 参数) ----------

    public HashMap<String, String> getWeiXinToken(String appid, String secret, String code, String grant_type) {
        // Not encrypted; the caller sends this map as query parameters to WeChat's OAuth token
        // request.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", grant_type);
        return params;
    }

    public HashMap<String, String> getWeiXinUserInFo(String access_token, String openid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", access_token);
        params.put("openid", openid);
        return params;
    }
}
