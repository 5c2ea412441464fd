/*
 * Copies the views of the challenger dialog's inflated layout into its fields and attaches click
 * listeners that forward to its arrow, choose and close methods. bind has to run after the layout
 * exists, which is why ChallengerListDialogNew.onCreateView calls ButterKnife.bind after
 * inflating. unbind clears the stored fields when the view is destroyed.
 */
package com.dorvatia.hezong.dialogs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class ChallengerListDialogNew$$ViewBinder<T extends ChallengerListDialogNew> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is missing from the layout, and its quoted text is what
   * appears in that error. castView then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.challengercount_tv, "field 'challengercountTv'");
    target.challengercountTv = finder.castView(view, R.id.challengercount_tv, "field 'challengercountTv'");
    view = finder.findRequiredView(source, R.id.challengerdialog_headerlist_vp, "field 'challengerdialogHeaderlistVp'");
    target.challengerdialogHeaderlistVp = finder.castView(view, R.id.challengerdialog_headerlist_vp, "field 'challengerdialogHeaderlistVp'");
    view = finder.findRequiredView(source, R.id.challengerdialog_rightarrow_tv, "field 'challengerdialog_rightarrow_tv' and method 'clickRightArrow'");
    target.challengerdialog_rightarrow_tv = finder.castView(view, R.id.challengerdialog_rightarrow_tv, "field 'challengerdialog_rightarrow_tv'");
    // DebouncingOnClickListener filters out repeated clicks, so a fast double tap on the arrow
    // triggers one page move instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickRightArrow();
      }
    });
    view = finder.findRequiredView(source, R.id.challengerdialog_leftarrow_tv, "field 'challengerdialog_leftarrow_tv' and method 'clickLeftArrow'");
    target.challengerdialog_leftarrow_tv = finder.castView(view, R.id.challengerdialog_leftarrow_tv, "field 'challengerdialog_leftarrow_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickLeftArrow();
      }
    });
    view = finder.findRequiredView(source, R.id.challenger_vp_ll, "field 'challengerVpLl'");
    target.challengerVpLl = finder.castView(view, R.id.challenger_vp_ll, "field 'challengerVpLl'");
    // The choose button and the close icon are not stored in fields. Only their click listeners
    // are attached.
    view = finder.findRequiredView(source, R.id.choose_btn, "method 'choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.choose();
      }
    });
    view = finder.findRequiredView(source, R.id.close_iv, "method 'dismissDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.dismissDialog();
      }
    });
  }

  /**
   * Only the five stored fields are nulled. The listeners go away together with the destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.challengercountTv = null;
    target.challengerdialogHeaderlistVp = null;
    target.challengerdialog_rightarrow_tv = null;
    target.challengerdialog_leftarrow_tv = null;
    target.challengerVpLl = null;
  }
}
