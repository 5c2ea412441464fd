/*
 * Adapter for a live room's chat rows: each ChatEntity's element is decoded as a JSON comment and
 * shown as the nickname followed by a colon, then the text. Rows keep a ViewHolder in the view
 * tag, so recycled views skip findViewById. The list is held by reference, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.dorvatia.hezong.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.live.immodel.AddCommentMessage;
import com.dorvatia.hezong.utils.JsonUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 直播间聊天列表：每行为“昵称：内容”，主播发的评论昵称用主题色
 */
public class ChatMsgListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ChatEntity> mList;
    private String mHostId;
    private Context mContext;

    public ChatMsgListAdapter(Context context, List<ChatEntity> list, String hostId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mHostId = hostId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_liveroom_chatmsg, parent, false);
            holder = new ViewHolder();
            holder.nickName = (TextView) convertView.findViewById(R.id.chatmsg_nickname_tv);
            holder.content = (TextView) convertView.findViewById(R.id.chatmsg_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddCommentMessage comment = getComment(mList.get(position).getElem());
        // Rows that are not comments are blanked rather than skipped, so a recycled view never
        // keeps an older row's text.
        if (comment == null) {
            holder.nickName.setText("");
            holder.content.setText("");
            return convertView;
        }
        holder.nickName.setText(comment.getSelfNickName() + "：");
        // Compares the comment's sender id with the host id given at construction; a null host id
        // colours every nickname white.
        boolean fromHost = mHostId != null && mHostId.equals(comment.getSelfID());
        holder.nickName.setTextColor(mContext.getResources().getColor(fromHost ? R.color.pinkle : R.color.white));
        holder.content.setText(comment.getSelfMessage());
        return convertView;
    }

    /** 评论消息的内容，不是评论时为 null */
    private AddCommentMessage getComment(TIMElem elem) {
        if (!(elem instanceof TIMCustomElem)) {
            return null;
        }
        try {
            String text = new String(((TIMCustomElem) elem).getData(), "UTF-8");
            // Only text that starts with { is parsed; a custom element whose bytes read as plain
            // text returns null without calling JsonUtil.
            return text.startsWith("{") ? JsonUtil.deserialize(text, AddCommentMessage.class) : null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Static nested class, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView nickName;
        TextView content;
    }
}
