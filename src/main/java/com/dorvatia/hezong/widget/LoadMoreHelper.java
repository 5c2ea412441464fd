package com.dorvatia.hezong.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 滑到最后一项时加载更多，没有更多数据时停止
 */
public class LoadMoreHelper {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final LoadMoreListener listener;
    private final RecyclerView.Adapter adapter;
    private boolean noMore;
    private boolean loading;

    public LoadMoreHelper(LoadMoreListener listener, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy <= 0 || noMore || loading)
                    return;
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= LoadMoreHelper.this.adapter.getItemCount() - 1) {
                    loading = true;
                    LoadMoreHelper.this.listener.onLoadMore();
                }
            }
        });
    }

    /** 一页加载完后调用：true 表示没有更多数据 */
    public void setNoMoreData(boolean noMore) {
        this.noMore = noMore;
        this.loading = false;
    }
}
