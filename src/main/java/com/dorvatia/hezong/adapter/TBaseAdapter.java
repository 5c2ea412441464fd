/*
 * Base for ListView adapters. It holds a mutable data list, a LayoutInflater, the shared
 * ImageLoader and the stored screen width for subclasses, which still have to supply getView.
 */
package com.dorvatia.hezong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.dorvatia.hezong.utils.SharePreManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：持有数据表、inflater、图片加载器和屏幕宽度
 */
public abstract class TBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> list;
    protected LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected int screen_width;

    public TBaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        // A null list is replaced with an empty ArrayList, so clearData, addData and getCount
        // never meet null. A non-null list is used directly, so those methods change the caller's
        // list.
        this.list = list == null ? new ArrayList<T>() : list;
        this.inflater = LayoutInflater.from(context);
        // Reads the width that StarApplication stores at startup, or 1080 if none is stored.
        this.screen_width = SharePreManager.getInt(SharePreManager.PublicProperty.SCREEN_WIDTH, 1080, true);
    }

    /**
     * Neither clearData nor addData notifies the view, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void clearData() {
        list.clear();
    }

    public void addData(List<T> data) {
        if (data != null)
            list.addAll(data);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable across data changes.
        return position;
    }
}
