/*
 * Connects each view field of PersonHomeFragmentNew to its view in the inflated layout when
 * ButterKnife.bind runs, and clears those fields again on unbind. bind does one lookup and one
 * cast per field, and unbind sets the same twelve fields back to null.
 */
package com.dorvatia.hezong.view.home.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class PersonHomeFragmentNew$$ViewBinder<T extends PersonHomeFragmentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails rather than returning null when the id is absent from
   * source, and castView converts the view to the field's type; the quoted field name lets either
   * failure report which field it was.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup, and each result is consumed by the cast that
    // follows it before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.bt_edit, "field 'bt_edit'");
    target.bt_edit = finder.castView(view, R.id.bt_edit, "field 'bt_edit'");
    view = finder.findRequiredView(source, R.id.rb_iv_person, "field 'rb_iv_person'");
    target.rb_iv_person = finder.castView(view, R.id.rb_iv_person, "field 'rb_iv_person'");
    view = finder.findRequiredView(source, R.id.rb_iv_history, "field 'rb_iv_history'");
    target.rb_iv_history = finder.castView(view, R.id.rb_iv_history, "field 'rb_iv_history'");
    view = finder.findRequiredView(source, R.id.vp_person, "field 'vp_person'");
    target.vp_person = finder.castView(view, R.id.vp_person, "field 'vp_person'");
    view = finder.findRequiredView(source, R.id.bt_person, "field 'bt_person'");
    target.bt_person = finder.castView(view, R.id.bt_person, "field 'bt_person'");
    // Field and id names differ here and below: bt_historty takes R.id.bt_history, tv_nick_name
    // takes R.id.tv_nick_name_other and tv_about takes R.id.tv_about_other.
    view = finder.findRequiredView(source, R.id.bt_history, "field 'bt_historty'");
    target.bt_historty = finder.castView(view, R.id.bt_history, "field 'bt_historty'");
    view = finder.findRequiredView(source, R.id.tv_nick_name_other, "field 'tv_nick_name'");
    target.tv_nick_name = finder.castView(view, R.id.tv_nick_name_other, "field 'tv_nick_name'");
    view = finder.findRequiredView(source, R.id.tv_about_other, "field 'tv_about'");
    target.tv_about = finder.castView(view, R.id.tv_about_other, "field 'tv_about'");
    view = finder.findRequiredView(source, R.id.tv_fans_sum, "field 'tv_fans_sum'");
    target.tv_fans_sum = finder.castView(view, R.id.tv_fans_sum, "field 'tv_fans_sum'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    target.user_avatar = finder.castView(view, R.id.user_avatar, "field 'user_avatar'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no views from a discarded layout; any
   * bound field read after this is null.
   */
  @Override public void unbind(T target) {
    target.bt_edit = null;
    target.rb_iv_person = null;
    target.rb_iv_history = null;
    target.vp_person = null;
    target.bt_person = null;
    target.bt_historty = null;
    target.tv_nick_name = null;
    target.tv_about = null;
    target.tv_fans_sum = null;
    target.user_avatar = null;
    target.img = null;
    target.iv_sex = null;
  }
}
