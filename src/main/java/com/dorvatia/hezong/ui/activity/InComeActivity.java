/*
 * Shows the user's star balance and money, and drives one action button whose label and behavior
 * follow a status code from the server. fetchWithdrawInfo posts the user id to the withdraw
 * endpoint during view setup and again in onResume. Its callback fills the two text views and
 * stores status. A broadcast named income_weixin can also overwrite the button text and status.
 * onClick then branches on the last stored status to start WeChat authorization, open phone
 * verification, or show a tips dialog.
 */
package com.dorvatia.hezong.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.model.WithDrawModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class InComeActivity extends BaseActivity {

    @Bind(R.id.tv_topbar_title)
    TextView tv_topbar_title;

    @Bind(R.id.btn_back_new)
    Button btn_back_new;

    @Bind(R.id.tv_income)
    TextView tv_income;

    @Bind(R.id.btn_income)
    public Button btn_income;

    @Bind(R.id.tv_star_money)
    TextView tv_star_money;

    @Bind(R.id.tv_top_title)
    TextView tv_top_title;

    /**
     * Read once from the income preference key when the instance is created; onClick writes true
     * to that same key when status is 1.
     */
    private boolean incomeFlag = SharePreManager.getBoolean("income", false, false);

    private String userId;
    private String starAmount;
    private String money;
    /**
     * Holds the most recent status code, set by either the server callback or the income_weixin
     * broadcast, whichever ran last. onClick compares it with 1, 2 and 3 and does nothing for any
     * other value or for null.
     */
    private String status;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income;
    }

    @Override
    public void initViewAfterOnCreate() {
        tv_topbar_title.setText("收益");
        tv_top_title.setText("领取记录");
        tv_top_title.setOnClickListener(this);
        tv_topbar_title.setTextColor(getResources().getColor(R.color.pinkle));
        btn_income.setOnClickListener(this);
        btn_back_new.setOnClickListener(this);
        userId = SharePreManager.getString("user_id", "", false);
        // userId must be assigned before this call, because the request parameters are built from
        // it.
        fetchWithdrawInfo();
    }

    @Override
    public void initDataAfterOnCreate() {
        IntentFilter filter = new IntentFilter("income_weixin");
        // The receiver stays registered until onDestroy unregisters it, so broadcasts can still
        // change the button while the activity is not in front.
        registerReceiver(incomeReceiver, filter);
    }

    BroadcastReceiver incomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries the new button label in the extra data and the new status in
            // data2. The status set here is what the next button tap acts on, until the next fetch
            // replaces it.
            btn_income.setText(intent.getExtras().getString("data"));
            status = intent.getExtras().getString("data2");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(incomeReceiver);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back_new:
                finish();
                break;
            case R.id.tv_top_title:
                readyGo(DrawRecordActivity.class, false);
                break;
            case R.id.btn_income:
                // status: 1 = bind WeChat, 2 = verify phone, 3 = claim the red packet
                if ("1".equals(status)){
                    SharePreManager.setBoolean("income", true, false);
                    IWXAPI wxApi = StarApplication.api;
                    boolean wxInstalled = wxApi.isWXAppInstalled();
                    if (!wxInstalled) {
                        toShow(R.string.weixin_anzhuang);
                    } else {
                        // Authorization is sent only when WeChat is installed and its supported
                        // API level is at least the SDK minimum; otherwise a toast names the
                        // requirement that failed.
                        if (!(wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT)) {
                            toShow(R.string.weixin_update);
                        } else {
                            wxApi.registerApp("YOUR_WECHAT_APP_ID");
                            SendAuth.Req wxrequest = new SendAuth.Req();
                            wxrequest.scope = "snsapi_userinfo";
                            wxrequest.state = "carjob_wx_login";
                            // The request is sent through StarApplication.api, the same instance
                            // checked above, and registerApp is called again just before it on
                            // every tap.
                            StarApplication.api.sendReq(wxrequest);
                        }
                    }
                }else if("2".equals(status)){
                    readyGo(TestPhoneActivity.class, false);
                }else if("3".equals(status))
                {
                    btn_income.setText("领取红包");
                    // Status 3 only relabels the button and shows an informational dialog; the
                    // callback ignores the user's choice.
                    showTipsDialog("提示", getResources().getString(R.string.income), new CallBackInterface() {
                        @Override
                        public void operation(boolean isConfirmed) {
                        }
                    }, false);
                }
                break;
        }
    }

    private void fetchWithdrawInfo() {
        String datas = mAppClient.getWithdrawParams(userId);
        requestData("/Withdraw/index/", datas, "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jo, JsonArray js, int totalPages,
                                 String msg, boolean isSucc) {
                if (isSucc) {
                    if (jo != null) {
                        // Star and money go straight into the two text views, while status both
                        // picks the button label below and is kept for onClick.
                        WithDrawModel withDrawModel = JsonUtil.deserialize(jo , WithDrawModel.class);
                        starAmount = withDrawModel.getData().getStar();
                        money = withDrawModel.getData().getMoney();
                        status = withDrawModel.getData().getStatus();

                        tv_star_money.setText(starAmount);
                        tv_income.setText(money);
                        // A status other than 1, 2 or 3 leaves whatever label the button already
                        // had.
                        if(status.equals("1")){
                            btn_income.setText("绑定微信领取红包");
                        }else if(status.equals("2")){
                            btn_income.setText("手机验证");
                        }else if(status.equals("3")){
                            btn_income.setText("领取红包");
                        }

                    } else {
                        toShow("获取数据失败");
                    }
                } else {
                    toShow("网络请求失败");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here means the figures and status are reloaded from the server each time the
        // activity returns to the foreground.
        fetchWithdrawInfo();
    }
}
