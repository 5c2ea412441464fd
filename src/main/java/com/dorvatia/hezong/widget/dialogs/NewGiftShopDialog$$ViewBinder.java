/*
 * Connects a NewGiftShopDialog to the views of its inflated layout. bind looks up twenty-two views
 * by id, casts each to the type of the matching field and stores it. For eight of those views it
 * also installs a click listener that calls a dialog method. unbind clears the same fields, and
 * the dialog reaches it through ButterKnife.unbind in onDestroyView. Network callbacks in the
 * dialog rely on those cleared fields to tell that the view is gone. bind must run on an already
 * inflated layout, since every lookup is required.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.view.CircularImage;
import com.dorvatia.hezong.widget.KeyboardLayout;

public class NewGiftShopDialog$$ViewBinder<T extends NewGiftShopDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * finder resolves each id inside source, the layout root that the dialog passes to
   * ButterKnife.bind. findRequiredView throws when an id is absent, and the quoted text names the
   * field and method in that error. A layout missing any of these ids therefore fails at bind time
   * instead of leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for every lookup. castView checks the found view against the
    // field's declared type, so a layout widget of another class fails here with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.giftshop_viewpager, "field 'giftshopViewpager'");
    target.giftshopViewpager = finder.castView(view, R.id.giftshop_viewpager, "field 'giftshopViewpager'");
    view = finder.findRequiredView(source, R.id.giftshop_recycleview, "field 'giftshopRecycleview'");
    target.giftshopRecycleview = finder.castView(view, R.id.giftshop_recycleview, "field 'giftshopRecycleview'");
    view = finder.findRequiredView(source, R.id.id_gift_coin, "field 'idGiftCoin'");
    target.idGiftCoin = finder.castView(view, R.id.id_gift_coin, "field 'idGiftCoin'");
    view = finder.findRequiredView(source, R.id.id_gift_balance, "field 'idGiftBalance'");
    target.idGiftBalance = finder.castView(view, R.id.id_gift_balance, "field 'idGiftBalance'");
    view = finder.findRequiredView(source, R.id.giftshop_charge, "field 'giftshopCharge' and method 'charge'");
    target.giftshopCharge = finder.castView(view, R.id.giftshop_charge, "field 'giftshopCharge'");
    // The debounce flag is shared by every DebouncingOnClickListener and is re-enabled on the next
    // posted frame. Of two taps landing in the same frame on any of these controls, only the first
    // reaches the dialog, so a double tap starts one wallet screen and not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.charge();
      }
    });
    view = finder.findRequiredView(source, R.id.gift_send, "field 'giftSend' and method 'send'");
    target.giftSend = finder.castView(view, R.id.gift_send, "field 'giftSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
    // The id gift_num feeds both a field and a method of the same name. Java keeps fields and
    // methods in separate namespaces, so target.giftNum() in the listener below is the method,
    // while target.giftNum assigned here is the TextView.
    view = finder.findRequiredView(source, R.id.gift_num, "field 'giftNum' and method 'giftNum'");
    target.giftNum = finder.castView(view, R.id.gift_num, "field 'giftNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.giftNum();
      }
    });
    view = finder.findRequiredView(source, R.id.id_count, "field 'idCount'");
    target.idCount = finder.castView(view, R.id.id_count, "field 'idCount'");
    view = finder.findRequiredView(source, R.id.user_logo, "field 'userLogo' and method 'clickUserLogo'");
    target.userLogo = finder.castView(view, R.id.user_logo, "field 'userLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickUserLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.giftshop_bottom_rl, "field 'giftshopBottomRl'");
    target.giftshopBottomRl = finder.castView(view, R.id.giftshop_bottom_rl, "field 'giftshopBottomRl'");
    view = finder.findRequiredView(source, R.id.gift_content_ll, "field 'gift_content_ll'");
    target.gift_content_ll = finder.castView(view, R.id.gift_content_ll, "field 'gift_content_ll'");
    view = finder.findRequiredView(source, R.id.id_title, "field 'idTitle'");
    target.idTitle = finder.castView(view, R.id.id_title, "field 'idTitle'");
    view = finder.findRequiredView(source, R.id.user_host_logo, "field 'userHostLogo' and method 'clickHostLogo'");
    target.userHostLogo = finder.castView(view, R.id.user_host_logo, "field 'userHostLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHostLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_host_name, "field 'tvHostName'");
    target.tvHostName = finder.castView(view, R.id.tv_host_name, "field 'tvHostName'");
    view = finder.findRequiredView(source, R.id.user_guest_logo, "field 'userGuestLogo' and method 'clickGuestLogo'");
    target.userGuestLogo = finder.castView(view, R.id.user_guest_logo, "field 'userGuestLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickGuestLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guest_name, "field 'tvGuestName'");
    target.tvGuestName = finder.castView(view, R.id.tv_guest_name, "field 'tvGuestName'");
    view = finder.findRequiredView(source, R.id.close_logo_btn, "field 'closeLogoBtn' and method 'clickCloseUserLogo'");
    target.closeLogoBtn = finder.castView(view, R.id.close_logo_btn, "field 'closeLogoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCloseUserLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.user_logo_ll, "field 'userLogoLl'");
    target.userLogoLl = finder.castView(view, R.id.user_logo_ll, "field 'userLogoLl'");
    view = finder.findRequiredView(source, R.id.edittext_comment_et, "field 'edittextCommentEt'");
    target.edittextCommentEt = finder.castView(view, R.id.edittext_comment_et, "field 'edittextCommentEt'");
    // This button confirms the typed gift count, which is why its click goes to chooseNum and not
    // to a comment-sending method.
    view = finder.findRequiredView(source, R.id.edittext_sendcomment_btn, "field 'edittextSendcommentBtn' and method 'chooseNum'");
    target.edittextSendcommentBtn = finder.castView(view, R.id.edittext_sendcomment_btn, "field 'edittextSendcommentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseNum();
      }
    });
    view = finder.findRequiredView(source, R.id.edittext_sendmsg_ll, "field 'edittextSendmsgLl'");
    target.edittextSendmsgLl = finder.castView(view, R.id.edittext_sendmsg_ll, "field 'edittextSendmsgLl'");
    view = finder.findRequiredView(source, R.id.keyboardlayout, "field 'keyboardlayout'");
    target.keyboardlayout = finder.castView(view, R.id.keyboardlayout, "field 'keyboardlayout'");
  }

  /**
   * Clears only the field references, so the dialog stops holding the destroyed view tree; the
   * click listeners set in bind stay on those views. The null giftshopViewpager left here is what
   * the dialog's gift list callback tests to drop replies that arrive after the view is gone.
   */
  @Override public void unbind(T target) {
    target.giftshopViewpager = null;
    target.giftshopRecycleview = null;
    target.idGiftCoin = null;
    target.idGiftBalance = null;
    target.giftshopCharge = null;
    target.giftSend = null;
    target.giftNum = null;
    target.idCount = null;
    target.userLogo = null;
    target.giftshopBottomRl = null;
    target.gift_content_ll = null;
    target.idTitle = null;
    target.userHostLogo = null;
    target.tvHostName = null;
    target.userGuestLogo = null;
    target.tvGuestName = null;
    target.closeLogoBtn = null;
    target.userLogoLl = null;
    target.edittextCommentEt = null;
    target.edittextSendcommentBtn = null;
    target.edittextSendmsgLl = null;
    target.keyboardlayout = null;
  }
}
