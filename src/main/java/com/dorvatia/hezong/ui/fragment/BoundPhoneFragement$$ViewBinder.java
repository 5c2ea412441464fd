/*
 * Connects a BoundPhoneFragement to the views of its inflated layout: bind looks up eight views by
 * resource id and stores each in the matching field, and unbind sets the same eight fields back to
 * null.
 */
package com.dorvatia.hezong.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class BoundPhoneFragement$$ViewBinder<T extends BoundPhoneFragement> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through the finder against source. findRequiredView fails with an error
   * naming the field when the id is absent, so every id here must exist in the layout. castView
   * checks the found view against the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.bt_fragment = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_fragment, "field 'bt_fragment'"), R.id.bt_fragment, "field 'bt_fragment'");
    target.btn_sendcode_apply = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_sendcode_apply, "field 'btn_sendcode_apply'"), R.id.btn_sendcode_apply, "field 'btn_sendcode_apply'");
    target.et_userphone_apply = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_userphone_apply, "field 'et_userphone_apply'"), R.id.et_userphone_apply, "field 'et_userphone_apply'");
    target.et_code_apply = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_code_apply, "field 'et_code_apply'"), R.id.et_code_apply, "field 'et_code_apply'");
    target.tv_phoneerror = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phoneerror, "field 'tv_phoneerror'"), R.id.tv_phoneerror, "field 'tv_phoneerror'");
    target.tv_codephone_error = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_codephone_error, "field 'tv_codephone_error'"), R.id.tv_codephone_error, "field 'tv_codephone_error'");
    target.tv_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
    target.phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
  }

  /**
   * Mirrors bind field for field. A field added to bind without a matching line here stays
   * pointing at its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.bt_fragment = null;
    target.btn_sendcode_apply = null;
    target.et_userphone_apply = null;
    target.et_code_apply = null;
    target.tv_phoneerror = null;
    target.tv_codephone_error = null;
    target.tv_phone = null;
    target.phone = null;
  }
}
