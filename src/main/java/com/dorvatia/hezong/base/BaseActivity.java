/*
 * Base for the app's activities. onCreate prepares shared state and then calls the subclass hooks
 * getLayoutResId, initViewAfterOnCreate and initDataAfterOnCreate, in that order. Network work
 * goes through the requestData family, which either builds an AsyncRequest or, when offline,
 * serves JSON cached on storage through readData and signals the handler to stop pull-to-refresh
 * spinners. The paging state (current_page, records_of_page, has_more) and the shared params map
 * are reused across requestFirstData and requestMoreData. Subclasses assign the pull-to-refresh
 * view fields, which the back-key handling, the handler and the image-loader scroll listener all
 * inspect.
 */
package com.dorvatia.hezong.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.common.THandler;
import com.dorvatia.hezong.dialogs.TipsDialog;
import com.dorvatia.hezong.enums.JustRequestType;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.utils.SDCardUtils;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.qiniu.android.storage.UploadManager;
import com.rallerel.pullToRefresh.PullToRefreshGridView;
import com.rallerel.pullToRefresh.PullToRefreshListView;
import com.rallerel.pullToRefresh.PullToRefreshScrollView;
import com.rallerel.pullToRefresh.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 所有Activity的基类
 * <p>
 * 提供了一些常用的方法
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected Context mContext;
    protected Intent intent;
    protected PullToRefreshListView refresh_list;
    protected PullToRefreshGridView gridView;
    protected PullToRefreshScrollView scrollview;
    protected PullToRefreshWebView webView;
    protected ImageView iv_left;
    /**
     * One map is shared by every request from this activity; keys such as pageNum, pageSize and
     * body stay in it after each call and are sent again with later requests.
     */
    protected HashMap<String, String> params = new HashMap<>();
    protected Global global;
    protected StarApplication application;
    protected BaseFragment lastFragment;
    private Toast toast;
    private int layoutId;

    /**
     * Read from SharePreManager in onCreate, with defaults of 1080 and 1920 when no value is
     * stored.
     */
    protected int screen_width, screen_height;

    // 分页
    protected int current_page = 1;
    /**
     * Sent as pageSize; current_page counts from 1.
     */
    protected int records_of_page = 20;
    /**
     * Read by requestMoreData but never changed in this class, so the code that handles a response
     * must clear it to stop paging.
     */
    protected boolean has_more = true;
    protected boolean pull_down = true;

    // 展示缓存的数据
    protected JsonObject jData = new JsonObject();
    /**
     * Filled by readData from the offline cache and handed to callbacks when offline; a read that
     * fails or finds other content leaves the previous values in place.
     */
    protected JsonArray jArray = new JsonArray();

    protected final int REQUECT_CODE_SDCARD = 1;
    protected final int REQUECT_CODE_CAMERA = 2;
    protected UploadManager uploadManager;
    protected UserInfo mSelfUserInfo;
    protected AppClient mAppClient;
    private ProgressDialog progressDialog;

    /**
     * Supplies the layout that onCreate passes to setContentView.
     */
    protected abstract int getLayoutResId();

    public abstract void initViewAfterOnCreate();

    public abstract void initDataAfterOnCreate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        global = Global.getInstance(mContext);
        toast = global.getToast();

        screen_width = SharePreManager.getInt("screen_width", 1080, true);
        screen_height = SharePreManager.getInt("screen_height", 1920, true);

        // 设置actionbar没有阴影
        if (getSupportActionBar() != null)
            getSupportActionBar().setElevation(0);
        // 兼容传入的intent为null的情况
        intent = getIntent() == null ? new Intent() : getIntent();

        // getApp casts the Application to StarApplication, so the manifest's application class
        // must be StarApplication or this throws.
        application = getApp();
        mSelfUserInfo = application.getMyselfUserInfo();
        mAppClient = new AppClient();
        Log.i("lcs", "nameofactivity:---------------" + this.getClass().getName());
        // setContentView must come before ButterKnife.bind, which looks up the annotated views in
        // the inflated layout, and both must come before the subclass hooks so those hooks find
        // their views.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initViewAfterOnCreate();
        initDataAfterOnCreate();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached in onResume so that a refresh_list assigned during the init hooks also gets the
        // listener.
        applyScrollListener();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the left navigation image finish the activity; a subclass that overrides
        // onClick keeps this behaviour only by calling super.
        if (v.getId() == R.id.navigation_left_iv)
            finish();
    }

    /**
     * 获取实例对象
     */
    @SuppressWarnings("unchecked")
    protected <T> T findById(int id) {
        return (T) this.findViewById(id);
    }

    public StarApplication getApp() {
        if (application == null)
            application = (StarApplication) getApplication();
        return application;
    }

    public UserInfo getSelfUserInfo() {
        return getApp().getMyselfUserInfo();
    }

    public QavsdkControl getQavsdkControl() {
        return getApp().getQavsdkControl();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A Back press while something is refreshing is consumed, and viewIsRefreshing completes
        // that refresh; so the first Back stops the spinner and a later Back leaves the screen.
        boolean result = event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && viewIsRefreshing();
        return result ? true : super.dispatchKeyEvent(event);
    }

    /**
     * 是否在刷新
     */
    protected boolean viewIsRefreshing() {
        // && binds before ||, so if lastFragment reports refreshing, isRefreshing is skipped and
        // the activity's own views are left alone.
        return lastFragment != null && lastFragment.isRefreshing() || isRefreshing();
    }

    /**
     * Completes only the first refreshing view, checked in the order list, grid, scroll, web, and
     * returns true; when none is refreshing it returns false.
     */
    private boolean isRefreshing() {
        boolean result = true;
        if (refresh_list != null && refresh_list.isRefreshing())
            refresh_list.onRefreshComplete();
        else if (gridView != null && gridView.isRefreshing())
            gridView.onRefreshComplete();
        else if (scrollview != null && scrollview.isRefreshing())
            scrollview.onRefreshComplete();
        else if (webView != null && webView.isRefreshing())
            webView.onRefreshComplete();
        else
            result = false;
        return result;
    }

    protected void toShow(String msg) {
        // Reuses the single Toast from Global and only changes its text, so a new message replaces
        // the one being shown.
        toast.setText(msg);
        toast.show();
    }

    protected void toShow(int strId) {
        toShow(getString(strId));
    }

    /**
     * 对话框提示
     */
    protected void showTipsDialog(String title, String tips, CallBackInterface callBack, boolean cancelable) {
        TipsDialog tipsDialog = new TipsDialog(this, tips, title, callBack);
        tipsDialog.setCanCancelEnable(cancelable);
        tipsDialog.show();
    }

    /**
     * * 初始化标题
     ***/
    protected void setTitleStrId(int title) {
        TextView titleTv = (TextView) this.findViewById(R.id.tv_title);
        // A resource id of 0, or a layout without tv_title, leaves the title unchanged.
        if (title != 0 && titleTv != null)
            titleTv.setText(getString(title));
    }

    protected View setTitleStr(String str) {
        TextView titleTv = (TextView) this.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(str) && titleTv != null) {
            titleTv.setText(str);
        }
        // Returns the title view, or null when the layout has no tv_title.
        return (View) titleTv;

    }

    /**
     * * 初始化左菜单栏区域 xml的id为navigation_left_iv
     ***/
    protected ImageView getLeftIV(int leftImageId) {
        ImageView leftIv = (ImageView) this.findViewById(R.id.navigation_left_iv);
        // The icon is made visible only for a non-zero resource id; the view is returned either
        // way and may be null.
        if (leftImageId != 0 && leftIv != null) {
            leftIv.setVisibility(View.VISIBLE);
            leftIv.setImageResource(leftImageId);
        }
        return leftIv;
    }

    /***
     * 初始化右菜单栏区域 xml的id为iv_right
     ***/
    protected ImageView getRightIV(int rightImageId) {
        ImageView rightIv = (ImageView) this.findViewById(R.id.iv_right);
        if (rightImageId != 0 && rightIv != null) {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(rightImageId);

        }
        return rightIv;
    }

    protected TextView getRightTV(int textId) {
        return getRightTV(getString(textId));
    }

    protected TextView getRightTV(String text) {
        TextView textView = (TextView) this.findViewById(R.id.tv_right);
        if (!TextUtils.isEmpty(text) && textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        return textView;
    }


    protected void hideRightTV() {
        // Requires a tv_right view in the layout; without one, findViewById returns null and this
        // call throws.
        findViewById(R.id.tv_right).setVisibility(View.GONE);
    }

    //# 界面跳转
    protected void readyGoUp(Intent intent) {
        Activity mActivity = (Activity) mContext;
        mActivity.startActivity(intent);
        // The transition is overridden right after startActivity, and then the current screen
        // finishes, so Back does not return here.
        mActivity.overridePendingTransition(R.anim.down_to_current, R.anim.curent_to_up);
        mActivity.finish();
    }

    protected void readyGo(Class clazz, boolean isFinish) {
        Intent intent = new Intent(mContext, clazz);
        // Starting the activity, the animation and the handling of isFinish are all delegated to
        // Utils.toLeftAnim.
        Utils.toLeftAnim(mContext, intent, isFinish);
    }

    /***
     * 带Bundle的界面跳转
     **/
    protected void readyGoWithBundle(Bundle bundle, Class clazz, boolean isFinish) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        Utils.toLeftAnim(mContext, intent, isFinish);
    }

    protected void readyGoForResult(Class clazz, final int REQUEST_CODE) {
        Intent intent = new Intent(mContext, clazz);
        startActivityForResult(intent, REQUEST_CODE);
    }

    // 网络请求方式一： 仅仅请求最新数据
    protected void requestData(String action_url, String toast, RequestCallBack requestCallBack) {
        // When offline, only actions listed in JustRequestType.getSets get cached data, and the
        // callback receives jData and jArray with code 0 and success true. A toast follows in
        // every offline case, and message 0 makes the handler complete any refreshing views.
        if (!Utils.netWorkAvaliable(mContext)) {
            if (JustRequestType.getSets().contains(action_url)) {
                readData(action_url);
                requestCallBack.callBack(jData, jArray, 0, null, true);
            }
            toShow(R.string.net_work_disable);
            handler.sendEmptyMessage(0);
        } else {
            // The toast-text constructor puts server_url in front of a relative action_url and
            // sends the shared params by POST.
            new AsyncRequest(mContext, action_url, params, toast, requestCallBack).doWork();
        }
    }

    // 网络请求方式一： 仅仅请求最新数据
    protected void requestData(String action_url, String encodeParams, String toast, RequestCallBack requestCallBack) {
        if (!Utils.netWorkAvaliable(mContext)) {
            if (JustRequestType.getSets().contains(action_url)) {
                readData(action_url);
                requestCallBack.callBack(jData, jArray, 0, null, true);
            }
            toShow(R.string.net_work_disable);
            handler.sendEmptyMessage(0);
        } else {
            // The body entry stays in the shared params map after this call, so later requests
            // that use the map also send it.
            params.put("body", encodeParams);
            new AsyncRequest(mContext, action_url, params, toast, requestCallBack).doWork();
        }
    }

    // 网络请求方式一： 仅仅请求最新数据
    protected void requestData(String action_url, RequestParams requestParams, String toast, RequestCallBack requestCallBack) {
        if (!Utils.netWorkAvaliable(mContext)) {
            if (JustRequestType.getSets().contains(action_url)) {
                readData(action_url);
                requestCallBack.callBack(jData, jArray, 0, null, true);
            }
            toShow(R.string.net_work_disable);
            handler.sendEmptyMessage(0);
        } else {
            // Uses the upload constructor, which neither adds server_url nor touches the params
            // map, so action_url must be complete.
            new AsyncRequest(mContext, action_url, requestParams, toast, requestCallBack).doWork();
        }
    }

    // 网络请求方式一： 仅仅请求最新数据
    protected void requestData(String action_url, String toast, HashMap<String, String> params, RequestCallBack requestCallBack) {
        if (!Utils.netWorkAvaliable(mContext)) {
            if (JustRequestType.getSets().contains(action_url)) {
                readData(action_url);
                requestCallBack.callBack(jData, jArray, 0, null, true);
            }
            toShow(R.string.net_work_disable);
            handler.sendEmptyMessage(0);
        } else {
            // This is the only GET variant. It sends the caller's map rather than the shared
            // params, and its response is parsed without DES decryption.
            new AsyncRequest(mContext, action_url, params, toast, requestCallBack).doWorkGet();
        }
    }

    // 网络请求方式二： 请求最新数据
    protected void requestFirstData(String action_url, RequestCallBack requestCallBack) {
        if (!Utils.netWorkAvaliable(mContext)) {
            // Unlike requestData, this reads the cache offline for every action, not only for
            // those in JustRequestType.
            readData(action_url);
            requestCallBack.callBack(jData, jArray, 0, null, true);
            toShow(R.string.net_work_disable);
            handler.sendEmptyMessage(0);
        } else {
            // Resets paging to the first page; with records_of_page at 20 this sends pageNum=1 and
            // pageSize=20.
            current_page = 1;
            params.put("pageNum", String.valueOf(current_page));
            params.put("pageSize", String.valueOf(records_of_page));
            // server_url is added here, and AsyncRequest then sees the prefix and does not add it
            // again.
            new AsyncRequest(mContext, getString(R.string.server_url) + action_url, params, null, requestCallBack).doWork();
        }

    }


    // 网络请求方式三： 获取后面的更多数据，用于更新数据
    protected void requestMoreData(String action_url, RequestCallBack requestCallBack) {
        // 如果没有网络
        if (!Utils.netWorkAvaliable(mContext)) {
            toShow(R.string.net_work_disable);
            handler.sendEmptyMessage(0);
        } else if (has_more) {// 如果还有更多的数据
            // current_page is advanced before sending, for example from 1 to 2 on the first
            // load-more, and it stays advanced whatever the response.
            params.put("pageNum", String.valueOf(++current_page));
            params.put("pageSize", String.valueOf(records_of_page));
            new AsyncRequest(mContext, getString(R.string.server_url) + action_url, params, null, requestCallBack).doWork();
        } else {// 后面没有更多的数据了
            // With has_more false no request is made, but the handler message still ends the
            // pull-up spinner.
            toShow(R.string.no_more_data);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 读缓存的json数据
     */
    private void readData(String actionUrl) {
        try {
            // The cache file name is the action URL followed by the user id, so each user has a
            // separate cache for each action.
            String data = SDCardUtils.readFile(actionUrl + this.global.userId(), mContext);
            if (!TextUtils.isEmpty(data)) {// 如果本地的数据不为空
                // Content starting with { fills jData and content starting with [ fills jArray;
                // anything else, or an exception, leaves both unchanged.
                if (data.startsWith("{")) {
                    jData = new JsonParser().parse(data).getAsJsonObject();
                } else if (data.startsWith("[")) {
                    jArray = new JsonParser().parse(data).getAsJsonArray();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断某Activity是否已经在堆栈的最上层
     */
    public boolean isTopActivity(String className) {
        // Checks only the top activity of the most recent task, and matches by substring: a
        // className of "Main" matches any top class whose full name contains it.
        boolean isTop = false;
        // 获取Activity管理者
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // 获取正在运行的任务(Task)集合 1：代表获取的个数
        List<ActivityManager.RunningTaskInfo> rt = am.getRunningTasks(1);
        // 获取集合中的第一个值，保留在一个TaskInfo中
        ActivityManager.RunningTaskInfo runningTaskInfo = rt.get(0);
        // 获取ComponentName
        ComponentName cn = runningTaskInfo.topActivity;
        // 获取ComponentName中的类名
        String cz = cn.getClassName();
        // 判断栈顶界面的类名是否包含className
        if (cz.contains(className)) {
            isTop = true;
        }
        return isTop;
    }

    /**
     * 初始化图片加载的滚动监听，如果UI控件不为空
     */
    private void applyScrollListener() {
        // PauseOnScrollListener with pauseOnScroll false and pauseOnFling true keeps images
        // loading while the user drags and pauses loading during a fling.
        if (refresh_list != null)
            refresh_list.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));
    }

    /***
     * 全局弹窗
     */
    public void showProgressDialog() {
        // Any dialog still showing is dismissed first, so progressDialog tracks only one dialog at
        // a time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        // show can throw BadTokenException when the activity's window is no longer valid; the
        // exception is caught and printed.
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
    }

    public void showProgressDialog(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The dialog is returned without being stored, so dismissProgressDialog does not close it.
     */
    public ProgressDialog createProgressDialog(String msg) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @SuppressLint("HandlerLeak")
    protected THandler handler = new THandler() {
        public void handleMessage(Message msg) {
            if (refresh_list != null && refresh_list.isRefreshing())
                refresh_list.onRefreshComplete();
            if (gridView != null && gridView.isRefreshing())
                gridView.onRefreshComplete();
            if (scrollview != null && scrollview.isRefreshing()) {
                scrollview.onRefreshComplete();
            }
            if (webView != null && webView.isRefreshing()) {
                webView.onRefreshComplete();
            }
            super.handleMessage(msg);
        }

        ;
    };
}
