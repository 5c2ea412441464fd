/**
 * Replacement for xUtils 2 BitmapDisplayConfig: loading and failure images, EXIF rotation and
 * full-size decoding, turned into Universal Image Loader display options by BitmapUtils.
 * A missing URI shows the failure image.
 */
package com.lidroid.xutils.bitmap;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class BitmapDisplayConfig {

    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;
    private boolean autoRotation;
    private boolean showOriginal;

    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
    }

    public void setLoadFailedDrawable(Drawable drawable) {
        loadFailedDrawable = drawable;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    /** For BitmapUtils: the UIL options this config stands for. */
    public DisplayImageOptions toOptions(Context context) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingDrawable)
                .showImageOnFail(loadFailedDrawable)
                .showImageForEmptyUri(loadFailedDrawable)
                .considerExifParams(autoRotation)
                .imageScaleType(showOriginal ? ImageScaleType.NONE : ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
