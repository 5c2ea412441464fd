/*
 * Binds draw records to a RecyclerView, one row per DrawRecordDetail showing its amount and a
 * formatted time. setData swaps the whole list and redraws every row. A null list shows no rows,
 * because getItemCount returns 0 before any get is tried.
 */
package com.dorvatia.hezong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.model.DrawRecordList;
import com.dorvatia.hezong.utils.StringUtils;

import java.util.List;

/**
 * 领取记录：金额与时间
 */
public class DrawRecordAdapter extends RecyclerView.Adapter<DrawRecordAdapter.RecordHolder> {
    private Context context;
    private List<DrawRecordList.DrawRecordDetail> list;

    public DrawRecordAdapter(Context context, List<DrawRecordList.DrawRecordDetail> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the caller's list by reference rather than copying it. notifyDataSetChanged rebinds
     * every row, since no per-item change is worked out.
     */
    public void setData(List<DrawRecordList.DrawRecordDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_drawrecord, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        DrawRecordList.DrawRecordDetail detail = list.get(position);
        holder.tv_money.setText(detail.getMoney());
        // The time arrives as a string of seconds and is multiplied by 1000 to get milliseconds:
        // "1500000000" becomes 1500000000000. A value that is not a number makes Long.valueOf
        // throw NumberFormatException.
        if (!StringUtils.isEmpty(detail.getTime())) {
            holder.tv_time.setText(StringUtils.formatDate(Long.valueOf(detail.getTime()) * 1000));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView tv_money;
        TextView tv_time;

        RecordHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_record_money);
            tv_time = (TextView) itemView.findViewById(R.id.tv_record_time);
        }
    }
}
