/*
 * Stacks its children vertically and appends a plus-icon ImageButton after the inflated ones.
 * Clicking that button calls toggle, which flips mExpanded; applyState then fades every other
 * child in or out and turns its clicks on or off.
 */
package com.dorvatia.hezong.view.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * 悬浮操作菜单：纵向排列布局中的 FloatingActionButton，末尾的主按钮展开/收起它们（收起时隐藏）
 */
public class FloatingActionsMenu extends LinearLayout {
    private boolean mExpanded;
    private ImageButton mAddButton;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mAddButton = new ImageButton(context);
        mAddButton.setImageResource(android.R.drawable.ic_input_add);
        mAddButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added here, after inflation, so the toggle button sits below all children from XML and
        // the initial collapsed state is applied to them.
        addView(mAddButton);
        applyState();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        mExpanded = true;
        applyState();
    }

    public void collapse() {
        mExpanded = false;
        applyState();
    }

    public void toggle() {
        if (mExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    /** 收起时各项透明且不可点；可见性（setVisibility）由调用者决定 */
    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mAddButton) {
                // Collapsed items stay in the layout at zero alpha, so they keep their space. They
                // take no clicks because clickable and enabled are also cleared.
                child.setAlpha(mExpanded ? 1f : 0f);
                child.setClickable(mExpanded);
                child.setEnabled(mExpanded);
            }
        }
    }
}
