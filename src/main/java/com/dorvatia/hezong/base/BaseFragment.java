/*
 * Base for fragments. A subclass stores its layout id with setContenLayout before the view is
 * created. onCreateView then inflates it and calls initViewAfterOnCreate and initDataAfterOnCreate
 * in that order, so findById already works in both. requestData checks the network first and
 * reports being offline straight to the callback. Otherwise it hands the encrypted body to
 * AsyncRequest.
 */
package com.dorvatia.hezong.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.dialogs.TipsDialog;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallerel.pullToRefresh.PullToRefreshWebView;

import java.util.HashMap;

/**
 * 所有 Fragment 的基类：子类在 super.onCreate 之前 setContenLayout，
 * 视图创建后依次调用 initViewAfterOnCreate、initDataAfterOnCreate
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected PullToRefreshWebView webView;
    /**
     * One map serves every request of this fragment. requestData overwrites only the "body" key,
     * so any other key a subclass adds stays in later requests too.
     */
    protected HashMap<String, String> params = new HashMap<>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private int layoutId;
    private View rootView;

    public abstract void initViewAfterOnCreate();

    public abstract void initDataAfterOnCreate();

    /** 设置布局，在 onCreate 之前调用 */
    public void setContenLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity and stays null until this runs, so requestData and toShow
        // must not be called before onCreate.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setContenLayout must have been called by now, because this line inflates whatever id was
        // stored.
        rootView = inflater.inflate(layoutId, container, false);
        initViewAfterOnCreate();
        initDataAfterOnCreate();
        return rootView;
    }

    /** 在本 Fragment 的布局中查找控件 */
    @SuppressWarnings("unchecked")
    protected <T> T findById(int id) {
        // Returns null before onCreateView has run. The cast is unchecked, so a wrong target type
        // fails with ClassCastException where the caller assigns the result.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /** 是否正在刷新；是则结束刷新 */
    public boolean isRefreshing() {
        // Checking also ends the refresh. It returns true only when a refresh was running.
        if (webView != null && webView.isRefreshing()) {
            webView.onRefreshComplete();
            return true;
        }
        return false;
    }

    /** 网络请求：encodeParams 为加密后的 body */
    protected void requestData(String action_url, String encodeParams, String toast, RequestCallBack requestCallBack) {
        if (!Utils.netWorkAvaliable(mContext)) {
            Toast.makeText(mContext, R.string.net_work_disable, Toast.LENGTH_SHORT).show();
            // When offline, the callback gets null data, 0 and the message with false, and no
            // AsyncRequest is created.
            requestCallBack.callBack(null, null, 0, mContext.getString(R.string.net_work_disable), false);
        } else {
            params.put("body", encodeParams);
            new AsyncRequest(mContext, action_url, params, toast, requestCallBack).doWork();
        }
    }

    protected void toShow(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /** 对话框提示 */
    protected void showTipsDialog(String title, String tips, CallBackInterface callBack, boolean cancelable) {
        // The TipsDialog constructor takes tips before title, the reverse of this method's
        // parameter order.
        TipsDialog tipsDialog = new TipsDialog(getActivity(), tips, title, callBack);
        tipsDialog.setCanCancelEnable(cancelable);
        tipsDialog.show();
    }
}
