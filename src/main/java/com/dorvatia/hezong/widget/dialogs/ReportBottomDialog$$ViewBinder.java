/*
 * Connects a ReportBottomDialog to the views of its inflated layout. bind stores six views in the
 * dialog's fields. The report and follow views also get click listeners that call report() and
 * attened(). Each of those two views is looked up once and then used both for its field and for
 * its listener. unbind clears all six fields, and ReportBottomDialog relies on that: its network
 * callbacks test persondialogAttened for null to detect a destroyed view.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ReportBottomDialog$$ViewBinder<T extends com.dorvatia.hezong.widget.dialogs.ReportBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports both uses in
    // one error.
    view = finder.findRequiredView(source, R.id.persondialog_report, "field 'persondialogReport' and method 'report'");
    target.persondialogReport = finder.castView(view, R.id.persondialog_report, "field 'persondialogReport'");
    // Debouncing stops a rapid double tap from posting two report events in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.report();
      }
    });
    view = finder.findRequiredView(source, R.id.persondialog_userheader, "field 'persondialogUserheader'");
    target.persondialogUserheader = finder.castView(view, R.id.persondialog_userheader, "field 'persondialogUserheader'");
    view = finder.findRequiredView(source, R.id.persondialog_username, "field 'persondialogUsername'");
    target.persondialogUsername = finder.castView(view, R.id.persondialog_username, "field 'persondialogUsername'");
    view = finder.findRequiredView(source, R.id.persondialog_usermoods, "field 'persondialogUsermoods'");
    target.persondialogUsermoods = finder.castView(view, R.id.persondialog_usermoods, "field 'persondialogUsermoods'");
    view = finder.findRequiredView(source, R.id.persondialog_userdes, "field 'persondialogUserdes'");
    target.persondialogUserdes = finder.castView(view, R.id.persondialog_userdes, "field 'persondialogUserdes'");
    // Tapping the follow view sends a network request, so the debounce also keeps one tap from
    // firing two follow requests.
    view = finder.findRequiredView(source, R.id.persondialog_attened, "field 'persondialogAttened' and method 'attened'");
    target.persondialogAttened = finder.castView(view, R.id.persondialog_attened, "field 'persondialogAttened'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.attened();
      }
    });
  }

  /**
   * Nulling persondialogAttened here is what lets the dialog's pending request callbacks detect
   * that the view is gone and return early.
   */
  @Override public void unbind(T target) {
    target.persondialogReport = null;
    target.persondialogUserheader = null;
    target.persondialogUsername = null;
    target.persondialogUsermoods = null;
    target.persondialogUserdes = null;
    target.persondialogAttened = null;
  }
}
