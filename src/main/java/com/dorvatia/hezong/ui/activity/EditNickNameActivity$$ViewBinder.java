/*
 * Attaches the six views of the nickname editing screen to the fields of an EditNickNameActivity,
 * and releases them again. bind looks up each view by its id under source, casts it to the field's
 * type and stores it on target. unbind clears the same six fields.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class EditNickNameActivity$$ViewBinder<T extends EditNickNameActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife's findRequiredView fails with an error naming the quoted field if the layout has
     * no view with that id, so a missing or renamed id surfaces at bind time. The same text is
     * reused in castView's message if the view has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back_new, "field 'btn_back_new'");
        target.btn_back_new = finder.castView(view, R.id.btn_back_new, "field 'btn_back_new'");
        view = finder.findRequiredView(source, R.id.tv_topbar_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_topbar_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.ed_nick_name, "field 'ed_nick_name'");
        target.ed_nick_name = finder.castView(view, R.id.ed_nick_name, "field 'ed_nick_name'");
        view = finder.findRequiredView(source, R.id.tv_ed_num, "field 'tv_ed_num'");
        target.tv_ed_num = finder.castView(view, R.id.tv_ed_num, "field 'tv_ed_num'");
        view = finder.findRequiredView(source, R.id.iv_title, "field 'iv_title'");
        target.iv_title = finder.castView(view, R.id.iv_title, "field 'iv_title'");
        view = finder.findRequiredView(source, R.id.tv_hint_nick, "field 'tv_hint_nick'");
        target.tv_hint_nick = finder.castView(view, R.id.tv_hint_nick, "field 'tv_hint_nick'");
    }

    /**
     * Only the references held by the activity are cleared. The views themselves are not touched.
     */
    @Override public void unbind(T target) {
        target.btn_back_new = null;
        target.tv_title = null;
        target.ed_nick_name = null;
        target.tv_ed_num = null;
        target.iv_title = null;
        target.tv_hint_nick = null;
    }
}
