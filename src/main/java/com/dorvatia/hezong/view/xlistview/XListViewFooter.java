/*
 * A vertical LinearLayout wrapping a horizontal row with a small spinner and a hint text. setState
 * picks the text and spinner visibility for the normal, ready or loading state. XListView
 * stretches the row's bottom margin through setBottomMargin while the user pulls up. hide and show
 * change the row's height and visibility instead of removing the footer from the list.
 */
package com.dorvatia.hezong.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvatia.hezong.R;

/**
 * XListView 的上拉加载更多尾部：上拉时增大底边距
 */
public class XListViewFooter extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    /**
     * Row height used by show; hide sets the height to 0 and show restores this value.
     */
    private int mContentHeight;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        mContentHeight = XListViewHeader.dp(context, 50);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // The spinner starts hidden and shows only in STATE_LOADING.
        mProgressBar.setVisibility(View.GONE);
        mContentView.addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mHintView = new TextView(context);
        mHintView.setText(R.string.xlistview_footer_hint_normal);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = XListViewHeader.dp(context, 8);
        mContentView.addView(mHintView, lp);
    }

    public void setState(int state) {
        // Any value other than STATE_READY or STATE_LOADING falls back to the normal text, and the
        // hint is made visible in every state.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mHintView.setVisibility(View.VISIBLE);
        if (state == STATE_READY) {
            mHintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mHintView.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and leave the old margin, so this method never sets the
        // margin below zero.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        // Reads the same LayoutParams that setBottomMargin writes, so XListView can add pull
        // deltas to the current value.
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    /** 关闭上拉加载时隐藏 */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Zero height plus GONE takes the row out of the layout while the footer view stays
        // attached to the list.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = mContentHeight;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}
