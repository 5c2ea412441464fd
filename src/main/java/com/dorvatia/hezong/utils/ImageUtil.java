/*
 * Wraps bitmaps as drawables, and crops a centred square that is then scaled to a requested edge
 * length.
 */
package com.dorvatia.hezong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片处理
 */
public class ImageUtil {

    public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
        // Passing the resources gives the drawable the context's display density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 取图片中间的正方形，缩放为 edgeLength × edgeLength
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int edge = Math.min(width, height);
        // Each offset is half the extra length: a 400 x 300 image gives edge 300 and a crop
        // starting at x 50, y 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (width - edge) / 2, (height - edge) / 2, edge, edge);
        return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
    }
}
