/*
 * Connects RegisterActivity to its layout at bind time. It looks up the two required text views
 * and stores them on the target, and attaches a debounced click handler on the accessprovision
 * view that forwards to target.click(). Unbind clears only the two fields.
 */
package com.dorvatia.hezong.auth.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A lookup fails when its id is absent from the layout, so the layout must declare all three
    // ids.
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tv_wechat'");
    target.tv_wechat = finder.castView(view, R.id.tv_wechat, "field 'tv_wechat'");
    view = finder.findRequiredView(source, R.id.tv_blog, "field 'tv_blog'");
    target.tv_blog = finder.castView(view, R.id.tv_blog, "field 'tv_blog'");
    view = finder.findRequiredView(source, R.id.accessprovision, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_wechat = null;
    target.tv_blog = null;
  }
}
