/*
 * Common base for screens: onCreate wires in the application object and a DBService, registers the
 * Activity in SoftApplication.unDestroyActivityList until onDestroy, then runs the four abstract
 * setup steps in a fixed order. Clicks on views that use this Activity as listener go to
 * onClickEvent. It also owns at most one progress dialog, closing any old one before a new one is
 * shown and closing it on destroy.
 */
package com.dorvatia.hezong.framework.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.db.DBService;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;

/**
 * 所有Activity的基类
 * 调用顺序: setContentLayout -> dealLogicBeforeInitView -> initView -> dealLogicAfterInitView
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public SoftApplication softApplication;
    public DBService service;
    private ProgressDialog progressDialog;

    /** 设置布局 */
    public abstract void setContentLayout();

    /** 初始化View之前的逻辑(读取Intent数据等) */
    public abstract void dealLogicBeforeInitView();

    /** 初始化View */
    public abstract void initView();

    /** 初始化View之后的逻辑(请求数据等) */
    public abstract void dealLogicAfterInitView();

    /** 点击事件 */
    public abstract void onClickEvent(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to getApplication when the static field is still null.
        softApplication = SoftApplication.softApplication != null
                ? SoftApplication.softApplication : (SoftApplication) getApplication();
        service = new DBService(this);
        SoftApplication.unDestroyActivityList.add(this);
        setContentLayout();
        dealLogicBeforeInitView();
        initView();
        dealLogicAfterInitView();
    }

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    /**
     * 发起网络请求, 结果在UI线程回调
     */
    public <T> void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener<T> listener) {
        // Only forwards to softApplication, which onCreate always sets before any subclass step
        // runs.
        softApplication.requestNetWork(request, listener);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String msg) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭进度框, 没有显示时也可以调用
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    /**
     * 屏幕宽度(像素)
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's current metrics, e.g. 1080 on a 1080x1920 portrait screen.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the Activity goes away so its window does not outlive it.
        dismissProgressDialog();
        SoftApplication.unDestroyActivityList.remove(this);
        super.onDestroy();
    }
}
