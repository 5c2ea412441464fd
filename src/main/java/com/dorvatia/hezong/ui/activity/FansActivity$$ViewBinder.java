/*
 * Attaches the six views of the fans and follows list screen to the fields of a FansActivity, and
 * wires the left navigation icon to call close(). bind finds each view by id under source and
 * casts it to the field's type. unbind clears the fields again.
 */
package com.dorvatia.hezong.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class FansActivity$$ViewBinder<T extends FansActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails with the quoted description if the layout lacks
        // this id. The description names both the field and the close method it feeds.
        view = finder.findRequiredView(source, R.id.navigation_left_iv, "field 'navigationLeftIv' and method 'close'");
        target.navigationLeftIv = finder.castView(view, R.id.navigation_left_iv, "field 'navigationLeftIv'");
        // DebouncingOnClickListener drops further clicks until a re-enable posted to the main
        // thread has run, so a quick double tap calls close() only once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
              target.close();
            }
          });
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.fans_recyclerview, "field 'fansRecyclerview'");
        target.fansRecyclerview = finder.castView(view, R.id.fans_recyclerview, "field 'fansRecyclerview'");
        view = finder.findRequiredView(source, R.id.fans_refreshlayout, "field 'fansRefreshlayout'");
        target.fansRefreshlayout = finder.castView(view, R.id.fans_refreshlayout, "field 'fansRefreshlayout'");
    }

    /**
     * The click listener set in bind stays on the icon view. Only the activity's references are
     * cleared.
     */
    @Override public void unbind(T target) {
        target.navigationLeftIv = null;
        target.tvRight = null;
        target.ivRight = null;
        target.tvTitle = null;
        target.fansRecyclerview = null;
        target.fansRefreshlayout = null;
    }
}
