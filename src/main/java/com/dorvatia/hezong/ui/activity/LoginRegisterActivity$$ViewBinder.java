/*
 * Binds the login screen's two buttons and its WeChat and Weibo text views onto
 * LoginRegisterActivity fields through required lookups and casts. It attaches no listeners,
 * because the activity sets them on itself in initViewAfterOnCreate.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;

import com.dorvatia.hezong.R;

public class LoginRegisterActivity$$ViewBinder<T extends com.dorvatia.hezong.ui.activity.LoginRegisterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_btn_new, "field 'login_btn_new'");
        target.login_btn_new = finder.castView(view, R.id.login_btn_new, "field 'login_btn_new'");
        view = finder.findRequiredView(source, R.id.register_btn_new, "field 'register_btn_new'");
        target.register_btn_new = finder.castView(view, R.id.register_btn_new, "field 'register_btn_new'");
        view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tv_wechat'");
        target.tv_wechat = finder.castView(view, R.id.tv_wechat, "field 'tv_wechat'");
        view = finder.findRequiredView(source, R.id.tv_blog, "field 'tv_blog'");
        target.tv_blog = finder.castView(view, R.id.tv_blog, "field 'tv_blog'");
      }

  /**
   * Drops only these four field references. The click listeners the activity set remain on the
   * views.
   */
  @Override public void unbind(T target) {
    target.login_btn_new = null;
    target.register_btn_new = null;
    target.tv_wechat = null;
    target.tv_blog = null;
  }
}
