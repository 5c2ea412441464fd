/*
 * Binds the eight views of the phone check screen. Each id is looked up in the source, cast to the
 * type of the matching field on the activity and assigned, and unbind sets the same fields to
 * null.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class TestPhoneActivity$$ViewBinder<T extends com.dorvatia.hezong.ui.activity.TestPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name in its message. The cast
    // reports that same name when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.btn_back_new, "field 'btn_back_new'");
    target.btn_back_new = finder.castView(view, R.id.btn_back_new, "field 'btn_back_new'");
    view = finder.findRequiredView(source, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    target.tv_topbar_title = finder.castView(view, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    view = finder.findRequiredView(source, R.id.bt_next_testphone, "field 'bt_next_testphone'");
    target.bt_next_testphone = finder.castView(view, R.id.bt_next_testphone, "field 'bt_next_testphone'");
    view = finder.findRequiredView(source, R.id.btn_sendcode_testphone, "field 'btn_sendcode_testphone'");
    target.btn_sendcode_testphone = finder.castView(view, R.id.btn_sendcode_testphone, "field 'btn_sendcode_testphone'");
    view = finder.findRequiredView(source, R.id.test_phone_error, "field 'test_phone_error'");
    target.test_phone_error = finder.castView(view, R.id.test_phone_error, "field 'test_phone_error'");
    view = finder.findRequiredView(source, R.id.test_code_error, "field 'test_code_error'");
    target.test_code_error = finder.castView(view, R.id.test_code_error, "field 'test_code_error'");
    // The two EditTexts bound last are the ones the activity watches for text changes.
    view = finder.findRequiredView(source, R.id.et_userphone_testphone, "field 'et_userphone_testphone'");
    target.et_userphone_testphone = finder.castView(view, R.id.et_userphone_testphone, "field 'et_userphone_testphone'");
    view = finder.findRequiredView(source, R.id.et_code_testphone, "field 'et_code_testphone'");
    target.et_code_testphone = finder.castView(view, R.id.et_code_testphone, "field 'et_code_testphone'");
  }

  /**
   * After unbind the activity holds no view from the layout, so its handlers must not touch these
   * fields.
   */
  @Override public void unbind(T target) {
    target.btn_back_new = null;
    target.tv_topbar_title = null;
    target.bt_next_testphone = null;
    target.btn_sendcode_testphone = null;
    target.test_phone_error = null;
    target.test_code_error = null;
    target.et_userphone_testphone = null;
    target.et_code_testphone = null;
  }
}
