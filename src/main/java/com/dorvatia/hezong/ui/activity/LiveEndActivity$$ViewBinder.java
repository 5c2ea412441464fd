/*
 * Connects LiveEndActivity's view fields and click handlers to its inflated layout. bind finds
 * each id in source through the Finder, casts it into the matching field on target, and wires
 * close_iv and liveend_continue_tv to closeIv and continueTv. unbind later drops the field
 * references.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class LiveEndActivity$$ViewBinder<T extends LiveEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in the given description, when the layout has no
    // view with this id. A layout missing any of these ids therefore stops the binding at that
    // point.
    view = finder.findRequiredView(source, R.id.liveend_tips_tv, "field 'liveendTipsTv'");
    // castView casts to the field's declared type, here MarqueeTextView, so the layout view must
    // be of that type.
    target.liveendTipsTv = finder.castView(view, R.id.liveend_tips_tv, "field 'liveendTipsTv'");
    view = finder.findRequiredView(source, R.id.liveend_header_iv, "field 'liveendHeaderIv'");
    target.liveendHeaderIv = finder.castView(view, R.id.liveend_header_iv, "field 'liveendHeaderIv'");
    view = finder.findRequiredView(source, R.id.liveend_nickname, "field 'liveendNickname'");
    target.liveendNickname = finder.castView(view, R.id.liveend_nickname, "field 'liveendNickname'");
    view = finder.findRequiredView(source, R.id.liveend_livename, "field 'liveendLivename'");
    target.liveendLivename = finder.castView(view, R.id.liveend_livename, "field 'liveendLivename'");
    view = finder.findRequiredView(source, R.id.liveend_livetime, "field 'liveendLivetime'");
    target.liveendLivetime = finder.castView(view, R.id.liveend_livetime, "field 'liveendLivetime'");
    view = finder.findRequiredView(source, R.id.liveend_livewatch, "field 'liveendLivewatch'");
    target.liveendLivewatch = finder.castView(view, R.id.liveend_livewatch, "field 'liveendLivewatch'");
    view = finder.findRequiredView(source, R.id.liveend_livepraise, "field 'liveendLivepraise'");
    target.liveendLivepraise = finder.castView(view, R.id.liveend_livepraise, "field 'liveendLivepraise'");
    view = finder.findRequiredView(source, R.id.liveend_livepkcount, "field 'liveendLivepkcount'");
    target.liveendLivepkcount = finder.castView(view, R.id.liveend_livepkcount, "field 'liveendLivepkcount'");
    view = finder.findRequiredView(source, R.id.liveend_livedmcount, "field 'liveendLivedmcount'");
    target.liveendLivedmcount = finder.castView(view, R.id.liveend_livedmcount, "field 'liveendLivedmcount'");
    view = finder.findRequiredView(source, R.id.close_iv, "method 'closeIv'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap calls closeIv only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeIv();
      }
    });
    view = finder.findRequiredView(source, R.id.liveend_continue_tv, "method 'continueTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.continueTv();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.liveendTipsTv = null;
    target.liveendHeaderIv = null;
    target.liveendNickname = null;
    target.liveendLivename = null;
    target.liveendLivetime = null;
    target.liveendLivewatch = null;
    target.liveendLivepraise = null;
    target.liveendLivepkcount = null;
    target.liveendLivedmcount = null;
  }
}
