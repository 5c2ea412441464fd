/**
 * Replacement for xUtils 2 BitmapUtils (com.lidroid.xutils): hands every load on to
 * Universal Image Loader (memory and disk cache), with options built from the
 * BitmapDisplayConfig. An ImageView gets the bitmap as its image, any other view as its
 * background. Starts UIL with its default configuration if the app has not.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

    /** The URI each background-loaded view waits for, so a late reply for an old URI is dropped. */
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private final Context context;
    private final DisplayImageOptions defaultOptions;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(this.context));
        }
        defaultOptions = new BitmapDisplayConfig().toOptions(this.context);
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(T container, String uri, BitmapDisplayConfig config) {
        if (container == null) {
            return;
        }
        DisplayImageOptions options = config == null ? defaultOptions : config.toOptions(context);
        if (container instanceof ImageView) {
            ImageLoader.getInstance().displayImage(uri, (ImageView) container, options);
        } else {
            loadAsBackground(container, uri, options);
        }
    }

    private void loadAsBackground(final View view, String uri, final DisplayImageOptions options) {
        PENDING.put(view, uri);
        final String wanted = uri;
        if (options.shouldShowImageOnLoading()) {
            view.setBackground(options.getImageOnLoading(view.getResources()));
        }
        if (uri == null || uri.length() == 0) {
            if (options.shouldShowImageForEmptyUri()) {
                view.setBackground(options.getImageForEmptyUri(view.getResources()));
            }
            return;
        }
        ImageLoader.getInstance().loadImage(uri, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View unused, Bitmap bitmap) {
                if (wanted.equals(PENDING.get(view)) && bitmap != null) {
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View unused, FailReason failReason) {
                if (wanted.equals(PENDING.get(view)) && options.shouldShowImageOnFail()) {
                    view.setBackground(options.getImageOnFail(view.getResources()));
                }
            }
        });
    }

    public void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
}
