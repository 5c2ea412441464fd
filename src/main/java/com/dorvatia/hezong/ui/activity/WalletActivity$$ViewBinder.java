/*
 * Wires WalletActivity's layout views into its fields and click handlers, and clears those fields
 * again. bind looks up each id in the given source, casts the view into the matching field, and
 * attaches a debouncing listener that calls the activity's handler for the four price labels and
 * the left navigation icon. If a required view is absent, the lookup throws an error carrying the
 * quoted description. unbind only nulls the nine fields, leaving the listeners on the views. A new
 * @Bind field therefore needs a line in both methods.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target and finder are final because the anonymous listeners capture them, so each click
   * reaches the same activity instance that was bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only labels the error raised when the id is missing. It names the field
    // and, where present, the click method that needed the view.
    view = finder.findRequiredView(source, R.id.balances, "field 'balances'");
    target.balances = finder.castView(view, R.id.balances, "field 'balances'");
    view = finder.findRequiredView(source, R.id.charge_tv6, "field 'chargeTv6' and method 'chargetv6'");
    target.chargeTv6 = finder.castView(view, R.id.charge_tv6, "field 'chargeTv6'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on this label calls chargetv6 once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chargetv6();
        }
      });
    view = finder.findRequiredView(source, R.id.charge_sixty_rl, "field 'chargeSixtyRl'");
    target.chargeSixtyRl = finder.castView(view, R.id.charge_sixty_rl, "field 'chargeSixtyRl'");
    view = finder.findRequiredView(source, R.id.charge_tv30, "field 'chargeTv30' and method 'chargetv30'");
    target.chargeTv30 = finder.castView(view, R.id.charge_tv30, "field 'chargeTv30'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chargetv30();
        }
      });
    view = finder.findRequiredView(source, R.id.charge_300_rl, "field 'charge300Rl'");
    target.charge300Rl = finder.castView(view, R.id.charge_300_rl, "field 'charge300Rl'");
    view = finder.findRequiredView(source, R.id.charge_tv98, "field 'charge98' and method 'chargetv98'");
    target.charge98 = finder.castView(view, R.id.charge_tv98, "field 'charge98'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chargetv98();
        }
      });
    view = finder.findRequiredView(source, R.id.charge_980_rl, "field 'charge980Rl'");
    target.charge980Rl = finder.castView(view, R.id.charge_980_rl, "field 'charge980Rl'");
    view = finder.findRequiredView(source, R.id.charge_tv198, "field 'chargeTv198' and method 'chargetv198'");
    target.chargeTv198 = finder.castView(view, R.id.charge_tv198, "field 'chargeTv198'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chargetv198();
        }
      });
    view = finder.findRequiredView(source, R.id.charge_1980_rl, "field 'charge1980Rl'");
    target.charge1980Rl = finder.castView(view, R.id.charge_1980_rl, "field 'charge1980Rl'");
    // The navigation icon is looked up only for its click and has no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.navigation_left_iv, "method 'closeIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeIv();
        }
      });
  }

  /**
   * Only the fields are cleared, which lets the activity drop its references to the views.
   */
  @Override public void unbind(T target) {
    target.balances = null;
    target.chargeTv6 = null;
    target.chargeSixtyRl = null;
    target.chargeTv30 = null;
    target.charge300Rl = null;
    target.charge98 = null;
    target.charge980Rl = null;
    target.chargeTv198 = null;
    target.charge1980Rl = null;
  }
}
