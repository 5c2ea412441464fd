/*
 * Copies the six views that InComeActivity reads from its layout into the activity's fields and
 * clears them again. bind must run before the activity touches any of those fields, and unbind
 * leaves each of them null.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class InComeActivity$$ViewBinder<T extends InComeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is missing from source, and castView converts the
   * view to the field's declared type. A layout change that drops or retypes one of these ids
   * therefore breaks binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back_new, "field 'btn_back_new'");
    target.btn_back_new = finder.castView(view, R.id.btn_back_new, "field 'btn_back_new'");
    view = finder.findRequiredView(source, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    target.tv_topbar_title = finder.castView(view, R.id.tv_topbar_title, "field 'tv_topbar_title'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tv_income'");
    target.tv_income = finder.castView(view, R.id.tv_income, "field 'tv_income'");
    view = finder.findRequiredView(source, R.id.btn_income, "field 'btn_income'");
    target.btn_income = finder.castView(view, R.id.btn_income, "field 'btn_income'");
    view = finder.findRequiredView(source, R.id.tv_star_money, "field 'tv_star_money'");
    target.tv_star_money = finder.castView(view, R.id.tv_star_money, "field 'tv_star_money'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tv_top_title'");
    target.tv_top_title = finder.castView(view, R.id.tv_top_title, "field 'tv_top_title'");
  }

  /**
   * Sets the same six fields to null, so code that runs after unbind must not use them.
   */
  @Override public void unbind(T target) {
    target.btn_back_new = null;
    target.tv_topbar_title = null;
    target.tv_income = null;
    target.btn_income = null;
    target.tv_star_money = null;
    target.tv_top_title = null;
  }
}
