/*
 * Connects a LiveFinishDialog to the views of its inflated layout. bind looks up each view by id
 * and stores five of them in the dialog's fields. It also attaches click listeners to two more
 * views that call the dialog's navigation methods. unbind later clears the stored fields. The
 * Finder hides whether the source is an activity, a dialog or a view.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class LiveFinishDialog$$ViewBinder<T extends com.dorvatia.hezong.widget.dialogs.LiveFinishDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and puts the quoted field
    // description into the error message, so a renamed layout id fails at bind time.
    view = finder.findRequiredView(source, R.id.ciriv_user_photo, "field 'cirivUserPhoto'");
    target.cirivUserPhoto = finder.castView(view, R.id.ciriv_user_photo, "field 'cirivUserPhoto'");
    view = finder.findRequiredView(source, R.id.tv_username_livefinish, "field 'tvUsernameLivefinish'");
    target.tvUsernameLivefinish = finder.castView(view, R.id.tv_username_livefinish, "field 'tvUsernameLivefinish'");
    view = finder.findRequiredView(source, R.id.tv_finish_watchnumber, "field 'tvFinishWatchnumber'");
    target.tvFinishWatchnumber = finder.castView(view, R.id.tv_finish_watchnumber, "field 'tvFinishWatchnumber'");
    view = finder.findRequiredView(source, R.id.tv_finish_spot, "field 'tvFinishSpot'");
    target.tvFinishSpot = finder.castView(view, R.id.tv_finish_spot, "field 'tvFinishSpot'");
    view = finder.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime'");
    target.tvFinishTime = finder.castView(view, R.id.tv_finish_time, "field 'tvFinishTime'");
    view = finder.findRequiredView(source, R.id.bt_finish_backhomepage, "method 'backHomePage'");
    // The debouncing listener drops a second click that lands in the same frame, so a double tap
    // cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backHomePage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish_beginlive, "method 'backBeginLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backBeginLive();
      }
    });
  }

  /**
   * Only the five fields are nulled; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.cirivUserPhoto = null;
    target.tvUsernameLivefinish = null;
    target.tvFinishWatchnumber = null;
    target.tvFinishSpot = null;
    target.tvFinishTime = null;
  }
}
