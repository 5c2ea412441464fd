/*
 * Looks up the four views of the signature screen in the source layout and stores each one, cast
 * to its field's type, on the activity. unbind clears the same four fields so the activity keeps
 * no view references.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class PersonalizedSignatureActivity$$ViewBinder<T extends com.dorvatia.hezong.ui.activity.PersonalizedSignatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and its failure message
    // reports the quoted field name. Note that the field btn_back is read from the id
    // btn_back_new.
    view = finder.findRequiredView(source, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    target.tv_topbar_title = finder.castView(view, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    view = finder.findRequiredView(source, R.id.btn_back_new, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back_new, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.tv_editpersonalized, "field 'tv_editpersonalized'");
    target.tv_editpersonalized = finder.castView(view, R.id.tv_editpersonalized, "field 'tv_editpersonalized'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tv_person_num'");
    target.tv_person_num = finder.castView(view, R.id.tv_person_num, "field 'tv_person_num'");
  }

  @Override public void unbind(T target) {
    target.tv_topbar_title = null;
    target.btn_back = null;
    target.tv_editpersonalized = null;
    target.tv_person_num = null;
  }
}
