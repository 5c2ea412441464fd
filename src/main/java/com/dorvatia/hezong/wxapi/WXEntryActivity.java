/*
 * Receives WeChat SDK callbacks for both share and login results and drives a chain of HTTP calls
 * from them. A successful auth code takes one of two routes: when the "income" flag is set it is
 * bound to the current account on the app server; otherwise it is exchanged for an access token,
 * the token is checked, the user profile is fetched, and the profile is posted to the app's
 * third-party login endpoint, which stores the session and opens the home page. Each step starts
 * inside the previous step's callback and reads the fields the previous step wrote, so the order
 * is fixed. Share results go to a static listener.
 */
package com.dorvatia.hezong.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dorvatia.hezong.base.AsyncRequest;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.activity.ReleasLiveActivity;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private String nickname;
    private String sex;
    private String headimgurl;
    private Context context;
    private StarApplication application;
    private String unionid;
    private String access_token;
    private String refresh_token;
    private String openid;
    /**
     * Sent with the auth code in the token exchange request.
     */
    private String grant_type = "authorization_code";
    protected JsonObject jData = new JsonObject();
    protected JsonArray jArray = new JsonArray();
    /**
     * Static so a screen can register it before WeChat launches this activity; nothing here clears
     * it, so it keeps the last listener registered.
     */
    private static ReleasLiveActivity.AfterShare afterShare;

    public WXEntryActivity() {
        // Held so the login callback can show a toast through this activity.
        context = this;
    }

    // IWXAPI 是第三方app和微信通信的openapi接口
    private void handleIntent(android.content.Intent intent) {
        // StarApplication.api must already be set up; its handleIntent dispatches the intent to
        // onReq or onResp on this handler.
        StarApplication.api.handleIntent(intent, this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns this launch rather than the
        // first one when the activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:

                // 类型 2 为分享返回，其余按授权登录处理
                if (2 != resp.getType()) {

                    // Any successful response that is not type 2 is cast to SendAuth.Resp to read
                    // its auth code.
                    String code = ((SendAuth.Resp) resp).code;
                    // 收益页的绑定微信：绑定到当前账号，不登录
                    if (SharePreManager.getBoolean("income", false, false)) {
                        bindWeiXin(code);
                        // Skips the token exchange but still reaches the finish call after the
                        // switch.
                        break;
                    }
                    AppClient bookClient = new AppClient();
                    // AppClient builds the query parameters from the app id, secret, auth code and
                    // grant type.
                    requestDataWeiXin("https://api.weixin.qq.com/sns/oauth2/access_token",
                            bookClient.getWeiXinToken("YOUR_WEIXIN_APP_ID",
                                    "YOUR_WEIXIN_APP_SECRET", code, grant_type), new RequestCallBack() {
                                @Override
                                public void callBack(JsonObject jData, JsonArray jArray, int errorNo, String errorMsg, boolean isSuccess) {
                                    if (isSuccess) {

                                        if (jData != null) {
                                            WeiXinToken bean = JsonUtil.deserialize(jData, WeiXinToken.class);
                                            access_token = bean.getAccess_token();
                                            refresh_token = bean.getRefresh_token();
                                            openid = bean.getOpenid();
                                            // The token and openid fields must be set first,
                                            // because getWeiXinVerify reads them to build its
                                            // request.
                                            getWeiXinVerify();


                                        } else {
                                            Toast.makeText(WXEntryActivity.this,"没有获取到数据",Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(WXEntryActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                } else {
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    // No listener may be registered, so it is checked before the call.
                    if (afterShare != null) {
                        afterShare.onSuccess();
                    }
                }
                break;
            // Cancel and denial notify the listener the same way as a successful share.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (afterShare != null) {
                    afterShare.onSuccess();
                }

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (afterShare != null) {
                    afterShare.onSuccess();
                }
                break;
            default:
                break;
        }
        // Every result closes the activity, including the default case; requests already started
        // still run their callbacks afterwards.
        finish();
    }

    private void requestDataWeiXin(String url, HashMap<String, String> params,
                                   RequestCallBack callback) {
        // Sends the params as a GET request; the callback receives the parsed JSON object or array
        // along with a success flag.
        AsyncRequest httpNewRequest = new AsyncRequest(WXEntryActivity.this, url, params, callback);
        httpNewRequest.doWorkGet();
    }

    /**
     * 用户信息校验
     */
    public void getWeiXinVerify() {
        AppClient bookClient = new AppClient();

        // Checks the stored token against openid; the chain continues only when errmsg is "ok",
        // and otherwise it stops without a message.
        requestDataWeiXin("https://api.weixin.qq.com/sns/auth",
                bookClient.getWeiXinUserInFo(access_token, openid), new RequestCallBack() {
                    @Override
                    public void callBack(JsonObject jData, JsonArray jArray, int errorNo, String errorMsg, boolean isSuccess) {
                        if (isSuccess) {
                            if (jData != null) {
                                WeiXinVerify bean = JsonUtil.deserialize(jData, WeiXinVerify.class);
                                String verify_data = bean.getErrmsg();
                                if (verify_data.equals("ok")) {
                                    getDataUserWeiXin();
                                }

                            } else {
                                Toast.makeText(WXEntryActivity.this,"没有获取到数据",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(WXEntryActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    /**
     * 获取用户信息
     */
    public void getDataUserWeiXin() {
        AppClient bookClient = new AppClient();

        // Uses the same token and openid parameters as the verification step.
        requestDataWeiXin("https://api.weixin.qq.com/sns/userinfo",
                bookClient.getWeiXinUserInFo(access_token, openid), new RequestCallBack() {
                    @Override
                    public void callBack(JsonObject jData, JsonArray jArray, int errorNo, String errorMsg, boolean isSuccess) {
                        if (isSuccess) {
                            if (jData != null) {
                                WeiXinUserInFo bean = JsonUtil.deserialize(jData, WeiXinUserInFo.class);
                                nickname = bean.getNickname();
                                sex = bean.getSex();
                                headimgurl = bean.getHeadimgurl();
                                unionid = bean.getUnionid();
                                // The profile fields are stored before this call because the login
                                // parameters are built from them.
                                getLoginXS();

                            } else {
                                Toast.makeText(WXEntryActivity.this,"没有获取到数据",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(WXEntryActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    /**
     * Puts the prepared params string under the key "body" and sends it with doWork, the path used
     * for the app server's relative endpoints.
     */
    protected void requestData(String urlpath, String params, String toastWord, RequestCallBack callBack) {

        HashMap<String, String> request = new HashMap<String, String>();

        request.put("body", params);

        AsyncRequest httpNewRequest = new AsyncRequest(this, urlpath, request, toastWord, callBack);
        httpNewRequest.doWork();
    }

    /**
     * 提现绑定微信：授权码交给服务器绑定到当前账号，再把下一步（按钮文字、状态）发给收益页
     */
    public void bindWeiXin(String code) {
        // Cleared before the request, so a later auth takes the login route even if this bind
        // fails.
        SharePreManager.setBoolean("income", false, false);
        String user_id = SharePreManager.getString("user_id", "", false);
        requestData("/Withdraw/Bind_weixin/", new AppClient().getBindWeiXinParams(user_id, code), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int errorNo, String errorMsg, boolean isSuccess) {
                if (isSuccess) {
                    // Assumes data.status is present; status "2" selects one button label and any
                    // other value selects the other, and the raw status also goes out as data2.
                    String status = jData.get("data").getAsJsonObject().get("status").getAsString();
                    Intent intent = new Intent("income_weixin");
                    intent.putExtra("data", "2".equals(status) ? "手机验证" : "领取红包");
                    intent.putExtra("data2", status);
                    // The income screen learns the result only through this "income_weixin"
                    // broadcast.
                    sendBroadcast(intent);
                } else {
                    Toast.makeText(WXEntryActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 第三方登录
     */
    public void getLoginXS() {
        AppClient bookClient = new AppClient();
        requestData("/User/third_login/", bookClient.getUserOtherLoginParams(nickname, unionid, headimgurl, "weixin", sex), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int errorNo, String errorMsg, boolean isSuccess) {
                if (isSuccess) {
                    if (jData != null) {
                        Toast.makeText(context, "微信授权登录成功", Toast.LENGTH_LONG).show();
                        ThirdUserBean bean = JsonUtil.deserialize(jData, ThirdUserBean.class);

                        bean.getMsg();

                        // The session is stored only when the server code is "1"; any other code
                        // leaves the user logged out without a message.
                        if (bean.getCode().equals("1")) {

                            // Order matters here: user info is saved, then the TIM manager is
                            // initialised, then the home page opens and this activity is finished.
                            setUserInfo(jData);
                            getApp().initTIMManager();
                            readyGo(HomePageActivity.class, true);

                        }

                    }
                } else {
                    Toast.makeText(WXEntryActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    private void setUserInfo(JsonObject jData) {
        // Each key read below must be present and non-null in data, or the getAsString chain
        // throws.
        JsonObject data = jData.get("data").getAsJsonObject();

        String sig = data.get("user_sig").getAsString();
        String name = data.get("user_name").getAsString();
        String user_id = data.get("user_id").getAsString();
        String user_avater = data.get("user_avatar").getAsString();
        String user_type = data.get("user_type").getAsString();
        String user_nick_name = data.get("user_nick_name").getAsString();
        UserInfo mSelfUserInfo = new UserInfo();
        mSelfUserInfo.setUsersig(sig);
        mSelfUserInfo.setUserName(name);
        mSelfUserInfo.setUser_id(user_id);
        mSelfUserInfo.setHeadImagePath(user_avater);
        mSelfUserInfo.setUserNickName(user_nick_name);
        mSelfUserInfo.setUser_type(user_type);
        mSelfUserInfo.setEnv(0);
        getApp().setUserInfo(mSelfUserInfo);

        // The login flag and login time in milliseconds, kept as a string, are written with the
        // last argument true; the user fields below use false.
        long currTime = System.currentTimeMillis();
        SharePreManager.setBoolean("user_is_login", true, true);
        SharePreManager.setString("sig_time", currTime + "", true);

        SharePreManager.setString("user_id", user_id, false);

        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_sig", sig, false);
        SharePreManager.setString("user_name", name, false);
        SharePreManager.setString("user_avater", user_avater, false);
        SharePreManager.setString("user_nick_name", user_nick_name, false);
        SharePreManager.setString("user_type", user_type, false);
    }

    /* 跳转下一页面 */
    protected void readyGo(Class<?> clazz, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        // Utils.toLeftAnim starts the intent and is given the isFinish flag.
        Utils.toLeftAnim(this, intent, isFinish);
    }

    protected StarApplication getApp() {
        // Casts the application once and caches it; the cast fails if the running application is
        // not a StarApplication.
        if (application == null) {
            application = (StarApplication) getApplication();
        }
        return application;

    }

    protected UserInfo getSelfUserInfo() {
        return getApp().getMyselfUserInfo();
    }

    /**
     * Must be called before the share result comes back, or it is not notified.
     */
    public static void setAfterShareListener(ReleasLiveActivity.AfterShare afterShareP) {
        afterShare = afterShareP;
    }
}
