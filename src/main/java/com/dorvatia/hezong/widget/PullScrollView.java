/*
 * Lets the user drag a header view and the first child down past the top of the scroll, then
 * slides both back when the finger lifts. onInterceptTouchEvent sends every event into
 * onTouchEvent. That method records the header's resting bounds on ACTION_DOWN, moves header and
 * content with layout calls during vertical ACTION_MOVE, and restores both with 200 ms
 * TranslateAnimations on ACTION_UP. The gesture is carried across events in
 * headerOriginTop/Bottom, contentRect, touchDownPoint, pullState and pulling, and contentRect is
 * empty whenever no pull is in progress. While pulling is true the view consumes events itself, so
 * ScrollView does not scroll.
 */
package com.dorvatia.hezong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.dorvatia.hezong.R;

/**
 * 下拉回弹布局
 */
public class PullScrollView extends ScrollView {

    /**
     * 上下的枚举
     */
    private static enum State {
        /**
         * NORMAL until a drag's first counted move picks UP or DOWN; the choice holds until a move
         * happens at scroll 0, or the finger lifts at scroll 0.
         */
        UP, DOWN, NORMAL
    }

    /**
     * 头部的Y轴坐标
     */
    private int headerOriginTop;
    private int headerOriginBottom;
    /**
     * Current header bounds during a pull. They are reset to the origin values on each ACTION_DOWN
     * and read on ACTION_UP to size the return animation.
     */
    private int headerTop;
    private int headerBottom;

    /**
     * 头部视图与内容视图
     */
    private View headerView;
    /**
     * The ScrollView's first child, set in onFinishInflate; while it is null, onTouchEvent skips
     * all pull handling and only ScrollView's handling runs.
     */
    private View contentView;

    /**
     * 内容视图的原始位置
     */
    private Rect contentRect = new Rect();

    /**
     * 最一开始监听到的点击坐标
     */
    private PointF touchDownPoint = new PointF();

    /**
     * 配置下拉的最大距离
     */
    private int pullMaxDistance;
    /**
     * 配置内容最后停留的偏移
     */
    private int pullStopOffset;

    /**
     * 表示是否正在下拉
     */
    private boolean pulling = false;
    /**
     * 是否在顶部
     */
    private boolean isAtTop = false;

    /**
     * 上下状态
     */
    private State pullState = State.NORMAL;

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Turns off the platform edge effect, so only this view's own pull shows when dragging
        // past the top.
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PullScrollView);
            if (ta != null) {
                // These read indexes 1 and 2 of the PullScrollView styleable, and each stays -1
                // when absent; with a max of -1, any downward move is clamped to -1.
                pullMaxDistance = (int) ta.getDimension(1, -1);
                pullStopOffset = (int) ta.getDimension(2, -1);
                ta.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // 设置内容
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Marks that scrolling reached the top. The next vertical move at scroll 0 uses it once to
        // restart the pull distance from that finger position.
        if (getScrollY() == 0) {
            isAtTop = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs this view's touch handling on every event that passes through interception, so pull
        // tracking still sees moves a child would otherwise take. The event is intercepted when
        // onTouchEvent reports it handled, which includes any pull in progress, or when ScrollView
        // would intercept it.
        return onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (contentView != null) {
            switch (ev.getAction()) {
            // 一接触到 就记录初始点，可能是上下滑动，也可能是左右滑动
                case MotionEvent.ACTION_DOWN:
                    touchDownPoint.set(ev.getX(), ev.getY());
                    // Header resting bounds are captured on each touch-down, so the pull offsets
                    // and the release animation are measured from them.
                    headerOriginTop = headerView.getTop();
                    headerTop = headerOriginTop;
                    headerOriginBottom = headerView.getBottom();
                    headerBottom = headerOriginBottom;
                    return super.onTouchEvent(ev);
                case MotionEvent.ACTION_MOVE:
                    // A move counts as a vertical drag only when it is more than 10 pixels from
                    // the touch-down point and more vertical than horizontal; other moves change
                    // no layout.
                    float deltaY = Math.abs(ev.getY() - touchDownPoint.y);
                    float deltaX = Math.abs(ev.getX() - touchDownPoint.x);
                    // 确定是上下滑动
                    if (deltaY > 10 && deltaY > deltaX) {
                        // 屏蔽headeView与contentView的动画，要不然会冲突
                        headerView.clearAnimation();
                        contentView.clearAnimation();
                        // 当滑动到最上方
                        if (getScrollY() == 0) {
                            // Reaching the top resets the direction. The first such move after
                            // onScrollChanged saw scroll 0 also rebases touchDownPoint.y, so moveY
                            // counts only the distance pulled beyond the top.
                            pullState = State.NORMAL;
                            if (isAtTop) {
                                isAtTop = false;
                                touchDownPoint.y = ev.getY();
                            }
                        }
                        // 计算是上下滑动的距离
                        float moveY = ev.getY() - touchDownPoint.y;

                        // 设置状态
                        if (moveY < 0 && pullState == State.NORMAL) {
                            pullState = State.UP;
                        } else if (moveY > 0 && pullState == State.NORMAL) {
                            pullState = State.DOWN;
                        }
                        // An upward drag never pulls and keeps moveY at or below 0. A downward
                        // drag starts pulling once the finger has moved at least as far as the
                        // current scroll offset, and moveY is clamped to 0..pullMaxDistance; with
                        // a max of 300, a 400-pixel drag counts as 300.
                        if(pullState == State.UP) {
                            pulling = false;
                            if(moveY >= 0) {
                                moveY = 0;
                            }
                        }else if(pullState == State.DOWN) {
                            if(getScrollY() <= moveY) {
                                pulling = true;
                            }
                            if(moveY < 0) {
                                moveY = 0;
                            }else if (moveY > pullMaxDistance) {
                                moveY = pullMaxDistance;
                            }
                        }
                        
                        // 判断是否正在下拉
                        if (pulling) {
                            // 保存当前contentRect
                            if (contentRect.isEmpty()) {
                                // The content's resting bounds are saved on the first pulling move
                                // only; an empty rect marks that no pull has started.
                                contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                            }

                            // 计算Header的坐标Y值
                            headerTop = (int) (headerOriginTop + (moveY * 0.5f * 0.5f));
                            // The header moves a quarter of moveY and the content moves half of
                            // it, so a 200-pixel drag shifts the header 50 pixels and the content
                            // 100.
                            headerBottom = (int) (headerOriginBottom + (moveY * 0.5f * 0.5f));
                            
                            
                            // 确定内容偏移量
                            moveY = moveY * 0.5f;
                            
                            // stopMax is the header's current bottom less pullStopOffset. The new
                            // layout is applied only while the content top stays at or above it;
                            // otherwise both views keep their last positions.
                            int stopMax = headerBottom - pullStopOffset;
                            int newY = (int) (contentRect.top + moveY);
                            int newBottom =(int) (contentRect.bottom + moveY);

                            if(newY <= stopMax) {
                                contentView.layout(contentRect.left, newY, contentRect.right, newBottom);
                                headerView.layout(headerView.getLeft(), headerTop, headerView.getRight(), headerBottom);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 如果正在下拉
                    if (!contentRect.isEmpty() && pulling) {
                        // 恢复headerView
                        TranslateAnimation headerAnimation = new TranslateAnimation(0, 0, Math.abs(headerOriginTop - headerTop), 0);
                        // The header is laid out back at its origin at once, while the animation,
                        // which starts from the pulled offset, draws it sliding back over 200 ms.
                        headerAnimation.setDuration(200);
                        headerView.startAnimation(headerAnimation);
                        headerView.layout(headerView.getLeft(), headerOriginTop, headerView.getRight(), headerOriginBottom);

                        // 恢复contentView
                        TranslateAnimation contentAnimation = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
                        contentAnimation.setDuration(200);
                        contentView.startAnimation(contentAnimation);
                        // Content returns to its saved bounds, and contentRect is emptied so the
                        // next pull captures fresh bounds.
                        contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);

                        contentRect.setEmpty();
                    }

                    // Direction is reset only when the lift happens at the top. pulling is always
                    // cleared, so later events go back to ScrollView.
                    if (getScrollY() == 0) {
                        pullState = State.NORMAL;
                    }
                    pulling = false;
                    break;
                default:
                    break;
            }
        }
        // 下拉时自己消费事件，否则交给ScrollView处理
        boolean isTouched = false;
        // While pulling, the event is consumed here and ScrollView does not scroll. Otherwise
        // ScrollView handles it, and any exception it throws counts as not handled.
        if(!pulling)  {
            try {
                isTouched = super.onTouchEvent(ev);
            } catch (Exception e) { 
                isTouched = false;
            }
        }else {
            isTouched = pulling;
        }
        return isTouched;
    }
}
