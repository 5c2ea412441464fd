/*
 * Finds the eight views of the settings screen in the source layout, casts each one to its field's
 * type and assigns it to the activity. unbind sets the same eight fields back to null.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class SetUpActivity$$ViewBinder<T extends com.dorvatia.hezong.ui.activity.SetUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field, when its id is missing from the source
    // layout.
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.btn_outlogin, "field 'btn_outlogin'");
    target.btn_outlogin = finder.castView(view, R.id.btn_outlogin, "field 'btn_outlogin'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tv_top_title'");
    target.tv_top_title = finder.castView(view, R.id.tv_top_title, "field 'tv_top_title'");
    // The field tv_topbartitle is bound to the id tv_topbar_title, so the field name and the id
    // differ here.
    view = finder.findRequiredView(source, R.id.tv_topbar_title, "field 'tv_topbartitle'");
    target.tv_topbartitle = finder.castView(view, R.id.tv_topbar_title, "field 'tv_topbartitle'");
    view = finder.findRequiredView(source, R.id.btn_back_new, "field 'btn_back_new'");
    target.btn_back_new = finder.castView(view, R.id.btn_back_new, "field 'btn_back_new'");
    view = finder.findRequiredView(source, R.id.rl_about_us, "field 'rl_about_us'");
    target.rl_about_us = finder.castView(view, R.id.rl_about_us, "field 'rl_about_us'");
    view = finder.findRequiredView(source, R.id.rl_clean_cache, "field 'rl_clean_cache'");
    target.rl_clean_cache = finder.castView(view, R.id.rl_clean_cache, "field 'rl_clean_cache'");
  }

  /**
   * Clearing every field lets the activity drop its view references once it is unbound, and any
   * later use of these fields meets null.
   */
  @Override public void unbind(T target) {
    target.tv_cache = null;
    target.tv_code = null;
    target.btn_outlogin = null;
    target.tv_top_title = null;
    target.tv_topbartitle = null;
    target.btn_back_new = null;
    target.rl_about_us = null;
    target.rl_clean_cache = null;
  }
}
