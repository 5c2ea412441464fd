/*
 * Shows gifts in a grid and keeps the selection on the entities themselves, through isSelected and
 * setIsSelected, not in the adapter. A tap clears every entity's flag and then gives the tapped
 * one the opposite of its old value, so at most one gift is selected and a second tap deselects
 * it. getSelectedPosition lets the caller find the chosen gift by scanning for that flag.
 */
package com.dorvatia.hezong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.model.GiftModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 礼物格子：图标、名称、价格。点一下选中（同页只选一个），再点取消；空白补位格不可选。
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {
    private Context context;
    private List<GiftModel.GiftListEntity> list;

    public GiftAdapter(Context context, List<GiftModel.GiftListEntity> list) {
        this.context = context;
        this.list = list;
    }

    /** 选中的位置，没有选中时为 -1 */
    public int getSelectedPosition() {
        // Returns the first flagged index. With a null list getItemCount is 0, so the loop never
        // touches list and -1 comes back.
        for (int i = 0; i < getItemCount(); i++) {
            if (list.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(context).inflate(R.layout.item_giftshop, parent, false));
    }

    @Override
    public void onBindViewHolder(final GiftHolder holder, int position) {
        final GiftModel.GiftListEntity gift = list.get(position);
        holder.tv_name.setText(gift.getName());
        holder.tv_star.setText(gift.getStar());
        ImageLoader.getInstance().displayImage(gift.getIcon(), holder.iv_icon);
        // Copies the entity flag onto the row view on every bind, so a recycled row shows its own
        // selection state.
        holder.itemView.setSelected(gift.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry with a null or empty gift_id is a filler cell. Taps on it are ignored
                // and leave the current selection untouched.
                if (TextUtils.isEmpty(gift.getGift_id())) {
                    return;
                }
                // Must be read before the loop, because the loop also clears this gift's own flag.
                // For example, tapping the gift that is already selected gives select = false, so
                // every flag ends up cleared.
                boolean select = !gift.isSelected();
                for (GiftModel.GiftListEntity entity : list) {
                    entity.setIsSelected(false);
                }
                gift.setIsSelected(select);
                // A full redraw is needed because the previously selected row, which may sit
                // anywhere in the grid, must lose its highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_star;

        GiftHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.item_gift_icon);
            tv_name = (TextView) itemView.findViewById(R.id.item_gift_name);
            tv_star = (TextView) itemView.findViewById(R.id.item_gift_star);
        }
    }
}
