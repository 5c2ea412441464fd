/*
 * Binds the thirteen views of OtherPersonCenterActivity from its layout into the activity's
 * fields, and nulls them again in unbind. Each field is looked up by id as a required view and
 * cast to the field's declared type, so the layout must contain every id with a compatible view
 * class. The quoted description labels name the field in the error raised for a missing or
 * mismatched view.
 */
package com.dorvatia.hezong.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.view.CircularImage;

public class OtherPersonCenterActivity$$ViewBinder<T extends OtherPersonCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_person, "field 'bt_person'");
    target.bt_person = finder.castView(view, R.id.bt_person, "field 'bt_person'");
    // The field bt_historty is filled from the id bt_history. The label names the field rather
    // than the id, so an error for this view mentions bt_historty.
    view = finder.findRequiredView(source, R.id.bt_history, "field 'bt_historty'");
    target.bt_historty = finder.castView(view, R.id.bt_history, "field 'bt_historty'");
    view = finder.findRequiredView(source, R.id.rb_iv_person, "field 'rb_iv_person'");
    target.rb_iv_person = finder.castView(view, R.id.rb_iv_person, "field 'rb_iv_person'");
    view = finder.findRequiredView(source, R.id.rb_iv_history, "field 'rb_iv_history'");
    target.rb_iv_history = finder.castView(view, R.id.rb_iv_history, "field 'rb_iv_history'");
    // castView fails unless the layout view is a ViewPager, and the same holds for CircularImage
    // below.
    view = finder.findRequiredView(source, R.id.vp_person, "field 'vp_person'");
    target.vp_person = finder.castView(view, R.id.vp_person, "field 'vp_person'");
    view = finder.findRequiredView(source, R.id.tv_fans_sum_other, "field 'tv_fans_sum_other'");
    target.tv_fans_sum_other = finder.castView(view, R.id.tv_fans_sum_other, "field 'tv_fans_sum_other'");
    view = finder.findRequiredView(source, R.id.tv_about_other, "field 'tv_about_other'");
    target.tv_about_other = finder.castView(view, R.id.tv_about_other, "field 'tv_about_other'");
    view = finder.findRequiredView(source, R.id.tv_nick_name_other, "field 'tv_nick_name_other'");
    target.tv_nick_name_other = finder.castView(view, R.id.tv_nick_name_other, "field 'tv_nick_name_other'");
    view = finder.findRequiredView(source, R.id.user_avatar_other, "field 'user_avatar_other'");
    target.user_avatar_other = finder.castView(view, R.id.user_avatar_other, "field 'user_avatar_other'");
    view = finder.findRequiredView(source, R.id.img_other, "field 'img_other'");
    target.img_other = finder.castView(view, R.id.img_other, "field 'img_other'");
    view = finder.findRequiredView(source, R.id.bt_back_other, "field 'bt_back_other'");
    target.bt_back_other = finder.castView(view, R.id.bt_back_other, "field 'bt_back_other'");
    // bt_report and bt_back_other are bound as Button, and the activity registers itself as their
    // click listener only after this binding has run.
    view = finder.findRequiredView(source, R.id.bt_report, "field 'bt_report'");
    target.bt_report = finder.castView(view, R.id.bt_report, "field 'bt_report'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
  }

  /**
   * Clears all thirteen fields, the ViewPager included, so the activity keeps no view references
   * after unbinding and any later use needs a new bind.
   */
  @Override public void unbind(T target) {
    target.bt_person = null;
    target.bt_historty = null;
    target.rb_iv_person = null;
    target.rb_iv_history = null;
    target.vp_person = null;
    target.tv_fans_sum_other = null;
    target.tv_about_other = null;
    target.tv_nick_name_other = null;
    target.user_avatar_other = null;
    target.img_other = null;
    target.bt_back_other = null;
    target.bt_report = null;
    target.iv_sex = null;
  }
}
