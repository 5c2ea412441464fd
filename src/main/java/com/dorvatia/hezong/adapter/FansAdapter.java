/*
 * Binds fan or following entries to rows that show an avatar, nickname, signature and a
 * follow-state icon. Tapping a row opens OtherPersonCenterActivity for that user. Tapping the
 * follow icon only posts a PositionEvent with the row position on the default EventBus, so the
 * follow request and the list update are left to whatever subscribes. setData replaces the list by
 * reference and redraws all rows.
 */
package com.dorvatia.hezong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.event.PositionEvent;
import com.dorvatia.hezong.model.FansModel;
import com.dorvatia.hezong.ui.activity.OtherPersonCenterActivity;
import com.dorvatia.hezong.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 粉丝 / 关注列表：点行打开该用户的主页，点关注按钮发出 PositionEvent
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansHolder> {
    private Context context;
    private List<FansModel.DataEntity> list;

    public FansAdapter(Context context, List<FansModel.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<FansModel.DataEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public FansHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FansHolder(LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(FansHolder holder, int position) {
        final FansModel.DataEntity entity = list.get(position);
        // Copied into a final local so the anonymous listener can capture it. The event carries
        // the position the row had at bind time, which matches the list as long as changes go
        // through setData and a full rebind.
        final int index = position;
        holder.tv_nick.setText(entity.getUser_nick_name());
        holder.tv_sign.setText(entity.getSign());
        // Only the exact string "1" counts as followed. Null, "0" or any other value shows the
        // not-followed icon.
        holder.iv_follow.setImageResource("1".equals(entity.getIs_follow()) ? R.drawable.yiguanzhu : R.drawable.guanzhu);
        // Loads asynchronously with the shared portrait options, which cache in memory and on
        // disk.
        ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.avatar, Global.getPortraitOption());
        // Both listeners are set again on every bind, so a recycled holder acts on its current
        // entry and not on the one it showed before.
        holder.iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PositionEvent(index));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the adapter's context and passes the user's id under
                // the extra key "user_id".
                Intent intent = new Intent(context, OtherPersonCenterActivity.class);
                intent.putExtra("user_id", entity.getUser_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class FansHolder extends RecyclerView.ViewHolder {
        CircularImage avatar;
        TextView tv_nick;
        TextView tv_sign;
        ImageView iv_follow;

        FansHolder(View itemView) {
            super(itemView);
            avatar = (CircularImage) itemView.findViewById(R.id.iv_fans_avatar);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_fans_nick);
            tv_sign = (TextView) itemView.findViewById(R.id.tv_fans_sign);
            iv_follow = (ImageView) itemView.findViewById(R.id.iv_fans_follow);
        }
    }
}
