/*
 * Binds the views of an InvitedDialog. bind looks up each required view by id in the source, casts
 * it into the matching target field, and gives the cancel button a debounced click listener that
 * calls cancleInvited. unbind nulls the same nine fields so the target stops holding views after
 * teardown. bind must run before the dialog reads any of these fields.
 */
package com.dorvatia.hezong.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.view.CircularImage;

public class InvitedDialog$$ViewBinder<T extends InvitedDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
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
    // This one lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.invited_cancle_btn, "field 'invitedCancleBtn' and method 'cancleInvited'");
    target.invitedCancleBtn = finder.castView(view, R.id.invited_cancle_btn, "field 'invitedCancleBtn'");
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap posts cancleInvited's event only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancleInvited();
      }
    });
    view = finder.findRequiredView(source, R.id.invited_title, "field 'invitedTitleTv'");
    target.invitedTitleTv = finder.castView(view, R.id.invited_title, "field 'invitedTitleTv'");
  }

  /**
   * Reached through ButterKnife.unbind in InvitedDialog.onDestroyView; nulls every field that bind
   * assigned, so the fragment does not keep the old view tree.
   */
  @Override public void unbind(T target) {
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
