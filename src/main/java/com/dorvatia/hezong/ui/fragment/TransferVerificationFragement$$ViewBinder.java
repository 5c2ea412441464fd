package com.dorvatia.hezong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class TransferVerificationFragement$$ViewBinder<T extends TransferVerificationFragement> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.et_account_number = finder.castView((View) finder.findRequiredView(source, R.id.et_account_number, "field 'et_account_number'"), R.id.et_account_number, "field 'et_account_number'");
    // One lookup serves both the btn_submit field and the submit() click. onCreateView later
    // replaces this listener.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(
              View p0
          ) {
            target.submit();
          }
        });
        target.tv_warning = finder.castView((View) finder.findRequiredView(source, R.id.tv_warning, "field 'tv_warning'"), R.id.tv_warning, "field 'tv_warning'");
  }

  @Override
  public void unbind(T target) {
    // Clears the three fields. The click listener stays attached to the view.
    target.et_account_number = null;
    target.btn_submit = null;
    target.tv_warning = null;
  }
}
