/*
 * Binds the views of PersonEditActivity to its annotated fields when bind runs, and releases them
 * when unbind runs. bind looks up each view in the source by resource id, casts it to the field's
 * declared type and stores it on the target. unbind clears the same seventeen fields, so bind must
 * run before any of those fields is used.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.view.CircularImage;

public class PersonEditActivity$$ViewBinder<T extends PersonEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fetches the view for an id from source and casts it to the field's type.
   * findRequiredView fails at once when the id is missing from the layout, and its description
   * string names the field in that error. The cast is checked against the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_person_edit, "field 'progress_person_edit'");
    target.progress_person_edit = finder.castView(view, R.id.progress_person_edit, "field 'progress_person_edit'");
    view = finder.findRequiredView(source, R.id.tv_birthday_set, "field 'tv_birthday_set'");
    target.tv_birthday_set = finder.castView(view, R.id.tv_birthday_set, "field 'tv_birthday_set'");
    view = finder.findRequiredView(source, R.id.rl_birthday_set, "field 'rl_birthday_set'");
    target.rl_birthday_set = finder.castView(view, R.id.rl_birthday_set, "field 'rl_birthday_set'");
    view = finder.findRequiredView(source, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    target.tv_topbar_title = finder.castView(view, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tv_top_title'");
    target.tv_top_title = finder.castView(view, R.id.tv_top_title, "field 'tv_top_title'");
    view = finder.findRequiredView(source, R.id.btn_back_new, "field 'btn_back_new'");
    target.btn_back_new = finder.castView(view, R.id.btn_back_new, "field 'btn_back_new'");
    view = finder.findRequiredView(source, R.id.rl_nickname_set, "field 'rl_nickname_set'");
    target.rl_nickname_set = finder.castView(view, R.id.rl_nickname_set, "field 'rl_nickname_set'");
    view = finder.findRequiredView(source, R.id.rl_signature_set, "field 'rl_signature_set'");
    target.rl_signature_set = finder.castView(view, R.id.rl_signature_set, "field 'rl_signature_set'");
    // The field tv_nick_name is filled from the id tv_nick_name_other. The description names the
    // field, not the id, so an error here points at tv_nick_name.
    view = finder.findRequiredView(source, R.id.tv_nick_name_other, "field 'tv_nick_name'");
    target.tv_nick_name = finder.castView(view, R.id.tv_nick_name_other, "field 'tv_nick_name'");
    view = finder.findRequiredView(source, R.id.tv_nickname_set, "field 'tv_nickname_set'");
    target.tv_nickname_set = finder.castView(view, R.id.tv_nickname_set, "field 'tv_nickname_set'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tv_signature'");
    target.tv_signature = finder.castView(view, R.id.tv_signature, "field 'tv_signature'");
    view = finder.findRequiredView(source, R.id.rl_sex_set, "field 'rl_sex_set'");
    target.rl_sex_set = finder.castView(view, R.id.rl_sex_set, "field 'rl_sex_set'");
    view = finder.findRequiredView(source, R.id.tv_sex_set, "field 'tv_sex_set'");
    target.tv_sex_set = finder.castView(view, R.id.tv_sex_set, "field 'tv_sex_set'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    target.user_avatar = finder.castView(view, R.id.user_avatar, "field 'user_avatar'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_user_number, "field 'tv_user_number'");
    target.tv_user_number = finder.castView(view, R.id.tv_user_number, "field 'tv_user_number'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity no longer refers to its views
   * after unbinding. A field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.progress_person_edit = null;
    target.tv_birthday_set = null;
    target.rl_birthday_set = null;
    target.tv_topbar_title = null;
    target.tv_top_title = null;
    target.btn_back_new = null;
    target.rl_nickname_set = null;
    target.rl_signature_set = null;
    target.tv_nick_name = null;
    target.tv_nickname_set = null;
    target.tv_signature = null;
    target.rl_sex_set = null;
    target.tv_sex_set = null;
    target.user_avatar = null;
    target.img = null;
    target.tv_user_number = null;
    target.iv_sex = null;
  }
}
