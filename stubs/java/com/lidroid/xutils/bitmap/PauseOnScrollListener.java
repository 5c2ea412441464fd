/**
 * Replacement for xUtils 2 PauseOnScrollListener: wraps Universal Image Loader's
 * PauseOnScrollListener, which pauses image loads while a list scrolls or flings.
 */
package com.lidroid.xutils.bitmap;

import android.widget.AbsListView;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final com.nostra13.universalimageloader.core.listener.PauseOnScrollListener delegate;

    public PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling) {
        // The bitmapUtils argument is ignored: the shared ImageLoader is paused, not the tasks of
        // the given BitmapUtils as in xUtils.
        delegate = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
                ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        delegate.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
