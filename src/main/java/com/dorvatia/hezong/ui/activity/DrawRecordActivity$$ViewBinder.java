/*
 * Connects DrawRecordActivity's five view fields to their layout views: the back button, title,
 * refresh layout, record list and money total. bind looks each one up by id as a required view and
 * casts it to the field's type. unbind nulls the same five fields.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dorvatia.hezong.R;

public class DrawRecordActivity$$ViewBinder<T extends DrawRecordActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // A missing view fails with an error naming the quoted field, so the layout must contain every
    // id listed here.
    view = finder.findRequiredView(source, R.id.btn_back_new, "field 'btn_back_new'");
    target.btn_back_new = finder.castView(view, R.id.btn_back_new, "field 'btn_back_new'");
    view = finder.findRequiredView(source, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    target.tv_topbar_title = finder.castView(view, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    view = finder.findRequiredView(source, R.id.drawrecord_refreshlayout, "field 'drawrecord_refreshlayout'");
    // castView casts to the target field's declared type, here SwipeRefreshLayout.
    target.drawrecord_refreshlayout = finder.castView(view, R.id.drawrecord_refreshlayout, "field 'drawrecord_refreshlayout'");
    view = finder.findRequiredView(source, R.id.drawrecord_recyclerview, "field 'drawrecord_recyclerview'");
    target.drawrecord_recyclerview = finder.castView(view, R.id.drawrecord_recyclerview, "field 'drawrecord_recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_money_sum, "field 'tv_money_sum'");
    target.tv_money_sum = finder.castView(view, R.id.tv_money_sum, "field 'tv_money_sum'");
  }

  @Override public void unbind(T target) {
    target.btn_back_new = null;
    target.tv_topbar_title = null;
    target.drawrecord_refreshlayout = null;
    target.drawrecord_recyclerview = null;
    target.tv_money_sum = null;
  }
}
