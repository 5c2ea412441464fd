/*
 * Binds twelve view fields of PersonFragmentIn to views in an inflated layout, and clears them
 * again. bind looks up each resource id in source through the ButterKnife finder as a required
 * view, casts it to the field's declared type and stores it on the target. unbind sets the same
 * twelve fields to null, so the target no longer refers to views from a layout that has been
 * released. Fields must be read only after bind has run; PersonFragmentIn triggers this through
 * ButterKnife.bind(this, rootView) in onCreateView.
 */
package com.dorvatia.hezong.view.home.frag;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

/**
 * The bound T lets one binder serve PersonFragmentIn and any subclass, because every field is
 * written through target and is visible to this class from the same package.
 */
public class PersonFragmentIn$$ViewBinder<T extends PersonFragmentIn> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string serves both the required lookup and the cast, so an absent id or
        // a view of the wrong type is reported against this field. The assignments run in order,
        // so a failure leaves every later field unset.
        target.rl_setup = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_setup, "field 'rl_setup'"), R.id.rl_setup, "field 'rl_setup'");
        target.tv_person_nick = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_person_nick, "field 'tv_person_nick'"), R.id.tv_person_nick, "field 'tv_person_nick'");
        target.tv_age = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_age, "field 'tv_age'"), R.id.tv_age, "field 'tv_age'");
        target.tv_constellation = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_constellation, "field 'tv_constellation'"), R.id.tv_constellation, "field 'tv_constellation'");
        target.tv_xingshangid = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_xingshangid, "field 'tv_xingshangid'"), R.id.tv_xingshangid, "field 'tv_xingshangid'");
        target.rl_money = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_money, "field 'rl_money'"), R.id.rl_money, "field 'rl_money'");
        target.tv_balance = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_balance, "field 'tv_balance'"), R.id.tv_balance, "field 'tv_balance'");
        target.rl_income = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_income, "field 'rl_income'"), R.id.rl_income, "field 'rl_income'");
        target.rl_system_message = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_system_message, "field 'rl_system_message'"), R.id.rl_system_message, "field 'rl_system_message'");
        target.tv_user_gift_money = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_user_gift_money, "field 'tv_user_gift_money'"), R.id.tv_user_gift_money, "field 'tv_user_gift_money'");
        target.tv_btn_apply = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_btn_apply, "field 'tv_btn_apply'"), R.id.tv_btn_apply, "field 'tv_btn_apply'");
        target.tv_apply = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_apply, "field 'tv_apply'"), R.id.tv_apply, "field 'tv_apply'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is cleared here; a field added to bind must be added here too,
        // or the target keeps that view after unbinding.
        target.rl_setup = null;
        target.tv_person_nick = null;
        target.tv_age = null;
        target.tv_constellation = null;
        target.tv_xingshangid = null;
        target.rl_money = null;
        target.tv_balance = null;
        target.rl_income = null;
        target.rl_system_message = null;
        target.tv_user_gift_money = null;
        target.tv_btn_apply = null;
        target.tv_apply = null;
    }
}
