/*
 * Lays out content vertically beneath a TextView header that starts at zero height.
 * onInterceptTouchEvent takes over a gesture once the finger moves down past the touch slop while
 * the content can't scroll further up. onTouchEvent then grows the header by half the finger
 * movement. On release, the header height decides whether RefreshListener.onRefresh fires, and
 * finishRefreshing then animates the header back to zero in either case.
 */
package com.dorvatia.hezong.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvatia.hezong.R;

/**
 * 下拉刷新容器：内容（第一个子 View）滚到顶部后继续下拉，
 * 拉过一定距离松手即回调 RefreshListener.onRefresh，然后收起。
 */
public class RefreshableView extends LinearLayout {

    private TextView mHeader;
    private RefreshListener mRefreshListener;
    private int mTouchSlop;
    /**
     * 60dp converted to pixels; a header at least this tall on release triggers the refresh.
     */
    private int mRefreshHeight;
    /**
     * mDownY is where the gesture began and drives the slop test; mLastY is the previous position,
     * used to grow the header step by step.
     */
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public RefreshableView(Context context) {
        super(context);
        init(context);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText(R.string.xlistview_header_hint_normal);
        // A height of 0 keeps the header hidden until a drag changes it through setHeaderHeight.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // xml 里的子 View 排在头部之前，把头部移回最上面
        if (indexOfChild(mHeader) != 0) {
            removeView(mHeader);
            addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    /** 内容区（其中第一个可滚动的 View）是否已在顶部 */
    private boolean contentAtTop() {
        // Starts at 1 to skip the header at index 0. The first scrollable view found decides, and
        // with none the content counts as being at the top.
        for (int i = 1; i < getChildCount(); i++) {
            View scrollable = findScrollable(getChildAt(i));
            if (scrollable != null) {
                // canScrollVertically(-1) is false when the view can't scroll up, meaning it
                // already shows its top.
                return !scrollable.canScrollVertically(-1);
            }
        }
        return true;
    }

    /**
     * Depth-first search that returns the first ScrollView, AbsListView or WebView in v's subtree,
     * or null.
     */
    private static View findScrollable(View v) {
        if (v instanceof ScrollView || v instanceof AbsListView || v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mDownY;
                // Only downward pulls larger than the slop start a drag. mLastY is reset here so
                // the first move in onTouchEvent doesn't add the slop distance to the header.
                if (dy > mTouchSlop && contentAtTop()) {
                    mDragging = true;
                    mLastY = ev.getRawY();
                }
                break;
            default:
                mDragging = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the child views; up, cancel and
        // other actions end the drag.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Halved to damp the pull: a 100px finger move grows the header by 50px.
                float delta = (ev.getRawY() - mLastY) / 2;
                mLastY = ev.getRawY();
                setHeaderHeight(getHeaderHeight() + (int) delta);
                mHeader.setText(getHeaderHeight() >= mRefreshHeight
                        ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                return true;
            default:
                mDragging = false;
                if (getHeaderHeight() >= mRefreshHeight && mRefreshListener != null) {
                    mHeader.setText(R.string.xlistview_header_hint_loading);
                    mRefreshListener.onRefresh(this);
                }
                // Runs after the callback as well, so the header collapses right away instead of
                // waiting for the listener.
                finishRefreshing();
                return true;
        }
    }

    /** 收起头部 */
    public void finishRefreshing() {
        ValueAnimator animator = ValueAnimator.ofInt(getHeaderHeight(), 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private int getHeaderHeight() {
        return mHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        // Clamped at zero, so dragging back up never gives a negative height.
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
    }

    /**
     * 下拉刷新回调
     */
    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }
}
