/*
 * Full-screen dialog that shows challengers as pages of avatar and nickname in a ViewPager, lets
 * the user move between them with arrows or swipes, and posts the chosen member's user id on the
 * EventBus. newInstance stores the arguments bundle, and onCreate sets the style and configures
 * the image loader. onCreateView inflates the layout and binds the fields, then onActivityCreated
 * reads the count and list from the bundle and calls initData. initData builds one page per
 * member, sets the adapter and the first arrow state. Later page changes go through the handler to
 * setArrowView. The count argument drives the heading text and the arrow logic, while the list
 * size drives the pages.
 */
package com.dorvatia.hezong.dialogs;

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
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.event.LiveEventType;
import com.dorvatia.hezong.live.FXMemberInfo;
import com.dorvatia.hezong.view.CircularImage;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChallengerListDialogNew extends DialogFragment {


    /**
     * Keys for the bundle passed to newInstance: the count is read with getInt and the list as a
     * Parcelable ArrayList.
     */
    public static final String CHALLENGER_COUNT = "CHALLENGER_COUNT"; //挑战者数量
    public static final String CHALLENGER_LIST = "CHALLENGER_LIST";//挑战者数据集合

    @Bind(R.id.challengercount_tv)
    TextView challengercountTv;//挑战者数はnn 位-----文本
    @Bind(R.id.challengerdialog_headerlist_vp)
    ViewPager challengerdialogHeaderlistVp;//挑战者头像viewpager引用
    @Bind(R.id.challengerdialog_rightarrow_tv)
    TextView challengerdialog_rightarrow_tv;//向右箭头
    @Bind(R.id.challengerdialog_leftarrow_tv)
    TextView challengerdialog_leftarrow_tv;//向左箭头

    /**
     * These codes serve both as Handler message what values and as setArrowView marks, so they
     * must stay equal to the case labels 0 to 3 there.
     */
    private final int NOARROW = 0;//无箭头（隐藏左右箭头）
    private final int ARROWLEFT = 1;//向左箭头
    private final int ARROWRIGHT = 2;//向右箭头
    private final int ARROWBOTH = 3;//左右箭头全显示


    /**
     * Taken from the arguments, not from memberInfoList.size(). onPageSelected compares against it
     * to detect the last page.
     */
    private int challengerCount; //挑战者数量
    private ImageLoader imageLoader;


    /**
     * viewpager头像列表
     */
    List<View> mHeaderList;

    /**
     * 挑战者成员信息列表
     */
    List<FXMemberInfo> memberInfoList;

    @Bind(R.id.challenger_vp_ll)
    LinearLayout challengerVpLl;//viewpager容器

    @OnClick(R.id.choose_btn)
    void choose() {
        // Pages are built in list order, so the current pager index is also the index into
        // memberInfoList. The event is posted with type value 4 and the user id, and then the
        // dialog closes.
        String accept_pk_uid = memberInfoList.get(challengerdialogHeaderlistVp.getCurrentItem()).getUser_id();
        EventBus.getDefault().post(new LiveEventType(4, accept_pk_uid));
        dismiss();
    }

    //关闭对话框
    @OnClick(R.id.close_iv)
    void dismissDialog() {
        dismiss();
    }

    //点击左箭头
    @OnClick(R.id.challengerdialog_leftarrow_tv)
    void clickLeftArrow() {
        // On the first page the left arrow moves forward instead: from page 0 it goes to 1, and
        // from page 3 it goes to 2. Normally the left arrow is hidden on page 0.
        if (challengerdialogHeaderlistVp.getCurrentItem() == 0) {
            challengerdialogHeaderlistVp.setCurrentItem(challengerdialogHeaderlistVp.getCurrentItem() + 1, true);
        } else {
            challengerdialogHeaderlistVp.setCurrentItem(challengerdialogHeaderlistVp.getCurrentItem() - 1, true);
        }
    }

    //点击右箭头
    @OnClick(R.id.challengerdialog_rightarrow_tv)
    void clickRightArrow() {
        // Mirrors the left arrow: with 3 pages, item 2 moves back to 1, and item 0 moves on to 1.
        if (challengerdialogHeaderlistVp.getCurrentItem() == mHeaderList.size() - 1) {
            challengerdialogHeaderlistVp.setCurrentItem(challengerdialogHeaderlistVp.getCurrentItem() - 1, true);
        } else {
            challengerdialogHeaderlistVp.setCurrentItem(challengerdialogHeaderlistVp.getCurrentItem() + 1, true);
        }
    }


    /**
     * 传入挑战者列表实例化dialog
     */
    public static ChallengerListDialogNew newInstance(Bundle args) {
        // The bundle must hold both CHALLENGER_COUNT and CHALLENGER_LIST, because
        // onActivityCreated reads them without checks.
        ChallengerListDialogNew dialogNew = new ChallengerListDialogNew();
        dialogNew.setArguments(args);
        return dialogNew;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        imageLoader = ImageLoader.getInstance();

        // Sets up the shared ImageLoader singleton: lowered thread priority, one cached size per
        // image in memory, MD5-named disk cache files, and LIFO order so the newest requests load
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .discCacheFileNameGenerator(new Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .writeDebugLogs()
            .build();

        ImageLoader.getInstance().init(config);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow inflation so the fields are set before initData uses them. An
        // alpha of 0.9 makes the dialog window slightly see-through.
        View view = inflater.inflate(R.layout.include_choose_challenger, container);
        getDialog().getWindow().getAttributes().alpha = 0.9f;//设置对话框透明度

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The arguments are read here, after onCreateView, so initData finds the bound views in
        // place.
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        challengerCount = arguments.getInt(CHALLENGER_COUNT);
        memberInfoList = arguments.getParcelableArrayList(CHALLENGER_LIST);

        initData();
    }

    /**
     * Arrow updates from onPageSelected are posted here and applied on the handler's thread. A
     * what value outside 0 to 3 changes nothing.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOARROW://挑战人数为一（不显示左右箭头）
                    setArrowView(ChallengerListDialogNew.this.NOARROW);
                    break;
                case ARROWLEFT://显示向左箭头
                    setArrowView(ChallengerListDialogNew.this.ARROWLEFT);
                    break;
                case ARROWRIGHT://显示向右箭头
                    setArrowView(ChallengerListDialogNew.this.ARROWRIGHT);
                    break;
                case ARROWBOTH://同时显示向左或向右箭头
                    setArrowView(ChallengerListDialogNew.this.ARROWBOTH);
                    break;
            }
            super.handleMessage(msg);

        }
    };

    /**
     * 设置箭头展示
     */
    private void setArrowView(int mark) {

        // Mark 0 hides both arrows, 1 shows only the left, 2 only the right, and 3 both. INVISIBLE
        // keeps their space so the pager does not shift. Any other mark leaves visibility
        // unchanged.
        switch (mark) {
            case 0:
                challengerdialog_rightarrow_tv.setVisibility(View.INVISIBLE);
                challengerdialog_leftarrow_tv.setVisibility(View.INVISIBLE);
                break;
            case 1:
                challengerdialog_rightarrow_tv.setVisibility(View.INVISIBLE);
                challengerdialog_leftarrow_tv.setVisibility(View.VISIBLE);
                break;
            case 2:
                challengerdialog_rightarrow_tv.setVisibility(View.VISIBLE);
                challengerdialog_leftarrow_tv.setVisibility(View.INVISIBLE);
                break;
            case 3:
                challengerdialog_rightarrow_tv.setVisibility(View.VISIBLE);
                challengerdialog_leftarrow_tv.setVisibility(View.VISIBLE);
                break;
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position 0 is tested first. With a count of 3, page 0 shows only the right arrow,
            // page 1 shows both, and page 2 shows only the left.
            if (position == 0) {
                hander.sendEmptyMessage(ARROWRIGHT);
            } else if (position == challengerCount - 1) {
                hander.sendEmptyMessage(ARROWLEFT);
            } else {
                hander.sendEmptyMessage(ARROWBOTH);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initData() {
        // The count is inserted into the pk_choose_challenger format string.
        challengercountTv.setText(String.format(getResources().getString(R.string.pk_choose_challenger), challengerCount));//显示挑战者数量

        mHeaderList = new ArrayList<>();
        for (int i = 0; i < memberInfoList.size(); i++) {
            // Each page is inflated without a parent, since the adapter adds it to the pager
            // later. The avatar loads asynchronously into the circular image.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_challengerheader_item, null);
            TextView mNickName = (TextView) view.findViewById(R.id.viewpager_challengernickname_tv);
            CircularImage mHeaderCiv = (CircularImage) view.findViewById(R.id.viewpager_challengerheader_civ);
            String mHeaderCivUrl = memberInfoList.get(i).getUser_avatar();
            imageLoader.displayImage(mHeaderCivUrl, mHeaderCiv, Global.getMiddleImgOption());
            mNickName.setText(memberInfoList.get(i).getUser_nickname());
            mHeaderList.add(view);
        }

        // The adapter reads mHeaderList, so the list must be filled before setAdapter.
        ChallengerHeaderPagerAdapter adapter = new ChallengerHeaderPagerAdapter();
        challengerdialogHeaderlistVp.setAdapter(adapter);//加载adapter

        // A single challenger gets no arrows and no listener. Otherwise the pager starts on page
        // 0, where only the right arrow fits.
        if (1 == challengerCount) {//挑战人数为1，影藏左右箭头
            challengerdialogHeaderlistVp.setOnPageChangeListener(null);
            setArrowView(NOARROW);
        } else { //挑战人数超过1，启用viewpager监听器
            setArrowView(ARROWRIGHT);
            challengerdialogHeaderlistVp.setOnPageChangeListener(pageChangeListener);//设置监听事件
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so they do not hold views of the destroyed layout.
        ButterKnife.unbind(this);
    }

    /**
     * Serves the prebuilt page views: each page's key object is the view itself, so
     * isViewFromObject compares by identity.
     */
    class ChallengerHeaderPagerAdapter extends PagerAdapter {
        int count = 0;

        @Override
        public int getCount() {
            // The count is reread from the list on every call and cached in the field.
            count = mHeaderList.size();
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is added to the pager. destroyItem removes the same instance, so a
            // page can be re-added later without being inflated again.
            container.addView(mHeaderList.get(position));
            return mHeaderList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mHeaderList.get(position));
        }
    }
}
