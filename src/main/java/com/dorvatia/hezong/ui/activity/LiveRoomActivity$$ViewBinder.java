/*
 * Wires the live-room screen's views to LiveRoomActivity fields and click handlers, in the way
 * ButterKnife does. bind looks up each resource id in the source through the Finder, casts the
 * view to the field's type and stores it on the target. For ids that also have a handler, it
 * attaches a debouncing listener that calls the matching no-argument target method. unbind later
 * clears the same set of fields. bind must run after the layout holding these ids has been set,
 * because every lookup is required.
 */
package com.dorvatia.hezong.ui.activity;

import android.view.View;

import com.dorvatia.hezong.R;

/**
 * Generic over the target so the same binder also serves subclasses of LiveRoomActivity. Each
 * field it writes is assigned directly, so none of them can be private.
 */
public class LiveRoomActivity$$ViewBinder<T extends com.dorvatia.hezong.ui.activity.LiveRoomActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * The Finder decides how source is searched, so the same code binds against an activity's view
     * tree or a plain view. The quoted description strings only feed the exception message raised
     * when a lookup or cast fails; for example, a missing av_video_glview reports "field
     * 'avVideoGlview'".
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable that each lookup overwrites, so a listener must be attached
        // before the next lookup reassigns it.
        View view;
        // findRequiredView throws instead of returning null. A layout lacking any of these ids
        // therefore aborts binding at that lookup and leaves every later field unset.
        view = finder.findRequiredView(source, R.id.av_video_glview, "field 'avVideoGlview'");
        // castView casts to whatever type the target field declares, and throws with the same
        // description when the inflated view has another type.
        target.avVideoGlview = finder.castView(view, R.id.av_video_glview, "field 'avVideoGlview'");
        view = finder.findRequiredView(source, R.id.praiselayout1, "field 'praiselayout1'");
        target.praiselayout1 = finder.castView(view, R.id.praiselayout1, "field 'praiselayout1'");
        // When one id carries both a field and a handler, the description names both, so a failed
        // lookup points at either declaration.
        view = finder.findRequiredView(source, R.id.header_iv, "field 'headerIv' and method 'clickHeader'");
        target.headerIv = finder.castView(view, R.id.header_iv, "field 'headerIv'");
        // DebouncingOnClickListener drops clicks that arrive after one has been accepted, until it
        // re-enables itself with a post to the main thread. A fast double tap on the host avatar
        // therefore calls clickHeader only once.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              // The clicked view passed in is ignored, because every handler on the target takes
              // no arguments.
              @Override public void doClick(
                android.view.View p0
              ) {
                target.clickHeader();
              }
            });
        // Views without a handler, like this one, are only looked up, cast and stored.
        view = finder.findRequiredView(source, R.id.id_pk, "field 'idPk'");
        target.idPk = finder.castView(view, R.id.id_pk, "field 'idPk'");
        // The guest avatar gets the same pattern as the host avatar, routed to clickGuestHeader.
        view = finder.findRequiredView(source, R.id.header_iv2, "field 'headerIv2' and method 'clickGuestHeader'");
        target.headerIv2 = finder.castView(view, R.id.header_iv2, "field 'headerIv2'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.clickGuestHeader();
              }
            });
        view = finder.findRequiredView(source, R.id.id_praise_icon, "field 'idPraiseIcon'");
        target.idPraiseIcon = finder.castView(view, R.id.id_praise_icon, "field 'idPraiseIcon'");
        view = finder.findRequiredView(source, R.id.zan_count_tv, "field 'zanCountTv'");
        target.zanCountTv = finder.castView(view, R.id.zan_count_tv, "field 'zanCountTv'");
        view = finder.findRequiredView(source, R.id.id_pk_header_ll, "field 'idPkHeaderLl'");
        target.idPkHeaderLl = finder.castView(view, R.id.id_pk_header_ll, "field 'idPkHeaderLl'");
        // The guest count text is both stored and clickable through clickGuestCount.
        view = finder.findRequiredView(source, R.id.guest_count_tv, "field 'guestCountTv' and method 'clickGuestCount'");
        target.guestCountTv = finder.castView(view, R.id.guest_count_tv, "field 'guestCountTv'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.clickGuestCount();
              }
            });
        view = finder.findRequiredView(source, R.id.guest_header_pic, "field 'guestHeaderPic'");
        target.guestHeaderPic = finder.castView(view, R.id.guest_header_pic, "field 'guestHeaderPic'");
        // The field name keeps its underscore form, progressBar_pk, exactly as declared on the
        // target.
        view = finder.findRequiredView(source, R.id.progressbar_pk, "field 'progressBar_pk'");
        target.progressBar_pk = finder.castView(view, R.id.progressbar_pk, "field 'progressBar_pk'");
        view = finder.findRequiredView(source, R.id.topbar_hostpraisecount_tv, "field 'topbarHostpraisecountTv'");
        target.topbarHostpraisecountTv = finder.castView(view, R.id.topbar_hostpraisecount_tv, "field 'topbarHostpraisecountTv'");
        view = finder.findRequiredView(source, R.id.id_pk_heart_icon, "field 'idPkHeartIcon'");
        target.idPkHeartIcon = finder.castView(view, R.id.id_pk_heart_icon, "field 'idPkHeartIcon'");
        view = finder.findRequiredView(source, R.id.topbar_guestpraisecount_tv, "field 'topbarGuestpraisecountTv'");
        target.topbarGuestpraisecountTv = finder.castView(view, R.id.topbar_guestpraisecount_tv, "field 'topbarGuestpraisecountTv'");
        view = finder.findRequiredView(source, R.id.topbar_pkcountdown_tv, "field 'topbarPkcountdownTv'");
        target.topbarPkcountdownTv = finder.castView(view, R.id.topbar_pkcountdown_tv, "field 'topbarPkcountdownTv'");
        // The message list is stored like any other view; nothing here attaches an adapter or
        // listener to it.
        view = finder.findRequiredView(source, R.id.im_msg_items, "field 'imMsgItems'");
        target.imMsgItems = finder.castView(view, R.id.im_msg_items, "field 'imMsgItems'");
        // The bottom comment entry stores the field and opens input through commentEt.
        view = finder.findRequiredView(source, R.id.liveroom_bottom_comment, "field 'liveroomBottomComment' and method 'commentEt'");
        target.liveroomBottomComment = finder.castView(view, R.id.liveroom_bottom_comment, "field 'liveroomBottomComment'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.commentEt();
              }
            });
        // The home control in the bottom bar calls clickCloseIv rather than a method named after
        // the view.
        view = finder.findRequiredView(source, R.id.liveroom_bottom_home, "field 'liveroomBottomHome' and method 'clickCloseIv'");
        target.liveroomBottomHome = finder.castView(view, R.id.liveroom_bottom_home, "field 'liveroomBottomHome'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.clickCloseIv();
              }
            });
        // Taps on the bottom praise control go to clickZanIcon.
        view = finder.findRequiredView(source, R.id.liveroom_bottom_praise, "field 'liveroomBottomPraise' and method 'clickZanIcon'");
        target.liveroomBottomPraise = finder.castView(view, R.id.liveroom_bottom_praise, "field 'liveroomBottomPraise'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.clickZanIcon();
              }
            });
        // Taps on the share control go to showShareWindow.
        view = finder.findRequiredView(source, R.id.liveroom_bottom_share, "field 'liveroomBottomShare' and method 'showShareWindow'");
        target.liveroomBottomShare = finder.castView(view, R.id.liveroom_bottom_share, "field 'liveroomBottomShare'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.showShareWindow();
              }
            });
        // liveroom_bottom_pk is held only as a field. Taps in that area are handled through the
        // liveroom_bottom_pk_fl container bound near the end of bind.
        view = finder.findRequiredView(source, R.id.liveroom_bottom_pk, "field 'liveroomBottomPk'");
        target.liveroomBottomPk = finder.castView(view, R.id.liveroom_bottom_pk, "field 'liveroomBottomPk'");
        view = finder.findRequiredView(source, R.id.close_timeover_iv, "field 'closeTimeoverIv'");
        target.closeTimeoverIv = finder.castView(view, R.id.close_timeover_iv, "field 'closeTimeoverIv'");
        view = finder.findRequiredView(source, R.id.timeover_ll, "field 'timeoverLl'");
        target.timeoverLl = finder.castView(view, R.id.timeover_ll, "field 'timeoverLl'");
        // The comment input is a field only; sending happens through the send button's sendMsg
        // handler bound next.
        view = finder.findRequiredView(source, R.id.liveroom_comment_et, "field 'mEditTextInputMsg'");
        target.mEditTextInputMsg = finder.castView(view, R.id.liveroom_comment_et, "field 'mEditTextInputMsg'");
        view = finder.findRequiredView(source, R.id.liveroom_sendcomment_btn, "field 'mButtonSendMsg' and method 'sendMsg'");
        target.mButtonSendMsg = finder.castView(view, R.id.liveroom_sendcomment_btn, "field 'mButtonSendMsg'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.sendMsg();
              }
            });
        view = finder.findRequiredView(source, R.id.liveroom_bottom_challengercount_tv, "field 'challengerCountTv'");
        target.challengerCountTv = finder.castView(view, R.id.liveroom_bottom_challengercount_tv, "field 'challengerCountTv'");
        view = finder.findRequiredView(source, R.id.liveroom_sendmsg_ll, "field 'sendMsgLl'");
        target.sendMsgLl = finder.castView(view, R.id.liveroom_sendmsg_ll, "field 'sendMsgLl'");
        view = finder.findRequiredView(source, R.id.id_livingroom_bottom, "field 'liveroomBottomRl'");
        target.liveroomBottomRl = finder.castView(view, R.id.id_livingroom_bottom, "field 'liveroomBottomRl'");
        // The fill-light toggle calls freshlight.
        view = finder.findRequiredView(source, R.id.liveroom_bottom_freshlight, "field 'freshLightIv' and method 'freshlight'");
        target.freshLightIv = finder.castView(view, R.id.liveroom_bottom_freshlight, "field 'freshLightIv'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.freshlight();
              }
            });
        // The camera switch control calls switchCamera.
        view = finder.findRequiredView(source, R.id.liveroom_bottom_switch, "field 'switchIv' and method 'switchCamera'");
        target.switchIv = finder.castView(view, R.id.liveroom_bottom_switch, "field 'switchIv'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.switchCamera();
              }
            });
        view = finder.findRequiredView(source, R.id.liveroom_top_pkinfo_rl, "field 'topPKinfoRl'");
        target.topPKinfoRl = finder.castView(view, R.id.liveroom_top_pkinfo_rl, "field 'topPKinfoRl'");
        // Handler-only binding: the container is looked up just to attach clickPK. No field is
        // written here, so unbind has nothing of it to clear.
        view = finder.findRequiredView(source, R.id.liveroom_bottom_pk_fl, "method 'clickPK'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.clickPK();
              }
            });
      }

  /**
   * Nulls every field that bind assigned, so the activity stops holding its views. The click
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.avVideoGlview = null;
    target.praiselayout1 = null;
    target.headerIv = null;
    target.idPk = null;
    target.headerIv2 = null;
    target.idPraiseIcon = null;
    target.zanCountTv = null;
    target.idPkHeaderLl = null;
    target.guestCountTv = null;
    target.guestHeaderPic = null;
    target.progressBar_pk = null;
    target.topbarHostpraisecountTv = null;
    target.idPkHeartIcon = null;
    target.topbarGuestpraisecountTv = null;
    target.topbarPkcountdownTv = null;
    target.imMsgItems = null;
    target.liveroomBottomComment = null;
    target.liveroomBottomHome = null;
    target.liveroomBottomPraise = null;
    target.liveroomBottomShare = null;
    target.liveroomBottomPk = null;
    target.closeTimeoverIv = null;
    target.timeoverLl = null;
    target.mEditTextInputMsg = null;
    target.mButtonSendMsg = null;
    target.challengerCountTv = null;
    target.sendMsgLl = null;
    target.liveroomBottomRl = null;
    target.freshLightIv = null;
    target.switchIv = null;
    target.topPKinfoRl = null;
  }
}
