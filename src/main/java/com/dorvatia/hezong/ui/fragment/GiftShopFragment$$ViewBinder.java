/*
 * Binds GiftShopFragment's grid. bind finds the required RecyclerView by id and stores it in
 * giftshopRecycleview, failing if the layout lacks it, and unbind clears the field so the fragment
 * no longer holds the view.
 */
package com.dorvatia.hezong.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;

public class GiftShopFragment$$ViewBinder<T extends GiftShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.giftshop_recycleview, "field 'giftshopRecycleview'");
    target.giftshopRecycleview = finder.castView(view, R.id.giftshop_recycleview, "field 'giftshopRecycleview'");
  }

  @Override public void unbind(T target) {
    target.giftshopRecycleview = null;
  }
}
