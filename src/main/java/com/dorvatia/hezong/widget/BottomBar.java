/*
 * Tab bar that inflates a three-item layout, tags each item with its position and keeps exactly
 * one of them selected. Item 0 is selected when the bar is built. A click clears the item at
 * selectedIndex, selects the clicked one and stores its index, so selection state lives both in
 * the views and in selectedIndex.
 */
package com.dorvatia.hezong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout implements View.OnClickListener {

    private OnItemSelectedListener listener;
    /**
     * Position in items of the selected view; starts at 0 after initView.
     */
    private int selectedIndex;
    private Context context;
    private List<View> items;

    public BottomBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflator = (LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflated with a null parent, so the layout's own root params are not applied and
        // MATCH_PARENT params are set by hand below.
        View view = inflator.inflate( R.layout.view_bottom_bar, null );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT );
        // When inflation yields no view, nothing is added and items stays null.
        if ( null != view ) {
            view.setLayoutParams( params );
            TextView item1 = (TextView) view.findViewById(R.id.tv_item_one);
            TextView item2 = (TextView) view.findViewById(R.id.tv_item_two);
            TextView item3 = (TextView) view.findViewById(R.id.tv_item_three);
            if ( null != item1 ) {
                item1.setOnClickListener( this );
            }
            if ( null != item2 ) {
                item2.setOnClickListener( this );
            }
            if ( null != item3 ) {
                item3.setOnClickListener( this );
            }
            // Each tag equals the item's index in items, which lets onClick turn a tag straight
            // into a list position.
            item1.setTag( 0 );
            item2.setTag( 1 );
            item3.setTag( 2 );
            items = new ArrayList<View>();
            items.add( item1 );
            items.add( item2 );
            items.add( item3 );
            addView( view );
            // Selection index and the selected state of item1 are set together so they agree from
            // the start.
            selectedIndex = 0;
            item1.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three items use this listener, and each carries an Integer tag, so the cast
        // holds for them.
        int index = (Integer) v.getTag();
        int bar = this.selectedIndex;
        // The current item is always cleared first. The clicked item is then selected and stored.
        if ( bar != -1 ) {
            if ( bar > items.size() ) {
                throw new RuntimeException( "the value of default bar item can not bigger than string array's" + " length" );
            }
            // Deselects the old item before selecting the new one, so a click on the current item
            // leaves it selected.
            View view = items.get( bar );
            view.setSelected( false );
        }
        if ( index != -1 ) {
            if ( index > items.size() ) {
                throw new RuntimeException( "the value of default bar item can not bigger than string array's" + " length" );
            }
            View view = items.get( index );
            view.setSelected( true );
            this.selectedIndex = index;
        }
    }

    public interface OnItemSelectedListener {

    }
}
