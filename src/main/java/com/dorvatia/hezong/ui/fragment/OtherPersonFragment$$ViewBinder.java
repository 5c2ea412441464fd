/*
 * Connects the nine annotated view fields of OtherPersonFragment to views looked up by id in the
 * inflated layout, and disconnects them again. bind runs when the fragment calls ButterKnife.bind
 * after inflating. Each lookup is required, so a layout missing any of these ids fails at bind
 * time, and the quoted field name appears in the error. castView casts each view to its field's
 * declared type. unbind sets every field back to null so the fragment no longer holds the views.
 */
package com.dorvatia.hezong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class OtherPersonFragment$$ViewBinder<T extends OtherPersonFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The root view passed to ButterKnife.bind is the source, so every lookup searches only
        // that layout.
        target.tv_other_xingshangid = finder.castView((View) finder.findRequiredView(source, R.id.tv_other_xingshangid, "field 'tv_other_xingshangid'"), R.id.tv_other_xingshangid, "field 'tv_other_xingshangid'");
        target.tv_other_person_nick = finder.castView((View) finder.findRequiredView(source, R.id.tv_other_person_nick, "field 'tv_other_person_nick'"), R.id.tv_other_person_nick, "field 'tv_other_person_nick'");
        target.tv_other_age = finder.castView((View) finder.findRequiredView(source, R.id.tv_other_age, "field 'tv_other_age'"), R.id.tv_other_age, "field 'tv_other_age'");
        target.tv_other_constellation = finder.castView((View) finder.findRequiredView(source, R.id.tv_other_constellation, "field 'tv_other_constellation'"), R.id.tv_other_constellation, "field 'tv_other_constellation'");
        target.tv_other_starnum = finder.castView((View) finder.findRequiredView(source, R.id.tv_other_starnum, "field 'tv_other_starnum'"), R.id.tv_other_starnum, "field 'tv_other_starnum'");
        target.tv_other_beanlen = finder.castView((View) finder.findRequiredView(source, R.id.tv_other_beanlen, "field 'tv_other_beanlen'"), R.id.tv_other_beanlen, "field 'tv_other_beanlen'");
        target.bt_follow = finder.castView((View) finder.findRequiredView(source, R.id.bt_follow, "field 'bt_follow'"), R.id.bt_follow, "field 'bt_follow'");
        target.rl_income = finder.castView((View) finder.findRequiredView(source, R.id.rl_income, "field 'rl_income'"), R.id.rl_income, "field 'rl_income'");
        target.rl_authentication = finder.castView((View) finder.findRequiredView(source, R.id.rl_authentication, "field 'rl_authentication'"), R.id.rl_authentication, "field 'rl_authentication'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order they were bound; any field added to bind needs a
        // matching line here.
        target.tv_other_xingshangid = null;
        target.tv_other_person_nick = null;
        target.tv_other_age = null;
        target.tv_other_constellation = null;
        target.tv_other_starnum = null;
        target.tv_other_beanlen = null;
        target.bt_follow = null;
        target.rl_income = null;
        target.rl_authentication = null;
    }
}
