/*
 * Connects HomePageActivity's @Bind fields and @OnClick methods to its layout. bind looks up each
 * required view by id in source and casts it into the matching field of target. For the three
 * buttons it also installs a debouncing click listener that calls jumb, click or to. The
 * description strings name the field and method in the error thrown when a view is missing. unbind
 * only nulls the four fields; the listeners stay on the views.
 */
package com.dorvatia.hezong.view.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_container, "field 'frg_container'");
    target.frg_container = finder.<FrameLayout>castView(view, R.id.frg_container, "field 'frg_container'");
    // The view found once here serves both the field and the click listener.
    view = finder.findRequiredView(source, R.id.btn_capture, "field 'btn_capture' and method 'jumb'");
    target.btn_capture = finder.<ImageView>castView(view, R.id.btn_capture, "field 'btn_capture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumb();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_homepage, "field 'btn_homepage' and method 'click'");
    target.btn_homepage = finder.<Button>castView(view, R.id.btn_homepage, "field 'btn_homepage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_toplist, "field 'btn_toplist' and method 'to'");
    target.btn_toplist = finder.<Button>castView(view, R.id.btn_toplist, "field 'btn_toplist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.to();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.frg_container = null;
    target.btn_capture = null;
    target.btn_homepage = null;
    target.btn_toplist = null;
  }
}
