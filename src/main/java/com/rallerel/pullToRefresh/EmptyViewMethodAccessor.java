/*
 * Lets a view receive an empty view through either a public setter or an internal one.
 */
package com.rallerel.pullToRefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {
	
	public void setEmptyView(View emptyView);
	
	public void setEmptyViewInternal(View emptyView);

}
