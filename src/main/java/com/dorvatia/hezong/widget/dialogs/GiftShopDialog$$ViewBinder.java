/*
 * Binds GiftShopDialog's views from a layout source and releases them again. bind looks up each
 * required view by resource id, casts it into the matching field of the target, and gives eight of
 * the views a DebouncingOnClickListener that forwards to a dialog method. unbind nulls the same
 * twenty fields that bind set. bind must run before the dialog touches any of these fields.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class GiftShopDialog$$ViewBinder<T extends GiftShopDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_gift_coin, "field 'idGiftCoin'");
    target.idGiftCoin = finder.castView(view, R.id.id_gift_coin, "field 'idGiftCoin'");
    view = finder.findRequiredView(source, R.id.id_gift_balance, "field 'idGiftBalance'");
    target.idGiftBalance = finder.castView(view, R.id.id_gift_balance, "field 'idGiftBalance'");
    view = finder.findRequiredView(source, R.id.giftshop_charge, "field 'giftshopCharge' and method 'charge'");
    target.giftshopCharge = finder.castView(view, R.id.giftshop_charge, "field 'giftshopCharge'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on the charge
    // button runs target.charge() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          // target is final so the anonymous listener can capture it. Each accepted click calls
          // straight into the dialog.
          target.charge();
        }
      });
    view = finder.findRequiredView(source, R.id.gift_send, "field 'giftSend' and method 'send'");
    target.giftSend = finder.castView(view, R.id.gift_send, "field 'giftSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.send();
        }
      });
    // The gift_num view serves both as the giftNum field and as the trigger for the giftNum()
    // method of the same name.
    view = finder.findRequiredView(source, R.id.gift_num, "field 'giftNum' and method 'giftNum'");
    target.giftNum = finder.castView(view, R.id.gift_num, "field 'giftNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.giftNum();
        }
      });
    view = finder.findRequiredView(source, R.id.edittext_comment_et, "field 'edittextCommentEt'");
    target.edittextCommentEt = finder.castView(view, R.id.edittext_comment_et, "field 'edittextCommentEt'");
    // The send-comment button is wired to chooseNum, as its description string records.
    view = finder.findRequiredView(source, R.id.edittext_sendcomment_btn, "field 'edittextSendcommentBtn' and method 'chooseNum'");
    target.edittextSendcommentBtn = finder.castView(view, R.id.edittext_sendcomment_btn, "field 'edittextSendcommentBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.chooseNum();
        }
      });
    view = finder.findRequiredView(source, R.id.edittext_sendmsg_ll, "field 'edittextSendmsgLl'");
    target.edittextSendmsgLl = finder.castView(view, R.id.edittext_sendmsg_ll, "field 'edittextSendmsgLl'");
    view = finder.findRequiredView(source, R.id.id_title, "field 'idTitle'");
    target.idTitle = finder.castView(view, R.id.id_title, "field 'idTitle'");
    // The host and guest logos each get their own click handler. These are the same views that
    // HostLogoVisibleListener and GuestLogoVisibleListener reveal.
    view = finder.findRequiredView(source, R.id.user_host_logo, "field 'userHostLogo' and method 'clickHostLogo'");
    target.userHostLogo = finder.castView(view, R.id.user_host_logo, "field 'userHostLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.clickHostLogo();
        }
      });
    view = finder.findRequiredView(source, R.id.user_guest_logo, "field 'userGuestLogo' and method 'clickGuestLogo'");
    target.userGuestLogo = finder.castView(view, R.id.user_guest_logo, "field 'userGuestLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.clickGuestLogo();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_host_name, "field 'tv_host_name'");
    target.tv_host_name = finder.castView(view, R.id.tv_host_name, "field 'tv_host_name'");
    view = finder.findRequiredView(source, R.id.tv_guest_name, "field 'tv_guest_name'");
    target.tv_guest_name = finder.castView(view, R.id.tv_guest_name, "field 'tv_guest_name'");
    // The close button calls clickCloseUserLogo.
    view = finder.findRequiredView(source, R.id.close_logo_btn, "field 'closeLogoBtn' and method 'clickCloseUserLogo'");
    target.closeLogoBtn = finder.castView(view, R.id.close_logo_btn, "field 'closeLogoBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.clickCloseUserLogo();
        }
      });
    view = finder.findRequiredView(source, R.id.user_logo_ll, "field 'userLogoLl'");
    target.userLogoLl = finder.castView(view, R.id.user_logo_ll, "field 'userLogoLl'");
    view = finder.findRequiredView(source, R.id.giftshop_recycleview, "field 'giftRecycleView'");
    target.giftRecycleView = finder.castView(view, R.id.giftshop_recycleview, "field 'giftRecycleView'");
    view = finder.findRequiredView(source, R.id.giftshop_bottom_rl, "field 'giftshop_bottom_rl'");
    target.giftshop_bottom_rl = finder.castView(view, R.id.giftshop_bottom_rl, "field 'giftshop_bottom_rl'");
    view = finder.findRequiredView(source, R.id.gift_content_ll, "field 'gift_content_ll'");
    target.gift_content_ll = finder.castView(view, R.id.gift_content_ll, "field 'gift_content_ll'");
    // userLogo is the view that LogoHideListener clears animations from.
    view = finder.findRequiredView(source, R.id.user_logo, "field 'userLogo' and method 'clickUserLogo'");
    target.userLogo = finder.castView(view, R.id.user_logo, "field 'userLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.clickUserLogo();
        }
      });
    // The view pager bound here fills gift_vp. It is the last of the twenty bindings.
    view = finder.findRequiredView(source, R.id.giftshop_viewpager, "field 'gift_vp'");
    target.gift_vp = finder.castView(view, R.id.giftshop_viewpager, "field 'gift_vp'");
  }

  @Override
  public void unbind(T target) {
    target.idGiftCoin = null;
    target.idGiftBalance = null;
    target.giftshopCharge = null;
    target.giftSend = null;
    target.giftNum = null;
    target.edittextCommentEt = null;
    target.edittextSendcommentBtn = null;
    target.edittextSendmsgLl = null;
    target.idTitle = null;
    target.userHostLogo = null;
    target.userGuestLogo = null;
    target.tv_host_name = null;
    target.tv_guest_name = null;
    target.closeLogoBtn = null;
    target.userLogoLl = null;
    target.giftRecycleView = null;
    target.giftshop_bottom_rl = null;
    target.gift_content_ll = null;
    target.userLogo = null;
    target.gift_vp = null;
  }
}
