/*
 * A compound view that inflates view_tag_linearlayout into itself and shows a string through the
 * TextView in that layout.
 */
package com.dorvatia.hezong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;

public class TagLinearLayout extends LinearLayout {
    public TextView tv_tag_linearlayout_tag;

    public TagLinearLayout(Context context) {
        this(context, null);
    }

    public TagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflated views become children of this layout; the
        // one-argument constructor also reaches this code by delegation.
        LayoutInflater.from(context).inflate(R.layout.view_tag_linearlayout, this, true);
        tv_tag_linearlayout_tag = (TextView) findViewById(R.id.tv_tag_linearlayout_tag);
    }

    public TagLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Needs the TextView found by the two-argument constructor; the three-argument constructor
     * leaves the field null.
     */
    public void setTextString(String textString){
        tv_tag_linearlayout_tag.setText(textString);
    }
}
