/*
 * Attaches a debouncing click listener to the btn_back view that calls
 * SubmitCertificationFragment.back, so fast repeated taps are dropped. No fields are bound, so
 * unbind has nothing to clear.
 */
package com.dorvatia.hezong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class SubmitCertificationFragment$$ViewBinder<T extends SubmitCertificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(
          View p0
      ) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
