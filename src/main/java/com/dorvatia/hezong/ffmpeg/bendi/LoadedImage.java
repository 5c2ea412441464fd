/*
 * Wraps one Bitmap so it can be passed as a single value.
 */
package com.dorvatia.hezong.ffmpeg.bendi;

import android.graphics.Bitmap;

public class LoadedImage {
    Bitmap mBitmap;

    public LoadedImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
