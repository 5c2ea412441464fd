/*
 * Wraps one shared Umeng social service for third-party login and sharing. getInstance lazily
 * creates the single instance, and its constructor builds the static controller; the activity and
 * OnComplete listener are static too and are replaced only by non-null arguments, so later calls
 * use whatever was last supplied. Login runs OAuth, takes an id from the result, fetches platform
 * user info, and reports through OnComplete; the public getUserInfo then maps that info to common
 * keys. oneKeyShare stores the title, text, image and link, authorizes first when needed, sets
 * platform-specific content on the controller, posts it, and sends a broadcast when the post
 * finishes.
 */
package com.dorvatia.hezong.video.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.Map;

public class UMAgent {
    /**
     * Static and created once by initUMService, so SSO handlers and share content set on it carry
     * over between calls.
     */
    public static UMSocialService mController;
    private static UMAgent um;
    /**
     * Used as the context for login, logout, user info lookup and the QQ share image, so it must
     * be set through getInstance(Activity, OnComplete) before those run.
     */
    private static Activity activity;
    /**
     * Id from the latest successful authorization, read by the private getUserInfo callback to add
     * to the info map and to save.
     */
    private String uid = null;
    /**
     * The share fields start empty and keep the last non-null value passed to oneKeyShare, so a
     * null argument reuses the previous share's value.
     */
    private String title = "";
    private String content = "";
    private String imgUrl = "";
    private String shareUrl = "";

    private UMAgent() {
        initUMService();
    }

    private void initUMService() {
        if (mController == null) {
            // Runs at most once per process because the null check above skips it once the static
            // controller exists.
            mController = UMServiceFactory.getUMSocialService("com.umeng.login");
            mController.getConfig().closeToast();
        }
    }

    private static OnComplete onComplete;

    /**
     * Each argument replaces the stored one only when non-null, so passing null keeps the earlier
     * activity or listener.
     */
    public static UMAgent getInstance(Activity currentActivity, OnComplete listener) {
        if (um == null) {
            um = new UMAgent();
        }
        if (listener != null) onComplete = listener;
        if (currentActivity != null) activity = currentActivity;
        return um;
    }

    /**
     * Leaves the stored activity and listener untouched, so login through this overload relies on
     * an earlier call to the two-argument form.
     */
    public static UMAgent getInstance() {
        if (um == null) {
            um = new UMAgent();
        }
        return um;
    }

    public void setSsoHandler(UMSsoHandler sso) {
        mController.getConfig().setSsoHandler(sso);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return mController.getConfig().getSsoHandler(requestCode);
    }

    @SuppressWarnings("deprecation")
    public void logout(final SHARE_MEDIA platform) {
        mController.deleteOauth(activity, platform, new SocializeListeners.SocializeClientListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                String showText = "\u89e3\u9664" + platform.toString() + "\u5e73\u53f0\u6388\u6743\u6210\u529f";
                // Status 200 keeps the success text; any other status switches to the failure text
                // with the code in brackets, e.g. 400 ends in "[400]".
                if (status != 200) {
                    showText = "\u89e3\u9664" + platform.toString() + "\u5e73\u53f0\u6388\u6743\u5931\u8d25[" + status + "]";
                }
                Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void login(final SHARE_MEDIA platform) {
        mController.doOauthVerify(activity, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                onComplete.onFailed("\u6388\u6743\u5931\u8d25...");
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {

                // When the bundle carries both keys, "uid" wins over "unionid".
                if (value.containsKey("uid")) {
                    uid = value.getString("uid");
                } else if (value.containsKey("unionid")) {
                    uid = value.getString("unionid");
                }
                // A null or empty id ends the flow here with a toast and onFailed(null), and no
                // user info request is made.
                if (!TextUtils.isEmpty(uid)) {
                    getUserInfo(platform);
                } else {
                    Toast.makeText(activity, "\u6388\u6743\u5931\u8d25...", Toast.LENGTH_SHORT).show();
                    onComplete.onFailed(null);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                onComplete.onCancel(platform);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void getUserInfo(final SHARE_MEDIA platform) {
        mController.getPlatformInfo(activity, platform, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                // A 200 response with a null map calls no listener method at all.
                if (status == 200) {
                    if (info != null) {
                        // Adds the authorization id under "uid", which the QQ and Sina mappers
                        // read as suid.
                        info.put("uid", uid);
                        SharedPreferenceUtils.getInstance().saveUserName(uid);
                        onComplete.onComplete(platform, status, info);
                    }
                } else {
                    // Any non-200 status clears the saved user name before reporting the failure.
                    SharedPreferenceUtils.getInstance().saveUserName("");
                    String showText = "\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25";
                    onComplete.onFailed(showText);
                }
            }
        });
    }

    /**
     * Maps the platform's user info to a common set of keys.
     */
    public Map<String, String> getUserInfo(SHARE_MEDIA platform, Map<String, Object> info) {
        // Platforms other than SINA, QQ and WEIXIN return an empty map; for those three, info must
        // be non-null because the mappers read from it.
        Map<String, String> userInfo = new HashMap<String, String>();
        if (platform == SHARE_MEDIA.SINA) {
            getSinaUserInfo(userInfo, info);
        } else if (platform == SHARE_MEDIA.QQ) {
            getQQUserInfo(userInfo, info);
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            getWeiXinUserInfo(userInfo, info);
        }
        return userInfo;
    }

    private void getQQUserInfo(Map<String, String> userInfo, Map<String, Object> info) {
        // String.valueOf turns a missing key into the text "null" instead of skipping it.
        userInfo.put("suid", String.valueOf(info.get("uid")));
        userInfo.put("source", "qq");
        userInfo.put("screen_name", String.valueOf(info.get("screen_name")));
        // Stores "1" only when the gender value equals the fixed string; any other value,
        // including a missing one, gives "0".
        userInfo.put("gender", String.valueOf(info.get("gender")).equals("\u7537") ? "1" : "0");
        // Joins province and city with ";", e.g. province "A" and city "B" give "A;B"; a missing
        // part shows as "null".
        userInfo.put("location", new StringBuilder(String.valueOf(info.get("province"))).append(";").append(String.valueOf(info.get("city"))).toString());
        userInfo.put("profile_image_url", String.valueOf(info.get("profile_image_url")));
    }

    private void getSinaUserInfo(Map<String, String> userInfo, Map<String, Object> info) {
        userInfo.put("suid", String.valueOf(info.get("uid")));
        userInfo.put("source", "sina");
        userInfo.put("screen_name", String.valueOf(info.get("screen_name")));
        // Sina gender and location are copied as given, without the conversion applied for QQ.
        userInfo.put("gender", String.valueOf(info.get("gender")));
        userInfo.put("location", String.valueOf(info.get("location")));
        userInfo.put("profile_image_url", String.valueOf(info.get("profile_image_url")));
    }

    private void getWeiXinUserInfo(Map<String, String> userInfo, Map<String, Object> info) {
        // WeiXin uses unionid, nickname, sex and headimgurl as the sources for the common keys.
        userInfo.put("suid", String.valueOf(info.get("unionid")));
        userInfo.put("source", "weixin");
        userInfo.put("screen_name", String.valueOf(info.get("nickname")));
        userInfo.put("gender", String.valueOf(info.get("sex")));
        userInfo.put("location", new StringBuilder(String.valueOf(info.get("province"))).append(";").append(String.valueOf(info.get("city"))).toString());
        userInfo.put("profile_image_url", String.valueOf(info.get("headimgurl")));
    }

    /**
     * Shares to the given platform, authorizing first if needed.
     */
    public void oneKeyShare(Context mContext, SHARE_MEDIA platform, String title, String content, String imgUrl, String shareUrl) {
        if (title != null)
            this.title = title;
        if (content != null)
            this.content = content;
        if (imgUrl != null)
            this.imgUrl = imgUrl;
        if (shareUrl != null)
            this.shareUrl = shareUrl;
        // Already authorized platforms share at once; otherwise authenticat shares only after
        // authorization succeeds.
        boolean isAuthen = OauthHelper.isAuthenticated(mContext, platform);
        if (isAuthen) {
            share(mContext, platform);
        } else {
            authenticat(mContext, platform);
        }
    }

    private void authenticat(final Context mContext, SHARE_MEDIA platform) {
        // Only a successful authorization leads to a share; on error or cancel nothing is posted
        // and no broadcast is sent.
        mController.doOauthVerify(mContext, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                value.getString("uid");
                share(mContext, platform);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        });
    }

    private void share(final Context mContext, final SHARE_MEDIA platform) {
        // Platforms not matched here post whatever content is already set on the shared
        // controller.
        if (SHARE_MEDIA.QQ == platform) {
            qqShare(mContext, platform);
        } else if (SHARE_MEDIA.SINA == platform) {
            sinaShare(mContext, platform);
        } else if (SHARE_MEDIA.WEIXIN == platform) {
            weiXinShare(mContext, platform);
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
            wei_xin_circle_share(mContext, platform);
        }
        mController.postShare(mContext, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // Only code 200 counts as success; any other code shows it in the toast.
                if (eCode == 200) {
                    Toast.makeText(mContext, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
                    Intent stopPlayIntent = new Intent("com.dorvatia.hezong.SHARED_OK");
                    // The same broadcast action goes out in both outcomes, so receivers cannot
                    // tell success from failure by the action alone.
                    mContext.sendBroadcast(stopPlayIntent);

                } else {
                    Toast.makeText(mContext, "\u5206\u4eab\u5931\u8d25" + eCode, Toast.LENGTH_SHORT).show();
                    // Dropping the stored authorization sends the next oneKeyShare for this
                    // platform through authenticat again.
                    OauthHelper.remove(mContext, platform);
                    Intent stopPlayIntent = new Intent("com.dorvatia.hezong.SHARED_OK");
                    mContext.sendBroadcast(stopPlayIntent);
                }
            }
        });
    }

    private void sinaShare(Context mContext, SHARE_MEDIA platform) {
        // Sina gets plain text made of title, a comma and the link, e.g. title "T" and link "u"
        // give "T,u"; the content field is not used.
        mController.setShareContent(new StringBuilder(String.valueOf(title)).append(","
        ).append(shareUrl).toString());
        mController.setShareMedia(new UMImage(mContext, imgUrl));
    }

    private void qqShare(Context mContext, SHARE_MEDIA platform) {
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(content);
        qqShareContent.setTargetUrl(shareUrl);
        qqShareContent.setTitle(title);
        // The image is built with the static activity rather than the passed context.
        qqShareContent.setShareImage(new UMImage(activity, imgUrl));
        mController.setShareMedia(qqShareContent);
    }

    private void weiXinShare(Context mContext, SHARE_MEDIA platform) {
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(shareUrl);
        weixinContent.setShareImage(new UMImage(mContext, imgUrl));
        mController.setShareMedia(weixinContent);
    }

    private void wei_xin_circle_share(Context mContext, SHARE_MEDIA platform) {
        // Moments content takes the same four fields as the WeiXin share.
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(new UMImage(mContext, imgUrl));
        circleMedia.setTargetUrl(shareUrl);
        mController.setShareMedia(circleMedia);
    }

    /**
     * onComplete fires only after a 200 user info response with a non-null map. onFailed gets null
     * when no id was returned, or a message when authorization or the user info lookup fails. onCancel fires when
     * the user cancels authorization.
     */
    public interface OnComplete {
        void onComplete(SHARE_MEDIA platform, int status, Map<String, Object> info);

        void onFailed(String showText);

        void onCancel(SHARE_MEDIA platform);
    }

}
