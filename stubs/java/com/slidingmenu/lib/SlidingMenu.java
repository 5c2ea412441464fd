/**
 * Replacement for the SlidingMenu library (com.slidingmenu.lib): a FrameLayout that puts the
 * activity's view above a menu view on the left. toggle() slides the content right to show the
 * menu (the behind offset stays visible), or back to hide it; a tap on the shown content's edge
 * closes it. Open/close listeners are told. No drag gestures.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int behindOffset;
    private float fadeDegree;
    /**
     * The touch mode is stored but never read, and there is no drag to open the menu; in the
     * SlidingMenu library this mode sets where such a drag may start.
     */
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean menuShowing;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        // The mode is stored but never read, so the menu is always on the left; the SlidingMenu
        // library can also place it on the right or on both sides.
        this.mode = mode;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getContext().getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        // Here the fade degree only sets the menu's alpha when it closes, and showMenu puts it
        // back to full alpha at once; the library dims the menu step by step as it slides.
        fadeDegree = degree;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /**
     * SLIDING_WINDOW: the decor view's content (title bar included) moves above the menu;
     * SLIDING_CONTENT: only the content view's children do. Call after setContentView.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) {
            throw new IllegalStateException("SlidingMenu is already attached");
        }
        ViewGroup host;
        if (slideStyle == SLIDING_CONTENT) {
            host = (ViewGroup) activity.findViewById(android.R.id.content);
        } else {
            host = (ViewGroup) activity.getWindow().getDecorView();
        }
        while (host.getChildCount() > 0) {
            View child = host.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            host.removeViewAt(0);
            above.addView(child, lp != null ? new LayoutParams(lp.width, lp.height)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        host.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        if (menuShowing) {
            return;
        }
        menuShowing = true;
        behind.setVisibility(View.VISIBLE);
        behind.setAlpha(1f);
        above.animate().translationX(menuWidth()).setDuration(250).start();
        if (openListener != null) {
            openListener.onOpen();
        }
    }

    private void showContent() {
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        above.animate().translationX(0).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!menuShowing) {
                    behind.setVisibility(View.INVISIBLE);
                }
            }
        }).start();
        behind.setAlpha(1f - fadeDegree);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    private int menuWidth() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, w - behindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = (LayoutParams) behind.getLayoutParams();
        int menuWidth = Math.max(0, width - behindOffset);
        if (lp.width != menuWidth) {
            lp.width = menuWidth;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** While the menu shows, a touch on the content strip still visible closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menuShowing && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() >= menuWidth()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuShowing && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() >= menuWidth()) {
            showContent();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
