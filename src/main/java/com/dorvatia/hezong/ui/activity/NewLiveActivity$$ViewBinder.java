/*
 * Connects NewLiveActivity's view fields to the views in its inflated layout and wires its click
 * handlers, in the shape ButterKnife's ViewBinder interface expects. bind looks up each view by
 * resource id through the Finder, casts it to the field's declared type and stores it on the
 * target. For clickable views it also attaches a debouncing listener that calls an activity
 * method. unbind clears the same fields so the activity drops its view references. bind can only
 * succeed after the layout holding these ids is in place, because every lookup here is required.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvatia.hezong.R;

public class NewLiveActivity$$ViewBinder<T extends NewLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes bind
   * throw. The quoted text names the field and, where there is one, the click method; ButterKnife
   * puts that text into the error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reference is reused and reassigned before each field. Each setOnClickListener
    // attaches to whatever it holds at that moment, so a listener call must stay directly after
    // the lookup it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.praiselayout1, "field 'praiselayout1'");
    // castView casts to the type of the target field. If the layout holds a view of another class,
    // this fails here with the field description rather than later inside the activity.
    target.praiselayout1 = finder.castView(view, R.id.praiselayout1, "field 'praiselayout1'");
    view = finder.findRequiredView(source, R.id.header_iv, "field 'headerIv' and method 'clickHeader'");
    target.headerIv = finder.castView(view, R.id.header_iv, "field 'headerIv'");
    // DebouncingOnClickListener blocks further clicks on any view bound this way until a posted
    // re-enable runs. A rapid double tap therefore reaches clickHeader once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeader();
      }
    });
    view = finder.findRequiredView(source, R.id.id_pk, "field 'idPk'");
    target.idPk = finder.castView(view, R.id.id_pk, "field 'idPk'");
    view = finder.findRequiredView(source, R.id.header_iv2, "field 'headerIv2' and method 'clickGuestHeader'");
    target.headerIv2 = finder.castView(view, R.id.header_iv2, "field 'headerIv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGuestHeader();
      }
    });
    view = finder.findRequiredView(source, R.id.id_pk_header_ll, "field 'idPkHeaderLl'");
    target.idPkHeaderLl = finder.castView(view, R.id.id_pk_header_ll, "field 'idPkHeaderLl'");
    // The guest count label is clickable; in the activity, clickGuestCount asks the room
    // controller to reload the member list.
    view = finder.findRequiredView(source, R.id.guest_count_tv, "field 'guestCountTv' and method 'clickGuestCount'");
    target.guestCountTv = finder.castView(view, R.id.guest_count_tv, "field 'guestCountTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGuestCount();
      }
    });
    view = finder.findRequiredView(source, R.id.guest_header_pic, "field 'guestHeaderPic'");
    target.guestHeaderPic = finder.castView(view, R.id.guest_header_pic, "field 'guestHeaderPic'");
    view = finder.findRequiredView(source, R.id.progressbar_pk, "field 'progressbarPk'");
    target.progressbarPk = finder.castView(view, R.id.progressbar_pk, "field 'progressbarPk'");
    view = finder.findRequiredView(source, R.id.topbar_hostpraisecount_tv, "field 'topbarHostpraisecountTv'");
    target.topbarHostpraisecountTv = finder.castView(view, R.id.topbar_hostpraisecount_tv, "field 'topbarHostpraisecountTv'");
    view = finder.findRequiredView(source, R.id.id_pk_heart_icon, "field 'idPkHeartIcon'");
    target.idPkHeartIcon = finder.castView(view, R.id.id_pk_heart_icon, "field 'idPkHeartIcon'");
    view = finder.findRequiredView(source, R.id.topbar_guestpraisecount_tv, "field 'topbarGuestpraisecountTv'");
    target.topbarGuestpraisecountTv = finder.castView(view, R.id.topbar_guestpraisecount_tv, "field 'topbarGuestpraisecountTv'");
    view = finder.findRequiredView(source, R.id.topbar_pkcountdown_tv, "field 'topbarPkcountdownTv'");
    target.topbarPkcountdownTv = finder.castView(view, R.id.topbar_pkcountdown_tv, "field 'topbarPkcountdownTv'");
    view = finder.findRequiredView(source, R.id.liveroom_top_pkinfo_rl, "field 'liveroomTopPkinfoRl'");
    target.liveroomTopPkinfoRl = finder.castView(view, R.id.liveroom_top_pkinfo_rl, "field 'liveroomTopPkinfoRl'");
    view = finder.findRequiredView(source, R.id.ll_topbar, "field 'llTopbar'");
    target.llTopbar = finder.castView(view, R.id.ll_topbar, "field 'llTopbar'");
    // pk_animator here and liveroom_bottom_pk_fl further down both forward to target.pk(), so the
    // two views share one click behaviour and one fast-click guard inside pk().
    view = finder.findRequiredView(source, R.id.pk_animator, "field 'pkAnimator' and method 'pk'");
    target.pkAnimator = finder.castView(view, R.id.pk_animator, "field 'pkAnimator'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pk();
      }
    });
    view = finder.findRequiredView(source, R.id.close_iv_smallmask1, "field 'closeIvSmallmask1'");
    target.closeIvSmallmask1 = finder.castView(view, R.id.close_iv_smallmask1, "field 'closeIvSmallmask1'");
    view = finder.findRequiredView(source, R.id.giftlayout1, "field 'giftlayout1'");
    target.giftlayout1 = finder.castView(view, R.id.giftlayout1, "field 'giftlayout1'");
    view = finder.findRequiredView(source, R.id.giftlayout2, "field 'giftlayout2'");
    target.giftlayout2 = finder.castView(view, R.id.giftlayout2, "field 'giftlayout2'");
    view = finder.findRequiredView(source, R.id.im_msg_items, "field 'imMsgItems'");
    target.imMsgItems = finder.castView(view, R.id.im_msg_items, "field 'imMsgItems'");
    view = finder.findRequiredView(source, R.id.content_rl, "field 'contentRl'");
    target.contentRl = finder.castView(view, R.id.content_rl, "field 'contentRl'");
    // The field name and the id differ here (id_livingroom_bottom binds liveroomBottomRl), as they
    // do for pk_ready_countdown and loading_anim_iv below. Match by id, not by field name, when
    // renaming layout entries.
    view = finder.findRequiredView(source, R.id.id_livingroom_bottom, "field 'liveroomBottomRl'");
    target.liveroomBottomRl = finder.castView(view, R.id.id_livingroom_bottom, "field 'liveroomBottomRl'");
    view = finder.findRequiredView(source, R.id.liveroom_comment_et, "field 'liveroomCommentEt'");
    target.liveroomCommentEt = finder.castView(view, R.id.liveroom_comment_et, "field 'liveroomCommentEt'");
    // The send button calls sendMsg. In the activity, the keyboard's Send action reaches the same
    // sendComment path, so both routes filter and post the text the same way.
    view = finder.findRequiredView(source, R.id.liveroom_sendcomment_btn, "field 'liveroomSendcommentBtn' and method 'sendMsg'");
    target.liveroomSendcommentBtn = finder.castView(view, R.id.liveroom_sendcomment_btn, "field 'liveroomSendcommentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.liveroom_sendmsg_ll, "field 'liveroomSendmsgLl'");
    target.liveroomSendmsgLl = finder.castView(view, R.id.liveroom_sendmsg_ll, "field 'liveroomSendmsgLl'");
    // The comment icon calls commentEt, which focuses the input, shows the keyboard and swaps the
    // bottom bar for the send row.
    view = finder.findRequiredView(source, R.id.liveroom_bottom_comment, "field 'liveroomBottomComment' and method 'commentEt'");
    target.liveroomBottomComment = finder.castView(view, R.id.liveroom_bottom_comment, "field 'liveroomBottomComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentEt();
      }
    });
    // The home icon calls close(), which in the activity chooses between the PK quit dialog and
    // the back-press exit path.
    view = finder.findRequiredView(source, R.id.liveroom_bottom_home, "field 'liveroomBottomHome' and method 'close'");
    target.liveroomBottomHome = finder.castView(view, R.id.liveroom_bottom_home, "field 'liveroomBottomHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.liveroom_bottom_pk, "field 'liveroomBottomPk'");
    target.liveroomBottomPk = finder.castView(view, R.id.liveroom_bottom_pk, "field 'liveroomBottomPk'");
    view = finder.findRequiredView(source, R.id.liveroom_bottom_challengercount_tv, "field 'liveroomBottomChallengercountTv'");
    target.liveroomBottomChallengercountTv = finder.castView(view, R.id.liveroom_bottom_challengercount_tv, "field 'liveroomBottomChallengercountTv'");
    // This is the second click route into pk(); these two ids match the pair listed in the
    // activity's @OnClick on pk.
    view = finder.findRequiredView(source, R.id.liveroom_bottom_pk_fl, "field 'liveroomBottomPkFl' and method 'pk'");
    target.liveroomBottomPkFl = finder.castView(view, R.id.liveroom_bottom_pk_fl, "field 'liveroomBottomPkFl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pk();
      }
    });
    view = finder.findRequiredView(source, R.id.liveroom_bottom_gift, "field 'liveroomBottomGift' and method 'gift'");
    target.liveroomBottomGift = finder.castView(view, R.id.liveroom_bottom_gift, "field 'liveroomBottomGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gift();
      }
    });
    view = finder.findRequiredView(source, R.id.liveroom_bottom_share, "field 'liveroomBottomShare' and method 'showShareWindow'");
    target.liveroomBottomShare = finder.castView(view, R.id.liveroom_bottom_share, "field 'liveroomBottomShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShareWindow();
      }
    });
    // The flashlight and camera-switch clicks forward straight to the activity, and from there to
    // its room controller.
    view = finder.findRequiredView(source, R.id.liveroom_bottom_freshlight, "field 'liveroomBottomFreshlight' and method 'freshlight'");
    target.liveroomBottomFreshlight = finder.castView(view, R.id.liveroom_bottom_freshlight, "field 'liveroomBottomFreshlight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freshlight();
      }
    });
    view = finder.findRequiredView(source, R.id.liveroom_bottom_switch, "field 'liveroomBottomSwitch' and method 'switchCamera'");
    target.liveroomBottomSwitch = finder.castView(view, R.id.liveroom_bottom_switch, "field 'liveroomBottomSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.liveroom_bottom_praise, "field 'liveroomBottomPraise'");
    target.liveroomBottomPraise = finder.castView(view, R.id.liveroom_bottom_praise, "field 'liveroomBottomPraise'");
    view = finder.findRequiredView(source, R.id.bottom_bar_function_rl, "field 'bottomBarFunctionRl'");
    target.bottomBarFunctionRl = finder.castView(view, R.id.bottom_bar_function_rl, "field 'bottomBarFunctionRl'");
    view = finder.findRequiredView(source, R.id.close_pkresult_iv, "field 'closePkresultIv'");
    target.closePkresultIv = finder.castView(view, R.id.close_pkresult_iv, "field 'closePkresultIv'");
    view = finder.findRequiredView(source, R.id.close_timeover_iv, "field 'closeTimeoverIv'");
    target.closeTimeoverIv = finder.castView(view, R.id.close_timeover_iv, "field 'closeTimeoverIv'");
    view = finder.findRequiredView(source, R.id.timeover_ll, "field 'timeoverLl'");
    target.timeoverLl = finder.castView(view, R.id.timeover_ll, "field 'timeoverLl'");
    view = finder.findRequiredView(source, R.id.default_bg, "field 'defaultBg'");
    target.defaultBg = finder.castView(view, R.id.default_bg, "field 'defaultBg'");
    // The Java field is pkreadyCountdown_tv while the id is pk_ready_countdown; the activity sets
    // a custom typeface on it in initViews.
    view = finder.findRequiredView(source, R.id.pk_ready_countdown, "field 'pkreadyCountdown_tv'");
    target.pkreadyCountdown_tv = finder.castView(view, R.id.pk_ready_countdown, "field 'pkreadyCountdown_tv'");
    view = finder.findRequiredView(source, R.id.ll_starcoin, "field 'll_starcoin'");
    target.ll_starcoin = finder.castView(view, R.id.ll_starcoin, "field 'll_starcoin'");
    view = finder.findRequiredView(source, R.id.tv_starcoin_num, "field 'tv_starcoin_num'");
    target.tv_starcoin_num = finder.castView(view, R.id.tv_starcoin_num, "field 'tv_starcoin_num'");
    view = finder.findRequiredView(source, R.id.loading_anim_iv, "field 'loading_iv'");
    target.loading_iv = finder.castView(view, R.id.loading_anim_iv, "field 'loading_iv'");
    view = finder.findRequiredView(source, R.id.countdown, "field 'countDown'");
    target.countDown = finder.castView(view, R.id.countdown, "field 'countDown'");
    // tv_interested's click method is getInterestedState; in the activity it toggles the follow
    // state through the room controller.
    view = finder.findRequiredView(source, R.id.tv_interested, "field 'tv_interested' and method 'getInterestedState'");
    target.tv_interested = finder.castView(view, R.id.tv_interested, "field 'tv_interested'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getInterestedState();
      }
    });
    // The more-options icon opens a popup anchored above this same view, so the view must stay
    // bound for that popup to position itself.
    view = finder.findRequiredView(source, R.id.liveroom_bottom_more, "field 'liveroombottommore' and method 'showMoreOptions'");
    target.liveroombottommore = finder.castView(view, R.id.liveroom_bottom_more, "field 'liveroombottommore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreOptions();
      }
    });
  }

  /**
   * unbind nulls every field assigned in bind, in the same order. Any activity code that runs
   * afterwards and touches these fields will see null. The click listeners set in bind are not
   * detached and stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.praiselayout1 = null;
    target.headerIv = null;
    target.idPk = null;
    target.headerIv2 = null;
    target.idPkHeaderLl = null;
    target.guestCountTv = null;
    target.guestHeaderPic = null;
    target.progressbarPk = null;
    target.topbarHostpraisecountTv = null;
    target.idPkHeartIcon = null;
    target.topbarGuestpraisecountTv = null;
    target.topbarPkcountdownTv = null;
    target.liveroomTopPkinfoRl = null;
    target.llTopbar = null;
    target.pkAnimator = null;
    target.closeIvSmallmask1 = null;
    target.giftlayout1 = null;
    target.giftlayout2 = null;
    target.imMsgItems = null;
    target.contentRl = null;
    target.liveroomBottomRl = null;
    target.liveroomCommentEt = null;
    target.liveroomSendcommentBtn = null;
    target.liveroomSendmsgLl = null;
    target.liveroomBottomComment = null;
    target.liveroomBottomHome = null;
    target.liveroomBottomPk = null;
    target.liveroomBottomChallengercountTv = null;
    target.liveroomBottomPkFl = null;
    target.liveroomBottomGift = null;
    target.liveroomBottomShare = null;
    target.liveroomBottomFreshlight = null;
    target.liveroomBottomSwitch = null;
    target.liveroomBottomPraise = null;
    target.bottomBarFunctionRl = null;
    target.closePkresultIv = null;
    target.closeTimeoverIv = null;
    target.timeoverLl = null;
    target.defaultBg = null;
    target.pkreadyCountdown_tv = null;
    target.ll_starcoin = null;
    target.tv_starcoin_num = null;
    target.loading_iv = null;
    target.countDown = null;
    target.tv_interested = null;
    target.liveroombottommore = null;
  }
}
