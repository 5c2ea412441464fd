/*
 * A ListView subclass whose three constructors each call initViewWithContext after the superclass
 * setup; that hook is empty, so the view acts as a plain ListView unless a subclass overrides the
 * hook.
 */
package com.dorvatia.hezong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewHeadForScrollView extends ListView {

    public ListViewHeadForScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViewWithContext(context);
    }
    public ListViewHeadForScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViewWithContext(context);
    }
    public ListViewHeadForScrollView(Context context)
    {
        super(context);
        initViewWithContext(context);
    }
    public void initViewWithContext(Context context)
    {

    }

}
