/*
 * Draws an image view with its bottom-right corner rounded off. Each draw renders the view into an
 * offscreen bitmap, erases the part of that corner outside a quarter-ellipse, then copies the
 * bitmap onto the real canvas. The corner radii come from layout attributes, or from a
 * density-scaled default when the view is built in code.
 */
package com.dorvatia.hezong.widget.pkresult;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvatia.hezong.R;

public class RoundPkImageView extends ImageView {

    public RoundPkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    public RoundPkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public RoundPkImageView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    /**
     * Radii in pixels. The 5 is used unscaled when attributes exist but omit these values, and is
     * scaled by density only when there are no attributes.
     */
    private int cornerWidth = 5;
    private int cornerHeight = 5;

    private Paint cornerPaint;
    private Paint bitmapPaint;

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundPkImageView);
            cornerWidth = a.getDimensionPixelSize(0, cornerWidth);
            cornerHeight = a.getDimensionPixelSize(1, cornerHeight);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // The compound assignment truncates to int: at density 1.5, 5 becomes 7.
            cornerWidth *= density;
            cornerHeight *= density;
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        // DST_OUT with an opaque color clears what it covers to transparent, so the path punches a
        // hole instead of painting white.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new bitmap is made on every draw, and createBitmap needs a width and height above
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offCanvas = new Canvas(bitmap);

        super.draw(offCanvas);

        // cut out the bottom-right corner
        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        // With w=100, h=60 and radii 10, the path runs (90,60), (100,60), (100,50), then arcs from
        // 0 to 90 degrees over the box (80,40)-(100,60) back to (90,60), enclosing the corner
        // square minus its quarter-ellipse.
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        path.arcTo(new RectF(getWidth() - 2 * cornerWidth, getHeight() - 2 * cornerHeight, getWidth(), getHeight()),
                0, 90);
        path.close();
        offCanvas.drawPath(path, cornerPaint);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        bitmap.recycle();
    }
}
