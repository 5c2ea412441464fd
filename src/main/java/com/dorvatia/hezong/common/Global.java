/*
 * Process-wide helper: a lazily created singleton that holds the application context and one
 * reused Toast. It also offers static factories for image display options, which all share memory
 * and disk caching and RGB_565 decoding. userId reads the logged-in id from preferences on every
 * call.
 */
package com.dorvatia.hezong.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.dorvatia.hezong.utils.SharePreManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 全局对象：一个可复用的 Toast、当前用户 id、图片加载的显示参数
 */
public class Global {
    private static Global instance;
    private Context mContext;
    private Toast toast;

    private Global(Context context) {
        // Prefers the application context so the singleton never keeps an activity alive, and
        // falls back to the given context when that is null.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls ignore their argument.
     */
    public static synchronized Global getInstance(Context context) {
        if (instance == null)
            instance = new Global(context);
        return instance;
    }

    /**
     * 同一个 Toast，调用者 setText 后 show
     */
    public Toast getToast() {
        // A single Toast means a new message replaces the one on screen instead of queueing behind
        // it.
        if (toast == null)
            toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        return toast;
    }

    /**
     * 当前登录用户的 id，没有登录为空串
     */
    public String userId() {
        // Read on every call, so a login or logout shows up at once.
        return SharePreManager.getString(SharePreManager.PublicProperty.USER_ID, "", true);
    }

    private static DisplayImageOptions.Builder baseBuilder() {
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory but drops alpha.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /** 头像 */
    public static DisplayImageOptions getPortraitOption() {
        return baseBuilder().build();
    }

    /** 头像，加载中、空地址、失败时显示占位图 */
    public static DisplayImageOptions getPortraitOption(int placeholderResId) {
        return baseBuilder()
                .showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId)
                .build();
    }

    /** 按屏幕宽度显示的大图 */
    public static DisplayImageOptions getSreenWidthImgOption() {
        return baseBuilder().imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /** 圆角头像 */
    public static DisplayImageOptions getRoundPortrait(Context context) {
        // The radius is 40 dp in pixels, for example 120 px at density 3.0.
        int radius = (int) (context.getResources().getDisplayMetrics().density * 40);
        return baseBuilder().displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    /** 中等大小的图片 */
    public static DisplayImageOptions getMiddleImgOption() {
        // Decodes at a power-of-two fraction of full size to save memory.
        return baseBuilder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
    }
}
