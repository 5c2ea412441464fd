/*
 * Full-screen dialog that pages through challenger avatars and nicknames and lets the host pick
 * one. newInstance stores the bundle, onCreateView inflates and binds the views, and
 * onActivityCreated reads CHALLENGER_COUNT and CHALLENGER_LIST, builds one page view per
 * challenger and attaches the pager adapter. Page changes go through arrowHandler to updateArrows,
 * which shows only the arrows that lead to another page. choose wraps the selected challenger's
 * user id in an InvitedCancelEvent with code 4, gives it to c on the default EventBus, and closes
 * the dialog.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.config.ImageOptions;
import com.dorvatia.hezong.events.InvitedCancelEvent;
import com.dorvatia.hezong.live.FXMemberInfo;
import com.dorvatia.hezong.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战者列表
 */
public class ChallengerListDialogNew extends DialogFragment {

    /**
     * 挑战者数量
     */
    private int challengerCount;

    /**
     * 挑战者列表
     */
    List<FXMemberInfo> challengers;
    /**
     * Page views in the same order as challengers, so a pager position is also an index into
     * challengers.
     */
    List<View> pageViews;
    @Bind(R.id.challengercount_tv)
    TextView challengercountTv;
    @Bind(R.id.challengerdialog_headerlist_vp)
    ViewPager challengerdialogHeaderlistVp;
    @Bind(R.id.challengerdialog_rightarrow_tv)
    TextView challengerdialog_rightarrow_tv;
    @Bind(R.id.challengerdialog_leftarrow_tv)
    TextView challengerdialog_leftarrow_tv;
    @Bind(R.id.challenger_vp_ll)
    LinearLayout challengerVpLl;

    private ImageLoader imageLoader;

    @OnClick(R.id.choose_btn)
    void choose() {
        // The current pager item indexes challengers directly, which relies on one page per
        // challenger in list order.
        String user_id = challengers.get(challengerdialogHeaderlistVp.getCurrentItem()).getUser_id();
        InvitedCancelEvent invitedCancelEvent = new InvitedCancelEvent(4, user_id);
        EventBus.getDefault().c(invitedCancelEvent);

        dismiss();

    }

    @OnClick(R.id.close_iv)
    void dismissDialog() {
        dismiss();
    }

    @OnClick(R.id.challengerdialog_leftarrow_tv)
    void clickLeftArrow() {
        // On the first page the left arrow advances instead, though updateArrows keeps that arrow
        // hidden there.
        if (challengerdialogHeaderlistVp.getCurrentItem() == 0) {
            challengerdialogHeaderlistVp.setCurrentItem(challengerdialogHeaderlistVp.getCurrentItem() + 1, true);
        } else {
            challengerdialogHeaderlistVp.setCurrentItem(challengerdialogHeaderlistVp.getCurrentItem() - 1, true);
        }
    }

    @OnClick(R.id.challengerdialog_rightarrow_tv)
    void clickRightArrow() {
        // On the last page the right arrow steps back; on any other page it advances one page with
        // animation.
        if (challengerdialogHeaderlistVp.getCurrentItem() == pageViews.size()-1) {
            challengerdialogHeaderlistVp.setCurrentItem(challengerdialogHeaderlistVp.getCurrentItem() - 1, true);
        } else {
            challengerdialogHeaderlistVp.setCurrentItem(challengerdialogHeaderlistVp.getCurrentItem() + 1, true);
        }
    }

    /**
     * The bundle must hold CHALLENGER_COUNT and CHALLENGER_LIST, which onActivityCreated reads.
     */
    public static ChallengerListDialogNew newInstance(Bundle bundle) {
        ChallengerListDialogNew challengerListDialog = new ChallengerListDialogNew();
        challengerListDialog.setArguments(bundle);
        return challengerListDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with a full-screen device-default theme, so the dialog covers the screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        imageLoader = ImageLoader.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_choose_challenger, container);
        getDialog().getWindow().getAttributes().alpha= 0.9f;

        // Binding here, before onActivityCreated, is what lets that method use the annotated
        // views; onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arg = getArguments();
        challengerCount = arg.getInt("CHALLENGER_COUNT");
        challengers = arg.getParcelableArrayList("CHALLENGER_LIST");
        
        // The count shown comes from the CHALLENGER_COUNT argument, not from the size of the list.
        challengercountTv.setText(String.format(getResources().getString(R.string.pk_choose_challenger), challengerCount));
        
        pageViews = new ArrayList<View>();
        for (int i = 0; i < challengers.size(); i++) {
            // 将头像和名字画在一起
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_challengerheader_item, null);
            TextView name = (TextView) view.findViewById(R.id.viewpager_challengernickname_tv);
            CircularImage img = (CircularImage) view.findViewById(R.id.viewpager_challengerheader_civ);

            String headerUrl = challengers.get(i).getUser_avatar();
            // The avatar loads asynchronously through the shared ImageLoader, using the avatar
            // display options.
            imageLoader.displayImage(headerUrl, img, ImageOptions.avatarOptions());
            name.setText(challengers.get(i).getUser_nickname());
            pageViews.add(view);
        }

        ChallengerPagerAdapter challengerPagerAdapter = new ChallengerPagerAdapter();
        challengerdialogHeaderlistVp.setAdapter(challengerPagerAdapter);

        // A single challenger gets no arrows and no page listener. With more challengers, the
        // first page starts with only the right arrow.
        if(1 == challengerCount) {
            challengerdialogHeaderlistVp.setOnPageChangeListener(null);
            updateArrows(arrowNone);
        }else {
            updateArrows(arrowRightOnly);
            challengerdialogHeaderlistVp.setOnPageChangeListener(pageChangeListener);
        }
    }
    
    
    /**
     * Arrow states, used both as updateArrows arguments and as Handler message codes.
     */
    private final int arrowNone = 0;
    private final int arrowLeftOnly = 1;
    private final int arrowRightOnly = 2;
    private final int arrowBoth = 3;
    
    /**
     * Relays arrow states posted by the page listener to updateArrows on the handler's thread.
     */
    Handler arrowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case arrowNone:
                    updateArrows(arrowNone);
                    break;
                case arrowLeftOnly:
                    updateArrows(arrowLeftOnly);
                    break;
                case arrowRightOnly:
                    updateArrows(arrowRightOnly);
                    break;
                case arrowBoth:
                    updateArrows(arrowBoth);
                    break;
            }
            super.handleMessage(msg);
        }
    }; 
    
    private void updateArrows(int status) {
        switch (status) {
            case arrowNone:
                // INVISIBLE keeps the arrows' space, so the layout does not shift when they
                // toggle.
                challengerdialog_rightarrow_tv.setVisibility(View.INVISIBLE);
                challengerdialog_leftarrow_tv.setVisibility(View.INVISIBLE);
                break;
            case arrowLeftOnly:
                challengerdialog_rightarrow_tv.setVisibility(View.INVISIBLE);
                challengerdialog_leftarrow_tv.setVisibility(View.VISIBLE);
                break;
            case arrowRightOnly:
                challengerdialog_rightarrow_tv.setVisibility(View.VISIBLE);
                challengerdialog_leftarrow_tv.setVisibility(View.INVISIBLE);
                break;
            case arrowBoth:
                challengerdialog_rightarrow_tv.setVisibility(View.VISIBLE);
                challengerdialog_leftarrow_tv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Maps the selected position to arrows: the first page gets right only, position
     * challengerCount - 1 gets left only, and any other page gets both. With 3 challengers,
     * positions 0, 1 and 2 give right, both and left.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            if(position == 0) {
                arrowHandler.sendEmptyMessage(arrowRightOnly);
            }else if(position == (challengerCount - 1)) {
                arrowHandler.sendEmptyMessage(arrowLeftOnly);
            }else {
                arrowHandler.sendEmptyMessage(arrowBoth);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * Serves the prebuilt pageViews; each page object is its own view, so isViewFromObject
     * compares identity.
     */
    final class ChallengerPagerAdapter extends PagerAdapter {

        int count = 0;

        @Override
        public int getCount() {
            // Read from pageViews on every call, so count just mirrors its size.
            count = pageViews.size();
            return count;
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
            // Removes the page's view from the pager but keeps it in pageViews, so instantiateItem
            // can add it again.
            container.removeView(pageViews.get(position));
        }

    }

}
