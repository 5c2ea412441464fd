/*
 * Measures itself tall enough for every row, so an enclosing ScrollView does the scrolling.
 */
package com.dorvatia.hezong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 里的 ListView：按全部条目的高度展开，不自己滚动
 */
public class ListViewFroScrollView extends ListView {

    public ListViewFroScrollView(Context context) {
        super(context);
    }

    public ListViewFroScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewFroScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes ListView measure all rows and take their total height.
        // Shifting right by 2 keeps the size (536870911) inside MeasureSpec's 30-bit size field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
