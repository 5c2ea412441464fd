/*
 * A RelativeLayout that overlays text tags at given offsets. Each addTextTag call inflates
 * R.layout.tag, adds the tag layout as a child, places it with setPosition and remembers it in
 * tagViewList. A tag whose url StringUtil.isNotNull accepts opens WebViewActivity when tapped,
 * with the tag text as the title and the url as the address; other tags are not clickable.
 */
package com.dorvatia.hezong.ffmpeg.tag;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowTagView extends RelativeLayout{
    private Context context;
    /**
     * Created on the first addTextTag call and holds every tag layout added after that.
     */
    List<View> tagViewList;
    private ImageView iv_tag_dian;
    private TextView text;
    private RelativeLayout layout;


    public ShowTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    public ShowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public ShowTagView(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * text, iv_tag_dian and layout are overwritten on each call, so after several calls they refer
     * only to the most recently added tag.
     */
    public void addTextTag(String content,String url,int x,int y) {
        if (tagViewList == null) {
            tagViewList = new ArrayList<View>();
        }
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tag,null);
        text = (TextView) view.findViewById(R.id.tag_text);
        iv_tag_dian = (ImageView) view.findViewById(R.id.iv_tag_dian);
        layout = (RelativeLayout) view.findViewById(R.id.tag_layout);
        text.setText(content);
        text.setTag(url);
        if (StringUtil.isNotNull(url)) {
            // The listener reads content and url from this call, so each tag opens its own page
            // even though the fields are reused.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,WebViewActivity.class);
                    intent.putExtra("title",content);
                    intent.putExtra("uri",url);
                    context.startActivity(intent);
                }
            });
        }
        // Added before positioning so that setPosition finds RelativeLayout.LayoutParams on the
        // view when it sets the margins.
        this.addView(layout);
        setPosition(layout,x,y);

        this.tagViewList.add(layout);
    }

    /**
     * Adds the offsets to the view's current left and top, clamps negative results to 0, lays the
     * view out at that box and stores the same values as margins, so later layout passes keep the
     * position. For a fresh view at 0,0, offsets of -10 and 40 give left 0 and top 40.
     */
    private void setPosition(View v, int left, int top) {
        int w = getWidth();
        int h = getHeight();
        left = v.getLeft() + left;
        top = v.getTop() + top;
        if (left < 0)
            left = 0;
        if (top < 0)
            top = 0;
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        v.layout(left, top, right, bottom);
        LayoutParams params = (LayoutParams) v.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        v.setLayoutParams(params);
    }
}
