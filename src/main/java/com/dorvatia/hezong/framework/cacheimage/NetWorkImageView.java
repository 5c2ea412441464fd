/*
 * ImageView subclass that adds no behaviour of its own; its three constructors pass straight to
 * ImageView, so it can be built in code or inflated from XML, with or without a style.
 */
package com.dorvatia.hezong.framework.cacheimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示网络图片的ImageView, 图片由BitmapUtils加载
 */
public class NetWorkImageView extends ImageView {

    public NetWorkImageView(Context context) {
        super(context);
    }

    public NetWorkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetWorkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
