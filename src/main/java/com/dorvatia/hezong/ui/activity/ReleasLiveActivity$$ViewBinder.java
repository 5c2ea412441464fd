/*
 * Connects the eight view fields of ReleasLiveActivity to the views in its layout. bind looks up
 * each view by id in source through the Finder, casts it to the field's declared type and assigns
 * it to the target. unbind sets the same fields back to null. The activity's fields are
 * package-private, which lets this class assign them directly.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class ReleasLiveActivity$$ViewBinder<T extends com.dorvatia.hezong.ui.activity.ReleasLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_title, "field 'liveTitle'");
    target.liveTitle = (EditText) finder.castView(view, R.id.live_title, "field 'liveTitle'");
    view = finder.findRequiredView(source, R.id.live_cover, "field 'liveCover'");
    target.liveCover = (ImageView) finder.castView(view, R.id.live_cover, "field 'liveCover'");
    view = finder.findRequiredView(source, R.id.close_live_cover, "field 'closeLiveCover'");
    target.closeLiveCover = (ImageView) finder.castView(view, R.id.close_live_cover, "field 'closeLiveCover'");
    view = finder.findRequiredView(source, R.id.btn_show, "field 'btnShow'");
    target.btnShow = (Button) finder.castView(view, R.id.btn_show, "field 'btnShow'");
    view = finder.findRequiredView(source, R.id.rg_share, "field 'rg_share'");
    target.rg_share = (RadioGroup) finder.castView(view, R.id.rg_share, "field 'rg_share'");
    view = finder.findRequiredView(source, R.id.btn_share_friends, "field 'share_friends'");
    target.share_friends = (RadioButton) finder.castView(view, R.id.btn_share_friends, "field 'share_friends'");
    view = finder.findRequiredView(source, R.id.btn_share_sina, "field 'share_sina'");
    target.share_sina = (RadioButton) finder.castView(view, R.id.btn_share_sina, "field 'share_sina'");
    view = finder.findRequiredView(source, R.id.btn_share_wechat, "field 'share_wechat'");
    target.share_wechat = (RadioButton) finder.castView(view, R.id.btn_share_wechat, "field 'share_wechat'");
  }

  @Override
  public void unbind(T target) {
    target.liveTitle = null;
    target.liveCover = null;
    target.closeLiveCover = null;
    target.btnShow = null;
    target.rg_share = null;
    target.share_friends = null;
    target.share_sina = null;
    target.share_wechat = null;
  }
}
