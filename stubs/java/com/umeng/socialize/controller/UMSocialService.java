/**
 * Stand-in for the Umeng social SDK controller. No platform is behind it: sign-in reports cancel,
 * user info and share report failure (status STATUS_UNAVAILABLE), never a user or a shared post.
 * Callbacks are posted to the main thread, as the SDK delivers them after its own work.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    /** Status reported when the stand-in cannot reach a platform (anything but 200 is a failure). */
    static final int STATUS_UNAVAILABLE = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SocializeConfig config = new SocializeConfig();
    private final List<SocializeListeners.SnsPostListener> postListeners =
            new ArrayList<SocializeListeners.SnsPostListener>();
    private SocializeListeners.UMShareBoardListener boardListener;
    private String shareContent;
    private UMediaObject shareMedia;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /**
     * This is kept but never read, as is the media below, while the SDK sends both with a share.
     */
    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        if (listener != null && !postListeners.contains(listener)) {
            postListeners.add(listener);
        }
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
        postListeners.remove(listener);
    }

    public void setShareBoardListener(SocializeListeners.UMShareBoardListener listener) {
        boardListener = listener;
    }

    /** No share board: the registered listeners hear of a failed share. */
    public void openShare(Activity activity, boolean forceDirect) {
        // forceDirect is never read, so every call ends in the same failed share.
        final SocializeListeners.UMShareBoardListener board = boardListener;
        final List<SocializeListeners.SnsPostListener> listeners =
                new ArrayList<SocializeListeners.SnsPostListener>(postListeners);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (board != null) board.onShow();
                for (SocializeListeners.SnsPostListener l : listeners) {
                    l.onStart();
                    l.onComplete(null, STATUS_UNAVAILABLE, null);
                }
                if (board != null) board.onDismiss();
            }
        });
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onStart();
                listener.onComplete(platform, STATUS_UNAVAILABLE, null);
            }
        });
    }

    /** Sign-in is not available: reports cancel, never a user. */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onStart(platform);
                listener.onCancel(platform);
            }
        });
    }

    /** Drops the (never granted) authorization; that always works, so it reports 200. */
    public void deleteOauth(final Context context, final SHARE_MEDIA platform,
                            final SocializeListeners.SocializeClientListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                OauthHelper.remove(context, platform);
                if (listener == null) return;
                listener.onStart();
                listener.onComplete(200, null);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onStart();
                listener.onComplete(STATUS_UNAVAILABLE, null);
            }
        });
    }
}
