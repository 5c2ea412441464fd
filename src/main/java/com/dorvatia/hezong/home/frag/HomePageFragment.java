/*
 * Shows a two-page ViewPager, with recommended content at position 0 and latest at position 1, and
 * two buttons acting as tabs. Views are looked up first, then the page list and adapter are built,
 * then listeners tie the buttons and page swipes together, so the button backgrounds follow the
 * current page whether it changes by tap or by swipe. The adapter serves the prebuilt fragments
 * from fragmentList.
 */
package com.dorvatia.hezong.home.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorvatia.hezong.R;

import java.util.ArrayList;

public class HomePageFragment extends Fragment implements View.OnClickListener {
    private ViewPager viewPager;
    private View view;
    private Button btn_latest, btn_recommend;

    private RentVideoFragment recentVideofragment;
    private RecommendFragment recommendFragment1;
    private ArrayList<Fragment> fragmentList;
    private MyFrageStatePagerAdapter fragmentPagerStateAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the container adds it.
        view = inflater.inflate(R.layout.fragment_homepagetab, container, false);

        // initView must run first, since initData and registListener use the views it finds.
        initView();
        initData();
        registListener();
        return view;
    }


    private void initView() {
        btn_latest = (Button) view.findViewById(R.id.btn_latest);
        btn_recommend = (Button) view.findViewById(R.id.btn_recommend);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager_in_homepage);
    }

    /**
     * 初始化fragment和viewpager 数据适配器
     */
    private void initData() {
        // Insertion order sets page positions: recommendFragment1 is page 0 and
        // recentVideofragment is page 1, matching the indices used in onClick and onPageSelected.
        fragmentList = new ArrayList<>();

        recommendFragment1 = new RecommendFragment();
        recentVideofragment = new RentVideoFragment();

        fragmentList.add(recommendFragment1);
        fragmentList.add(recentVideofragment);


        //设置viewpager 数据适配器
        fragmentPagerStateAdapter = new MyFrageStatePagerAdapter(getChildFragmentManager());
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(fragmentPagerStateAdapter);
    }


    /**
     * 给控件注册一个监听事件
     */
    private void registListener() {
        btn_recommend.setOnClickListener(this);
        btn_latest.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 marks the recommend button selected; every other position, which here
                // can only be 1, marks latest selected.
                if (position == 0) {
                    btn_latest.setBackgroundResource(R.drawable.btn_homepage_latest_normal);
                    btn_recommend.setBackgroundResource(R.drawable.btn_homepage_recommend_selected);
                } else {
                    btn_latest.setBackgroundResource(R.drawable.btn_homepage_latest_selected);
                    btn_recommend.setBackgroundResource(R.drawable.btn_homepage_recommend_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both tab buttons share this listener; any other view id falls through with no effect.
        switch (v.getId()) {
            //点击推荐按钮
            case R.id.btn_recommend:
                btn_latest.setBackgroundResource(R.drawable.btn_homepage_latest_normal);
                btn_recommend.setBackgroundResource(R.drawable.btn_homepage_recommend_selected);
                // Setting the item also fires onPageSelected when the page changes, which sets the
                // same backgrounds again.
                viewPager.setCurrentItem(0);
                Log.i("lcs", "recommend button has clicked!!");
                break;
            //点击最新按钮
            case R.id.btn_latest:
                btn_latest.setBackgroundResource(R.drawable.btn_homepage_latest_selected);
                btn_recommend.setBackgroundResource(R.drawable.btn_homepage_recommend_normal);
                viewPager.setCurrentItem(1);
                Log.i("lcs", "latest button has clicked!!");
                break;
        }
    }


    /**
     * Pages come straight from fragmentList, so getItem hands back the same instances each time
     * and getCount is 2.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Only delegates to the base class.
            super.finishUpdate(container);
        }
    }


}
