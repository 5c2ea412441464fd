package com.rallerel.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 可下拉/上拉刷新的 GridView。
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// 布局里的属性（numColumns、divider 等）交给内部视图；id 只留在外层
		GridView view = new GridView(context, attrs);
		view.setId(View.NO_ID);
		return view;
	}
}
