/*
 * An ImageButton subclass that adds no behaviour of its own. Its constructors pass straight to
 * ImageButton, so it is styled and handled like any image button.
 */
package com.dorvatia.hezong.view.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 悬浮操作按钮（FloatingActionsMenu 的一项）
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
