/*
 * Binds the single history text field of OtherPersonHistoryFragement to the view with id
 * tv_history_center, failing at bind if the layout lacks that id, and sets the field back to null
 * on unbind.
 */
package com.dorvatia.hezong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class OtherPersonHistoryFragement$$ViewBinder<T extends OtherPersonHistoryFragement> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_history = finder.castView((View) finder.findRequiredView(source, R.id.tv_history_center, "field 'tv_history'"), R.id.tv_history_center, "field 'tv_history'");
    }

    @Override
    public void unbind(T target) {
        target.tv_history = null;
    }
}
