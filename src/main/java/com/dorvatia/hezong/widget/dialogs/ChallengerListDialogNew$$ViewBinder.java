/*
 * Wires a ChallengerListDialogNew to its layout. bind looks up each view by id in source, casts it
 * into the matching target field, and attaches debounced click listeners that call the target's
 * handler methods; unbind clears those fields. findRequiredView fails with the quoted field or
 * method description when an id is missing, so every id here must exist in the bound layout.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class ChallengerListDialogNew$$ViewBinder<T extends ChallengerListDialogNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.challengercount_tv, "field 'challengercountTv'");
    target.challengercountTv = finder.castView(view, R.id.challengercount_tv, "field 'challengercountTv'");
    view = finder.findRequiredView(source, R.id.challengerdialog_headerlist_vp, "field 'challengerdialogHeaderlistVp'");
    target.challengerdialogHeaderlistVp = finder.castView(view, R.id.challengerdialog_headerlist_vp, "field 'challengerdialogHeaderlistVp'");
    view = finder.findRequiredView(source, R.id.challengerdialog_rightarrow_tv, "field 'challengerdialog_rightarrow_tv' and method 'clickRightArrow'");
    target.challengerdialog_rightarrow_tv = finder.castView(view, R.id.challengerdialog_rightarrow_tv, "field 'challengerdialog_rightarrow_tv'");
    // The debouncing listener ignores rapid repeat taps, so one burst of taps moves the pager a
    // single page.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickRightArrow();
        }
      });
    view = finder.findRequiredView(source, R.id.challengerdialog_leftarrow_tv, "field 'challengerdialog_leftarrow_tv' and method 'clickLeftArrow'");
    target.challengerdialog_leftarrow_tv = finder.castView(view, R.id.challengerdialog_leftarrow_tv, "field 'challengerdialog_leftarrow_tv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickLeftArrow();
        }
      });
    view = finder.findRequiredView(source, R.id.challenger_vp_ll, "field 'challengerVpLl'");
    target.challengerVpLl = finder.castView(view, R.id.challenger_vp_ll, "field 'challengerVpLl'");
    // The choose button and close icon are bound only to methods, so they have no field and
    // nothing for unbind to clear.
    view = finder.findRequiredView(source, R.id.choose_btn, "method 'choose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.choose();
        }
      });
    view = finder.findRequiredView(source, R.id.close_iv, "method 'dismissDialog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.dismissDialog();
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.challengercountTv = null;
    target.challengerdialogHeaderlistVp = null;
    target.challengerdialog_rightarrow_tv = null;
    target.challengerdialog_leftarrow_tv = null;
    target.challengerVpLl = null;
  }
}
