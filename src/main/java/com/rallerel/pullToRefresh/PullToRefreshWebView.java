package com.rallerel.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * 可下拉/上拉刷新的 WebView。
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		// 布局里的属性（numColumns、divider 等）交给内部视图；id 只留在外层
		WebView view = new WebView(context, attrs);
		view.setId(View.NO_ID);
		return view;
	}
}
