/*
 * Connects ApplyActivity's back button and title view to their layout views in bind, and clears
 * both references in unbind.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dorvatia.hezong.R;

public class ApplyActivity$$ViewBinder<T extends ApplyActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id fails with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.btn_back_new, "field 'btn_back_new'");
    target.btn_back_new = finder.castView(view, R.id.btn_back_new, "field 'btn_back_new'");
    view = finder.findRequiredView(source, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    target.tv_topbar_title = finder.castView(view, R.id.tv_topbar_title, "field 'tv_topbar_title'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbinding.
    target.btn_back_new = null;
    target.tv_topbar_title = null;
  }
}
