/*
 * Binds RoomFragment's join label, root layout and title label from the inflated view. A click on
 * the join label calls clickJoinTv through a debouncing listener, and a missing id throws with the
 * quoted description. unbind nulls the three fields; RoomFragment calls it from onDestroyView.
 */
package com.dorvatia.hezong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class RoomFragment$$ViewBinder<T extends RoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.join_tv, "field 'joinTv' and method 'clickJoinTv'");
    target.joinTv = finder.castView(view, R.id.join_tv, "field 'joinTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickJoinTv();
        }
      });
    view = finder.findRequiredView(source, R.id.root_ll, "field 'rootLl'");
    target.rootLl = finder.castView(view, R.id.root_ll, "field 'rootLl'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'title'");
    target.title = finder.castView(view, R.id.video_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.joinTv = null;
    target.rootLl = null;
    target.title = null;
  }
}
