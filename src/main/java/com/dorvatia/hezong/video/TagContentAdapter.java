/*
 * Binds HotTagContentBean items to fragment_hot_item rows, showing a cover, an avatar, like and
 * play counts, a title and a nickname. Rows are recycled through a ViewHolder stored as the view's
 * tag. Each holder remembers the position it was last bound to and handles taps on the avatar and
 * the nickname. A tap opens MyActivity when the item's user id matches the signed-in id from
 * SoftApplication, and OtherActivity otherwise. The list comes from setData, and callers may
 * extend it in place through getData.
 */
package com.dorvatia.hezong.video;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.cacheimage.NetWorkImageView;
import com.dorvatia.hezong.home.bean.HotTagContentBean;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.my.OtherActivity;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class TagContentAdapter extends BaseAdapter {


    public BitmapUtils bitmapUtils;
    public BitmapDisplayConfig mConfig;
    public BitmapDisplayConfig mConfig_big;

    public int m_width;
    private Context mContext;
    /**
     * This stays null until setData is called. getCount then returns 0, so the list asks for no
     * rows.
     */
    private List<HotTagContentBean> bean;


    public TagContentAdapter(Context mContext,BitmapUtils bitmapUtils,BitmapDisplayConfig mConfig,BitmapDisplayConfig mConfig_big, int width) {
        this.mContext=mContext;
        this.bitmapUtils=bitmapUtils;
        this.mConfig=mConfig;
        this.m_width=width;
        this.mConfig_big=mConfig_big;


    }

    public void setData(List<HotTagContentBean> VideoListBean){
        this.bean=VideoListBean;
    }

    public List<HotTagContentBean> getData(){
        return bean;
    }
    @Override
    public int getCount() {
        return bean==null? 0 : bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is just its position, so ids change whenever the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            holder = new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.fragment_hot_item, null);
            holder.iv_hot_fragment_fengmian= (NetWorkImageView) convertView.findViewById(R.id.iv_hot_fragment_fengmian);
            holder.iv_hot_fragment_header= (CircularImage) convertView.findViewById(R.id.iv_hot_fragment_header);
            holder.iv_hot_fragment_vip= (ImageView) convertView.findViewById(R.id.iv_hot_fragment_vip);
            holder.tv_bofang_number= (TextView) convertView.findViewById(R.id.tv_bofang_number);
            holder.tv_hot_fragment_content= (TextView) convertView.findViewById(R.id.tv_hot_fragment_content);
            holder.tv_hot_fragment_username= (TextView) convertView.findViewById(R.id.tv_hot_fragment_username);
            holder.tv_like_number= (TextView) convertView.findViewById(R.id.tv_like_number);
            holder.iv_hot_fragment_play= (ImageView) convertView.findViewById(R.id.iv_hot_fragment_play);

            convertView.setTag(holder);
        }else{
            // The holder's own tag records whether the previous item bound to this row hid the
            // play icon ("gone") or not (null).
            holder= (ViewHolder) convertView.getTag();
            if(holder.getTag()!=null){
                if(holder.getTag().equalsIgnoreCase("gone")){
                    holder.iv_hot_fragment_play.setVisibility(View.GONE);
                }else{
                    holder.iv_hot_fragment_play.setVisibility(View.VISIBLE);
                }
            }
        }
        // Only type "1", compared ignoring case, shows the play icon; every other type hides it. A
        // null type throws here.
        if(!bean.get(position).type.equalsIgnoreCase("1")){
            holder.iv_hot_fragment_play.setVisibility(View.GONE);
            holder.setTag("gone");
        }else{
            holder.iv_hot_fragment_play.setVisibility(View.VISIBLE);
            holder.setTag(null);
        }
        // The cover is forced to a square whose side is the width given to the constructor. For
        // example, a width of 1080 gives a 1080 by 1080 pixel cover.
        ViewGroup.LayoutParams layoutParams=holder.iv_hot_fragment_fengmian.getLayoutParams();
        layoutParams.height=m_width;
        layoutParams.width=m_width;
        holder.iv_hot_fragment_fengmian.setLayoutParams(layoutParams);

        holder.tv_like_number.setText(bean.get(position).like_number);
        holder.tv_bofang_number.setText(bean.get(position).play_number);
        holder.tv_hot_fragment_content.setText(bean.get(position).title);
        holder.tv_hot_fragment_username.setText(bean.get(position).nickname);
        // The holder itself is the click listener. It reads the position stored just below, so a
        // recycled row opens the user of the item it currently shows.
        holder.iv_hot_fragment_header.setOnClickListener(holder);
        holder.tv_hot_fragment_username.setOnClickListener(holder);
        holder.setPosition(position);

        // Covers use the large-image config and avatars use the avatar config. Both load through
        // the BitmapUtils shared with the activity.
        bitmapUtils.display(holder.iv_hot_fragment_fengmian,bean.get(position).content_cover_url,mConfig_big);
        bitmapUtils.display(holder.iv_hot_fragment_header,bean.get(position).avatar,mConfig);

        return convertView;
    }



    class ViewHolder implements View.OnClickListener{
        private int vPosition;
        private String tagString;

        NetWorkImageView iv_hot_fragment_fengmian;
        CircularImage iv_hot_fragment_header;
        ImageView iv_hot_fragment_vip;
        TextView tv_bofang_number;
        TextView tv_hot_fragment_content;
        TextView tv_hot_fragment_username;
        TextView tv_like_number;
        ImageView iv_hot_fragment_play;

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_hot_fragment_header:

                    // The signed-in id must be non-null, because equalsIgnoreCase is called on it.
                    // The comparison ignores case, so ids that differ only in letter case both
                    // open MyActivity.
                    String userId_head=SoftApplication.softApplication.getUserId_2();
                    String selfUserId_head=bean.get(vPosition).user_id;

                    if(userId_head.equalsIgnoreCase(selfUserId_head)){
                        trunMyActivity(selfUserId_head,userId_head);
                    }else{
                        trunOtherActivity(selfUserId_head,userId_head);
                    }
                    break;
                case R.id.tv_hot_fragment_username:
                    String userId_2=SoftApplication.softApplication.getUserId_2();
                    String selfUserId_2=bean.get(vPosition).user_id;
                    if(userId_2.equalsIgnoreCase(selfUserId_2)){
                        trunMyActivity(selfUserId_2,userId_2);
                    }else{
                        trunOtherActivity(selfUserId_2,userId_2);
                    }
                    break;
                default:
                    break;
            }
        }


        public void setPosition(int position) {
            this.vPosition=position;
        }
        public void setTag(String tag){
            this.tagString=tag;
        }

        public String getTag(){
            return this.tagString;
        }
    }

    /**
     * The first argument, the item owner's id, goes into "user_id". The second, the signed-in
     * user's id, goes into "self_user_id". trunOtherActivity below fills the same two extras in
     * the same way.
     */
    public void trunMyActivity(String selfUserId,String userId) {

        Intent intent=new Intent(mContext,MyActivity.class);
        intent.putExtra("user_id", selfUserId);
        intent.putExtra("self_user_id", userId);
        mContext.startActivity(intent);
    }
    public void trunOtherActivity(String selfUserId,String userId) {

        Intent intent=new Intent(mContext,OtherActivity.class);
        intent.putExtra("user_id", selfUserId);
        intent.putExtra("self_user_id", userId);
        mContext.startActivity(intent);
    }
}
