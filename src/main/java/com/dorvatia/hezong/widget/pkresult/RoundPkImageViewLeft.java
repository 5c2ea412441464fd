/*
 * Draws an image view with its bottom-left corner rounded off. It renders the view into an
 * offscreen bitmap, clears the part of that corner outside a quarter-ellipse, and copies the
 * bitmap to the canvas. The radii come from the RoundPkImageView attribute set at indices 0 and 1
 * and fall back to 5 px, or to 5 scaled by density when the view is built without attributes.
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

public class RoundPkImageViewLeft extends ImageView {
    private int cornerWidth = 5;
    private int cornerHeight = 5;

    private Paint cornerPaint;
    private Paint bitmapPaint;

    public RoundPkImageViewLeft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    public RoundPkImageViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public RoundPkImageViewLeft(Context context) {
        super(context);

        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // if attrs is not null, use the attributes in it.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundPkImageView);
            cornerWidth = a.getDimensionPixelSize(0, cornerWidth);
            cornerHeight = a.getDimensionPixelSize(1, cornerHeight);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // The result is truncated to int, so at density 2.75 the 5 becomes 13.
            cornerWidth *= density;
            cornerHeight *= density;
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offCanvas = new Canvas(bitmap);

        // The background and image are both drawn into the offscreen canvas, so the corner cut
        // removes them both.
        super.draw(offCanvas);

        // cut out the bottom-left corner
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        // For h=60 and radii 10 the path goes (0,50), (0,60), (10,60), then the arc over the box
        // (0,40)-(20,60) sweeps from its bottom point at 90 degrees to its left point at 180
        // degrees, back to (0,50).
        path.arcTo(new RectF(0, getHeight() - 2 * cornerHeight, cornerWidth * 2 + 0, getHeight()), 90, 90);
        path.close();
        offCanvas.drawPath(path, cornerPaint);

        // bitmapPaint has no transfer mode, so the bitmap is drawn with normal blending and
        // whatever is behind the view shows through the cleared corner.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        bitmap.recycle();
    }
}
