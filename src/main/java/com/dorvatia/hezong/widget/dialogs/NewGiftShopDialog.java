/*
 * Shows a bottom-anchored gift shop dialog for a live room. On creation it requests the gift list,
 * pads it into pages of eight and shows each page as a four-column grid inside a ViewPager, next
 * to the user's coin balance. Sending reads the selected gift on the current page and the count
 * typed in the number row, checks the price against the balance, and posts a send request for
 * targetUserId. targetUserId starts as the receive_user_id argument and changes when the host or
 * guest avatar is picked in an animated picker. Network replies may arrive after the view is gone,
 * so they test a bound field or isVisible before touching views.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.adapter.GiftAdapter;
import com.dorvatia.hezong.base.AsyncRequest;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.dialogs.TipsDialog;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.live.immodel.CurLiveInfo;
import com.dorvatia.hezong.model.GiftModel;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.activity.WalletActivity;
import com.dorvatia.hezong.util.StringUtil;
import com.dorvatia.hezong.util.ViewUtil;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.view.CircularImage;
import com.dorvatia.hezong.widget.KeyboardLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NewGiftShopDialog extends DialogFragment {
    @Bind(R.id.giftshop_viewpager) ViewPager giftshopViewpager;
    @Bind(R.id.giftshop_recycleview) RecyclerView giftshopRecycleview;
    @Bind(R.id.id_gift_coin) ImageView idGiftCoin;
    @Bind(R.id.id_gift_balance) TextView idGiftBalance;
    @Bind(R.id.giftshop_charge) TextView giftshopCharge;
    @Bind(R.id.gift_send) Button giftSend;
    @Bind(R.id.gift_num) TextView giftNum;
    @Bind(R.id.id_count) TextView idCount;
    @Bind(R.id.user_logo) CircularImage userLogo;
    @Bind(R.id.giftshop_bottom_rl) RelativeLayout giftshopBottomRl;
    @Bind(R.id.gift_content_ll) LinearLayout gift_content_ll;
    @Bind(R.id.id_title) TextView idTitle;
    @Bind(R.id.user_host_logo) CircularImage userHostLogo;
    @Bind(R.id.tv_host_name) TextView tvHostName;
    @Bind(R.id.user_guest_logo) CircularImage userGuestLogo;
    @Bind(R.id.tv_guest_name) TextView tvGuestName;
    @Bind(R.id.close_logo_btn) ImageView closeLogoBtn;
    @Bind(R.id.user_logo_ll) LinearLayout userLogoLl;
    @Bind(R.id.edittext_comment_et) EditText edittextCommentEt;
    @Bind(R.id.edittext_sendcomment_btn) Button edittextSendcommentBtn;
    @Bind(R.id.edittext_sendmsg_ll) LinearLayout edittextSendmsgLl;
    @Bind(R.id.keyboardlayout) KeyboardLayout keyboardlayout;
    private ImageLoader imageLoader;
    /**
     * Holds one RecyclerView per page, index-aligned with giftPages. ViewPager page i shows
     * pageViews.get(i), whose adapter was built from giftPages.get(i), so send can use the same
     * page index in both lists.
     */
    ArrayList<RecyclerView> pageViews;
    ArrayList<ArrayList<GiftModel.GiftListEntity>> giftPages;
    /**
     * Id of the user a gift goes to. It is read from the receive_user_id argument in
     * onActivityCreated and then replaced by the host or guest id when one of their avatars is
     * clicked.
     */
    private String targetUserId;
    /**
     * Coin balance from the gift list reply, clamped at zero, and the only value send compares a
     * price against. The balance label can later show numbers from the send reply or the wallet
     * result without this field changing.
     */
    int balance;

    @OnClick(R.id.giftshop_charge)
    void charge() {
        // onActivityResult matches request code 200 to update the balance label when the wallet
        // screen returns.
        Intent intent = new Intent(getActivity(), WalletActivity.class);
        startActivityForResult(intent, 200);
    }

    @OnClick(R.id.gift_send)
    void send() {
        // isFastClick gates repeat taps. An empty pageViews means the gift list has not arrived,
        // failed or held no gifts, so nothing can be selected yet.
        if (!ViewUtil.isFastClick() && !pageViews.isEmpty()) {
            int currentPageIndex = giftshopViewpager.getCurrentItem();
            // Takes the adapter of the visible page from pageViews using the ViewPager's current
            // index; it reports which cell of that page is selected.
            GiftAdapter giftAdapter = (GiftAdapter) pageViews.get(currentPageIndex).getAdapter();
            // -1 means no gift is selected on this page
            int currentPosition = giftAdapter.getSelectedPosition();
            if (currentPosition != -1) {
                // The same page and position pair picks the gift entry from giftPages, which holds
                // the list that this page's adapter was built from.
                GiftModel.GiftListEntity giftListEntity = giftPages.get(currentPageIndex).get(currentPosition);
                // As feedback, the button squeezes to half size and back over 300 ms on both axes,
                // before the count is validated.
                ObjectAnimator.ofFloat(giftSend, "scaleX", new float[]{1.0f, 0.5f, 1.0f}).setDuration(300L).start();
                ObjectAnimator.ofFloat(giftSend, "scaleY", new float[]{1.0f, 0.5f, 1.0f}).setDuration(300L).start();
                int giftcount;
                // The count comes from the number label, which chooseNum fills from free text.
                // Anything that is not an integer, including an empty label, ends the send with no
                // message.
                try {
                    giftcount = Integer.parseInt(giftNum.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // The price is the gift's star value times the count. For example, star 10 with
                // count 3 costs 30, so a balance of 25 opens the recharge tip, while 30 or more
                // goes on to the request.
                if (balance < Integer.parseInt(giftPages.get(currentPageIndex).get(currentPosition).getStar()) * giftcount) {
                    TipsDialog rechargeDialog = new TipsDialog(getActivity(), getString(R.string.less_balance_tips), getString(R.string.tip_text), new CallBackInterface() {
                        @Override
                        public void operation(boolean checked) {
                            // checked is true when the user accepts the tip; that path opens the
                            // wallet with the same request code as charge.
                            if (checked) {
                                Intent intent = new Intent(getActivity(), WalletActivity.class);
                                startActivityForResult(intent, 200);
                            }
                        }
                    });
                    rechargeDialog.show();
                } else {
                    String gift_id = giftListEntity.getGift_id();
                    String gift_count = String.valueOf(giftcount);
                    AppClient giftParams = new AppClient();
                    // The parameters, in order, are: recipient, sender (the logged-in user), host
                    // of the room, gift id, count as text, and the room's chat id.
                    String jsonString = giftParams.getSendGiftParams(targetUserId, UserInfo.getInstance().getUser_id(), CurLiveInfo.getHostID(), gift_id, gift_count, CurLiveInfo.getChatId());
                    postRequest("/gift/send_gift/", jsonString, new RequestCallBack() {
                        @Override
                        public void callBack(JsonObject obj, JsonArray calljs, int reqsult, String ret, boolean response) {
                            // isVisible drops a reply that arrives after the dialog has closed,
                            // and a null obj is ignored.
                            if (isVisible() && obj != null) {
                                if (response) {
                                    // On success, the server's new user_money is written to the
                                    // label only when it is present and non-empty; the balance
                                    // field is left as it was.
                                    if (obj.has("user_money")) {
                                        String userMoney = obj.get("user_money").getAsString();
                                        if (!TextUtils.isEmpty(userMoney)) {
                                            idGiftBalance.setText(userMoney);
                                        }
                                    }
                                } else if (obj.has("msg")) {
                                    String msg = obj.get("msg").getAsString();
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @OnClick(R.id.gift_num)
    void giftNum() {
        // Runs only while the gift grid is showing. It swaps the grid for the number entry row,
        // then focuses the field before asking for the keyboard so that the keyboard targets it.
        if (gift_content_ll.getVisibility() == View.VISIBLE) {
            gift_content_ll.setVisibility(View.GONE);
            edittextSendmsgLl.setVisibility(View.VISIBLE);
            edittextCommentEt.requestFocus();
            ViewUtil.showKeyboard(edittextCommentEt.getContext(), edittextCommentEt);
        }
    }

    @OnClick(R.id.edittext_sendcomment_btn)
    void chooseNum() {
        // Reverses giftNum: it restores the grid, copies the typed text into the count label
        // without checking it, and hides the keyboard. send parses that text later.
        if (edittextSendmsgLl.getVisibility() == View.VISIBLE) {
            gift_content_ll.setVisibility(View.VISIBLE);
            edittextSendmsgLl.setVisibility(View.GONE);
            giftNum.setText(edittextCommentEt.getText().toString());
            ViewUtil.hideKeyboard(edittextCommentEt.getContext(), edittextCommentEt);
        }
    }

    @OnClick(R.id.user_host_logo)
    void clickHostLogo() {
        // Animates both avatars out, then shows the host's image as the chosen recipient, so later
        // gifts go to the host id.
        animateLogoSwap(userHostLogo, userGuestLogo, true);
        imageLoader.displayImage(CurLiveInfo.getHostAvator(), userLogo);
        targetUserId = CurLiveInfo.getHostID();
    }

    @OnClick(R.id.user_guest_logo)
    void clickGuestLogo() {
        // Works like clickHostLogo but for the guest. Passing false mirrors the direction that the
        // clicked avatar leaves in.
        animateLogoSwap(userGuestLogo, userHostLogo, false);
        imageLoader.displayImage(CurLiveInfo.getVideoMemberAvator(), userLogo);
        targetUserId = CurLiveInfo.getVideoMemberID();
    }

    @OnClick(R.id.user_logo)
    void clickUserLogo() {
        // Opens the host and guest picker with a single AnimatorSet. First the current avatar
        // fades and shrinks to nothing over 150 ms.
        PropertyValuesHolder userLogoAnimateX = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder userLogoAnimateY = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
        PropertyValuesHolder userLogoAnimateZ = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
        ObjectAnimator userLogoAnimator = ObjectAnimator.ofPropertyValuesHolder(userLogo, userLogoAnimateX, userLogoAnimateY, userLogoAnimateZ)
                .setDuration(150L);
        PropertyValuesHolder closeBtnAnimateA = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder closeBtnAnimateB = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder closeBtnAnimateC = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        ObjectAnimator closeBtnAnimator = ObjectAnimator.ofPropertyValuesHolder(closeLogoBtn, closeBtnAnimateA, closeBtnAnimateB, closeBtnAnimateC)
                .setDuration(150L);
        // When the close button starts growing, the picker row is shown while the title and both
        // avatars are hidden. Each avatar becomes visible again only when its own fly-in starts.
        closeBtnAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                userLogoLl.setVisibility(View.VISIBLE);
                idTitle.setVisibility(View.INVISIBLE);
                userHostLogo.setVisibility(View.INVISIBLE);
                userGuestLogo.setVisibility(View.INVISIBLE);
            }
        });
        // The picker row fades in over 300 ms, and the title reappears as the fade begins.
        ObjectAnimator userLogoLlAnima = ObjectAnimator.ofFloat(userLogoLl, "alpha", 0.0f, 1.0f).setDuration(300L);
        userLogoLlAnima.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                idTitle.setVisibility(View.VISIBLE);
            }
        });
        // The host avatar flies in from 320 px right and 520 px down to its place while growing
        // from zero, reusing the close button's scale holders.
        PropertyValuesHolder hostLogoX = PropertyValuesHolder.ofFloat("translationX", 320.0f, 0.0f);
        PropertyValuesHolder hostLogoY = PropertyValuesHolder.ofFloat("translationY", 520.0f, 0.0f);
        ObjectAnimator hostLogoAnimator = ObjectAnimator.ofPropertyValuesHolder(userHostLogo, hostLogoX, hostLogoY, closeBtnAnimateB, closeBtnAnimateC).setDuration(300);
        hostLogoAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                userHostLogo.setVisibility(View.VISIBLE);
            }
        });
        // The guest avatar mirrors this, coming in from 320 px left and sharing the host's
        // vertical holder.
        PropertyValuesHolder guestLogoX = PropertyValuesHolder.ofFloat("translationX", -320.0f, 0.0f);
        ObjectAnimator guestLogoAnimator = ObjectAnimator.ofPropertyValuesHolder(userGuestLogo, guestLogoX, hostLogoY, closeBtnAnimateB, closeBtnAnimateC).setDuration(300);
        guestLogoAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                userGuestLogo.setVisibility(View.VISIBLE);
            }
        });
        // Rotation through 0, 90, -45 and 0 over 350 ms with a bounce interpolator makes each
        // avatar wobble once it has landed.
        ObjectAnimator hostLogoBounceAnimator = ObjectAnimator.ofFloat(userHostLogo, "rotation", new float[]{0.0f, 90.0f, -45.0f, 0.0f}).setDuration(350);
        hostLogoBounceAnimator.setInterpolator(new BounceInterpolator());
        ObjectAnimator guestLogoBounceAnimator = ObjectAnimator.ofFloat(userGuestLogo, "rotation", new float[]{0.0f, 90.0f, -45.0f, 0.0f}).setDuration(350);
        guestLogoBounceAnimator.setInterpolator(new BounceInterpolator());
        // Timeline: from 0 to 150 ms the avatar shrinks, from 150 to 300 ms the close button
        // grows, from 300 to 600 ms the row fades in while both avatars fly in, and from 600 to
        // 950 ms both avatars wobble.
        AnimatorSet set = new AnimatorSet();
        set.play(userLogoAnimator).before(closeBtnAnimator);
        set.play(closeBtnAnimator).before(userLogoLlAnima);
        set.play(userLogoLlAnima).with(hostLogoAnimator);
        set.play(userLogoLlAnima).with(guestLogoAnimator);
        set.play(hostLogoBounceAnimator).after(guestLogoAnimator);
        set.play(hostLogoBounceAnimator).with(guestLogoBounceAnimator);
        set.start();
    }

    @OnClick(R.id.close_logo_btn)
    void clickCloseUserLogo() {
        // Sends both avatars back out to the offsets they flew in from, shrinking them to zero,
        // both over 300 ms.
        PropertyValuesHolder hostLogoX = PropertyValuesHolder.ofFloat("translationX", 0.0f, 320.0f);
        PropertyValuesHolder hostLogoY = PropertyValuesHolder.ofFloat("translationY", 0.0f, 520.0f);
        PropertyValuesHolder hostLogoScaleY = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
        PropertyValuesHolder hostLogoScaleZ = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
        ObjectAnimator hostLogoAnimator = ObjectAnimator.ofPropertyValuesHolder(userHostLogo, hostLogoX, hostLogoY, hostLogoScaleY, hostLogoScaleZ).setDuration(300L);
        PropertyValuesHolder guestLogoX = PropertyValuesHolder.ofFloat("translationX", 0.0f, -320.0f);
        PropertyValuesHolder guestLogoY = PropertyValuesHolder.ofFloat("translationY", 0.0f, 520.0f);
        ObjectAnimator guestLogoAnimator = ObjectAnimator.ofPropertyValuesHolder(userGuestLogo, guestLogoX, guestLogoY, hostLogoScaleY, hostLogoScaleZ).setDuration(300L);

        AnimatorSet set = new AnimatorSet();
        set.play(hostLogoAnimator).with(guestLogoAnimator);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only after both avatars have left is the picker row hidden and the single avatar
                // brought back with showUserLogo, undoing the shrink done in clickUserLogo.
                super.onAnimationEnd(animation);
                userLogoLl.setVisibility(View.GONE);
                userLogo.clearAnimation();
                showUserLogo();
                resetLogos();
            }
        });
        set.start();
    }

    final void showUserLogo() {
        // One-value holders animate from whatever value the view has now. This brings the avatar
        // back to full opacity and size from the zero state that clickUserLogo leaves it in.
        PropertyValuesHolder userLogoAnimateX = PropertyValuesHolder.ofFloat("alpha", 1.0f);
        PropertyValuesHolder userLogoAnimateY = PropertyValuesHolder.ofFloat("scaleX", 1.0f);
        PropertyValuesHolder userLogoAnimateZ = PropertyValuesHolder.ofFloat("scaleY", 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(userLogo, userLogoAnimateX, userLogoAnimateY, userLogoAnimateZ).setDuration(100L).start();
    }

    final void resetLogos() {
        PropertyValuesHolder hostLogoX = PropertyValuesHolder.ofFloat("translationX", 0.0f);
        PropertyValuesHolder hostLogoY = PropertyValuesHolder.ofFloat("translationY", 0.0f);
        ObjectAnimator hostLogoAnimator = ObjectAnimator.ofPropertyValuesHolder(userHostLogo, hostLogoX, hostLogoY).setDuration(300L);
        hostLogoAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                userHostLogo.setVisibility(View.INVISIBLE);
            }
        });
        PropertyValuesHolder guestLogoX = PropertyValuesHolder.ofFloat("translationX", 0.0f);
        PropertyValuesHolder guestLogoY = PropertyValuesHolder.ofFloat("translationY", 0.0f);
        PropertyValuesHolder guestLogoScaleY = PropertyValuesHolder.ofFloat("scaleX", 1.0f);
        PropertyValuesHolder guestLogoScaleZ = PropertyValuesHolder.ofFloat("scaleY", 1.0f);
        ObjectAnimator guestLogoAnimator = ObjectAnimator.ofPropertyValuesHolder(userGuestLogo, guestLogoX, guestLogoY, guestLogoScaleY, guestLogoScaleZ).setDuration(300L);
        guestLogoAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                userGuestLogo.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The bundle must hold receive_user_id, which onActivityCreated reads through getArguments. A
     * dialog created without arguments fails at that read.
     */
    public static NewGiftShopDialog newInstance(Bundle bundle) {
        NewGiftShopDialog dialogFragment = new NewGiftShopDialog();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        pageViews = new ArrayList<>();
        giftPages = new ArrayList<>();
        // The gift list is requested as soon as the fragment is created, before its view exists.
        // The reply fills giftPages and pageViews, which stay empty until then.
        AppClient giftListParams = new AppClient();
        String giftListJson = giftListParams.getGiftListParams(UserInfo.getInstance().getUser_id(), "1");
        postRequest("/gift/gift_list/", giftListJson, new RequestCallBack() {

            @Override
            public void callBack(JsonObject obj, JsonArray calljs, int reqsult, String ret, boolean response) {
                // The views are unbound once the dialog is closed, so a late reply is dropped.
                if (giftshopViewpager == null) {
                    // The field is also still null when the reply comes before onCreateView has
                    // bound the views, so that reply is dropped as well.
                    return;
                }
                if (obj != null) {
                    if (response) {
                        GiftModel mGiftModel = JsonUtil.deserialize(obj, GiftModel.class);
                        if (!TextUtils.isEmpty(mGiftModel.getUser_money())) {

                            // user_money is parsed as an int, and a negative value is stored and
                            // shown as 0.
                            balance = Integer.parseInt(mGiftModel.getUser_money());
                            if (balance <= 0) {
                                balance = 0;
                            }
                            idGiftBalance.setText(balance + "");
                        }

                        // pad the gift list to full pages of 8 and split it into pages
                        int total = mGiftModel.getGift_list().size();
                        // Example: 13 gifts give pages = (13 + 7) / 8 = 2 and temp = 5, so 3 blank
                        // entries are added to make 16, split into indexes 0 to 7 and 8 to 15.
                        // With exactly 16 gifts, temp is 0 and nothing is added. With 0 gifts no
                        // page is made, and send returns early on the empty pageViews.
                        int pages = (total + 7) / 8;
                        int temp = total % 8;
                        if (temp != 0) {
                            for (int i = 0; i < 8 - temp; i++) {
                                // Blank entries get empty strings for all three constructor
                                // values. The total is then always a multiple of eight, so the
                                // last page holds eight cells.
                                GiftModel.GiftListEntity aa = new GiftModel.GiftListEntity("", "", "");
                                mGiftModel.getGift_list().add(aa);
                            }
                        }
                        for (int i = 0; i < pages; i++) {

                            ArrayList<GiftModel.GiftListEntity> pageList = new ArrayList<GiftModel.GiftListEntity>();
                            // Index j runs from i*8 to i*8+7, and the padding above guarantees
                            // that all these entries exist.
                            for (int j = 0 + i * 8; j < 8 + i * 8; j++) {

                                pageList.add(mGiftModel.getGift_list().get(j));
                            }
                            giftPages.add(pageList);
                        }

                        for (int i = 0; i < giftPages.size(); i++) {
                            // The inflated layout's root is a RecyclerView. With four columns, a
                            // page's eight entries fill two rows.
                            RecyclerView gridView = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_giftshop_layout, null);// 实例化一个RecyclerView
                            gridView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                            GiftAdapter adapter = new GiftAdapter(getActivity(), giftPages.get(i));
                            gridView.setAdapter(adapter);
                            pageViews.add(gridView);// 获得每页的视图
                        }

                        //设置适配器
                        GiftPagerAdapter mPagerAdapter = new GiftPagerAdapter();
                        // The pager adapter hands out the views stored in pageViews, so it is set
                        // only after that list is complete.
                        giftshopViewpager.setAdapter(mPagerAdapter);
                        giftshopViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {

                                // Switching pages clears isSelected on every gift of every page,
                                // then refreshes only the new page's grid, so that grid redraws
                                // with all flags false.
                                Iterator iterator = giftPages.iterator();
                                while (iterator.hasNext()) {
                                    ArrayList<GiftModel.GiftListEntity> list = (ArrayList<GiftModel.GiftListEntity>) iterator.next();
                                    for (GiftModel.GiftListEntity abc : list) {
                                        abc.setIsSelected(false);
                                    }
                                }
                                RecyclerView view = pageViews.get(arg0);
                                GiftAdapter adapter = (GiftAdapter) view.getAdapter();
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {

                            }
                        });
                    } else {
                        // On a failed reply, the server's msg field is shown as a toast.
                        String msg = obj.get("msg").getAsString();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null reply object closes the dialog.
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on start, when the dialog window exists, to stretch the window to the full screen
        // width while its height follows the content.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout(metrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard of the number entry row when the dialog leaves the screen.
        ViewUtil.hideKeyboard(edittextCommentEt.getContext(), edittextCommentEt);
    }

    @Override
    public void onActivityCreated(Bundle saved) {
        super.onActivityCreated(saved);
        // Sets the initial recipient; the host and guest avatar clicks overwrite it later.
        targetUserId = getArguments().getString("receive_user_id");
        // The single avatar and the host slot both start with the host's image. The guest slot and
        // name are filled only when a guest avatar is known.
        imageLoader.displayImage(CurLiveInfo.getHostAvator(), userLogo);
        imageLoader.displayImage(CurLiveInfo.getHostAvator(), userHostLogo);
        if (!StringUtil.isEmpty(CurLiveInfo.getVideoMemberAvator())) {
            imageLoader.displayImage(CurLiveInfo.getVideoMemberAvator(), userGuestLogo);
            tvGuestName.setText(CurLiveInfo.getVideoMemberNickName());
        }

        // Without a guest avatar, the single avatar cannot be tapped, so the picker in
        // clickUserLogo opens only when there is a guest to choose.
        if (StringUtil.isEmpty(CurLiveInfo.getVideoMemberAvator())) {
            userLogo.setClickable(false);
        } else {
            userLogo.setClickable(true);
        }

        edittextCommentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int addtionMask, KeyEvent event) {
                // While the entry row is showing, the keyboard's send key does the same as
                // chooseNum. Returning false lets the IME action continue to its default handling.
                if (addtionMask == EditorInfo.IME_ACTION_SEND && edittextSendmsgLl.getVisibility() == View.VISIBLE) {
                    gift_content_ll.setVisibility(View.VISIBLE);
                    edittextSendmsgLl.setVisibility(View.GONE);
                    giftNum.setText(edittextCommentEt.getText().toString());
                    ViewUtil.hideKeyboard(edittextCommentEt.getContext(), edittextCommentEt);
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = inflater.inflate(R.layout.dialog_giftshop_layout, container, false);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Colour 0 is fully transparent, so only the inflated layout is drawn. The window sits at
        // the bottom of the screen and uses the style's open and close animations.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Runs the generated binder, which fills the @Bind fields and wires the @OnClick methods;
        // every view field used in this class depends on this call.
        ButterKnife.bind(this, mView);
        // ADJUST_RESIZE resizes the window to the space above the keyboard while the number entry
        // row is in use.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 comes from both charge and the recharge tip in send.
        switch (requestCode) {
            case 200:
                if (isVisible()) {
                    // The wallet's result code is shown as the new balance. This local variable is
                    // separate from the field, so the value that send compares against is not
                    // updated here.
                    int balance = resultCode;
                    idGiftBalance.setText(String.valueOf(balance));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which the gift list callback checks in order to drop late
        // replies.
        ButterKnife.unbind(this);
    }

    /**
     * Serves the prebuilt page grids from pageViews. Each page's view is also its key object,
     * which is why isViewFromObject compares by identity.
     */
    final class GiftPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing a page only detaches its view. The view stays in pageViews, and
            // instantiateItem adds it again when the pager returns to that page.
            container.removeView(pageViews.get(position));
        }
    }

    /**
     * Puts the JSON text into the parameter map as its only entry, under the key body, and hands
     * the map and callback to an AsyncRequest tied to the hosting activity.
     */
    private void postRequest(String url, String text, RequestCallBack callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("body", text);
        AsyncRequest httpsender = new AsyncRequest(getActivity(), url, params, "", callback);
        httpsender.doWork();
    }

    /**
     * mark1 is the avatar that was clicked and mark2 the other one. isHost sets multiply to 1 or
     * -1 so that each avatar leaves on its own side. Clicking the host moves the host to x +320
     * and the guest to x -320; clicking the guest moves the guest to -320 and the host to +320.
     * Both drop 520 px and shrink to zero.
     */
    private void animateLogoSwap(ImageView mark1, ImageView mark2, boolean isHost) {
        ObjectAnimator markScaleAnimation = ObjectAnimator.ofPropertyValuesHolder(mark1,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.7f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.7f, 1.0f)).setDuration(150);
        int multiply = isHost ? 1 : -1;
        ObjectAnimator markAnimation = ObjectAnimator.ofPropertyValuesHolder(mark1,
                PropertyValuesHolder.ofFloat("translationX", 0.0f, multiply * 320.0f),
                PropertyValuesHolder.ofFloat("translationY", 0.0f, 520.0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f))
                .setDuration(300);
        ObjectAnimator mark1Animation = ObjectAnimator.ofPropertyValuesHolder(mark2,
                PropertyValuesHolder.ofFloat("translationX", 0.0f, -multiply * 320.0f),
                PropertyValuesHolder.ofFloat("translationY", 0.0f, 520.0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)).setDuration(300);
        AnimatorSet set = new AnimatorSet();
        // The clicked avatar first squeezes to 0.7 and back over 150 ms, then flies out over 300
        // ms. The other avatar starts flying out 250 ms after this call.
        set.play(markScaleAnimation).before(markAnimation);
        set.start();
        set.setupStartValues();
        mark1Animation.setStartDelay(250L);
        mark1Animation.start();
        // When the second avatar has left, the picker row is hidden and the single avatar is
        // restored, now showing the image the caller loaded after this method returned.
        mark1Animation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                userLogoLl.setVisibility(View.GONE);
                userLogo.clearAnimation();
                resetLogos();
                showUserLogo();
            }
        });
    }
}
