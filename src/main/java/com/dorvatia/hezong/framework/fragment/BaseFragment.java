/*
 * Template for fragments: a subclass supplies its layout through initView and loads data in
 * initData. initData runs only after the host activity is created, so the views from initView
 * already exist by then. Clicks on views that use this fragment as their listener are forwarded to
 * onclickEvent. Network requests go through the application's requestNetWork. The progress dialog
 * is delegated to the host when the host is a BaseActivity, and it is dismissed whenever this
 * fragment's view is destroyed.
 */
package com.dorvatia.hezong.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;

/**
 * 所有Fragment的基类
 * onCreateView中调用initView, 视图创建后调用initData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View view;
    public SoftApplication softApplication;
    public Activity baseFragmentActivity;

    /** 创建布局 */
    public abstract View initView(LayoutInflater inflater);

    /** 视图创建后初始化数据 */
    public abstract void initData(Bundle savedInstanceState);

    /** 点击事件 */
    protected abstract void onclickEvent(View v);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseFragmentActivity stays null if the context is not an Activity; softApplication is
        // read again from the static application field on every attach.
        if (context instanceof Activity) {
            baseFragmentActivity = (Activity) context;
        }
        softApplication = SoftApplication.softApplication;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initView(inflater);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        onclickEvent(v);
    }

    /**
     * 发起网络请求, 结果在UI线程回调
     */
    public <T> void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener<T> listener) {
        SoftApplication.softApplication.requestNetWork(request, listener);
    }

    /** 进度框由所在的BaseActivity显示 */
    public void showProgressDialog() {
        // Does nothing when the fragment is detached (getActivity() is null) or when the host is
        // not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onDestroyView() {
        // Closes the host's dialog so that one shown by this fragment is not left open after its
        // view is gone.
        dismissProgressDialog();
        super.onDestroyView();
    }
}
