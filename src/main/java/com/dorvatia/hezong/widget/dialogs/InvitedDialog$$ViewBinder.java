/*
 * Binds InvitedDialog's nine views by resource id into its fields and releases them on unbind.
 * Only the cancel button gets a click handler, which forwards to cancleInvited through a
 * debouncing listener. InvitedDialog.onCreateView triggers this binding, and onDestroyView undoes
 * it.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class InvitedDialog$$ViewBinder<T extends InvitedDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view must exist in the inflated dialog_invited layout, or the lookup fails with
   * the description string. Each view is cast to its field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invited_hostavater_iv, "field 'invitedHostavaterIv'");
    target.invitedHostavaterIv = finder.castView(view, R.id.invited_hostavater_iv, "field 'invitedHostavaterIv'");
    view = finder.findRequiredView(source, R.id.invited_guestavater_iv, "field 'invitedGuestavaterIv'");
    target.invitedGuestavaterIv = finder.castView(view, R.id.invited_guestavater_iv, "field 'invitedGuestavaterIv'");
    view = finder.findRequiredView(source, R.id.invited_hostname_tv, "field 'invitedHostnameTv'");
    target.invitedHostnameTv = finder.castView(view, R.id.invited_hostname_tv, "field 'invitedHostnameTv'");
    view = finder.findRequiredView(source, R.id.invited_hostmoods_tv, "field 'invitedHostmoodsTv'");
    target.invitedHostmoodsTv = finder.castView(view, R.id.invited_hostmoods_tv, "field 'invitedHostmoodsTv'");
    view = finder.findRequiredView(source, R.id.invited_guestname_tv, "field 'invitedGuestnameTv'");
    target.invitedGuestnameTv = finder.castView(view, R.id.invited_guestname_tv, "field 'invitedGuestnameTv'");
    view = finder.findRequiredView(source, R.id.invited_guestmoods_tv, "field 'invitedGuestmoodsTv'");
    target.invitedGuestmoodsTv = finder.castView(view, R.id.invited_guestmoods_tv, "field 'invitedGuestmoodsTv'");
    view = finder.findRequiredView(source, R.id.invited_countdown_tv, "field 'invitedCountdownTv'");
    target.invitedCountdownTv = finder.castView(view, R.id.invited_countdown_tv, "field 'invitedCountdownTv'");
    // The cancel button is bound both as the field invitedCancleBtn and as the click source for
    // cancleInvited.
    view = finder.findRequiredView(source, R.id.invited_cancle_btn, "field 'invitedCancleBtn' and method 'cancleInvited'");
    target.invitedCancleBtn = finder.castView(view, R.id.invited_cancle_btn, "field 'invitedCancleBtn'");
    // The debouncing listener drops repeated quick taps, so one tap sends a single cancel.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.cancleInvited();
        }
      });
    view = finder.findRequiredView(source, R.id.invited_title, "field 'invitedTitleTv'");
    target.invitedTitleTv = finder.castView(view, R.id.invited_title, "field 'invitedTitleTv'");
  }

  @Override
  public void unbind(T target) {
    target.invitedHostavaterIv = null;
    target.invitedGuestavaterIv = null;
    target.invitedHostnameTv = null;
    target.invitedHostmoodsTv = null;
    target.invitedGuestnameTv = null;
    target.invitedGuestmoodsTv = null;
    target.invitedCountdownTv = null;
    target.invitedCancleBtn = null;
    target.invitedTitleTv = null;
  }
}
