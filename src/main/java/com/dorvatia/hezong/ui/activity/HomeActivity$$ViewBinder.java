/*
 * Finds each view that HomeActivity declares by its id in the source, casts it, and stores it in
 * the matching field of the target activity. Three of the buttons also get click listeners that
 * forward to the activity's handler methods. unbind clears the same nine fields again.
 */
package com.dorvatia.hezong.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.view.floatingactionbutton.FloatingActionButton;
import com.dorvatia.hezong.view.floatingactionbutton.FloatingActionsMenu;

public class HomeActivity$$ViewBinder<T extends com.dorvatia.hezong.ui.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the layout lacks the id, and the quoted text
    // names the field for that message, so a renamed id or a removed view breaks binding at
    // startup rather than later.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.action_a, "field 'actionA' and method 'clickLiveBtn'");
    target.actionA = finder.castView(view, R.id.action_a, "field 'actionA'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // double tap opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLiveBtn();
      }
    });
    // actionB, actionD and actionE are bound without listeners; HomeActivity hides them after
    // binding.
    view = finder.findRequiredView(source, R.id.action_b, "field 'actionB'");
    target.actionB = finder.castView(view, R.id.action_b, "field 'actionB'");
    view = finder.findRequiredView(source, R.id.action_c, "field 'actionC' and method 'clickFindBtn'");
    target.actionC = finder.castView(view, R.id.action_c, "field 'actionC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFindBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.action_d, "field 'actionD'");
    target.actionD = finder.castView(view, R.id.action_d, "field 'actionD'");
    view = finder.findRequiredView(source, R.id.action_e, "field 'actionE'");
    target.actionE = finder.castView(view, R.id.action_e, "field 'actionE'");
    view = finder.findRequiredView(source, R.id.action_f, "field 'actionF' and method 'clickBack'");
    target.actionF = finder.castView(view, R.id.action_f, "field 'actionF'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.multiple_actions, "field 'multipleActions'");
    target.multipleActions = finder.castView(view, R.id.multiple_actions, "field 'multipleActions'");
    view = finder.findRequiredView(source, R.id.rl_home, "field 'rl_home'");
    target.rl_home = finder.castView(view, R.id.rl_home, "field 'rl_home'");
  }

  /**
   * Nulling the fields lets the views be released while the activity object lives on; the click
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.actionA = null;
    target.actionB = null;
    target.actionC = null;
    target.actionD = null;
    target.actionE = null;
    target.actionF = null;
    target.multipleActions = null;
    target.rl_home = null;
  }
}
