/*
 * Shows the wallet screen and fills in the user's balance. The layout comes from getLayoutResId
 * and the title is set in initViewAfterOnCreate. initDataAfterOnCreate asks the server for the
 * signed-in user's record, parses it into a UserBean and writes its money value into the balances
 * label. ButterKnife fills the @Bind fields through the generated binder and routes clicks on the
 * left navigation icon and the four price labels to the annotated methods, so their ids must match
 * the layout.
 */
package com.dorvatia.hezong.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.view.home.bean.UserBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class WalletActivity extends BaseActivity {

    @Bind(R.id.balances)
    TextView balances;
    @Bind(R.id.charge_tv6)
    TextView chargeTv6;
    @Bind(R.id.charge_sixty_rl)
    RelativeLayout chargeSixtyRl;
    @Bind(R.id.charge_tv30)
    TextView chargeTv30;
    @Bind(R.id.charge_300_rl)
    RelativeLayout charge300Rl;
    @Bind(R.id.charge_tv98)
    TextView charge98;
    @Bind(R.id.charge_980_rl)
    RelativeLayout charge980Rl;
    @Bind(R.id.charge_tv198)
    TextView chargeTv198;
    @Bind(R.id.charge_1980_rl)
    RelativeLayout charge1980Rl;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initViewAfterOnCreate() {
        setTitleStr("钱包");
    }

    @Override
    public void initDataAfterOnCreate() {
        // The signed-in user's id is passed for both parameters of getUserInfoParams.
        String userId = getSelfUserInfo().getUser_id();
        requestData("/User/Get_user_info/", mAppClient.getUserInfoParams(userId, userId), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                // Parsing needs both a successful result and a non-null data object. Anything
                // else, including success with no data, shows the failure toast and leaves the
                // balance text as it was.
                if (success && jData != null) {
                    /*余额*/
                    String money = JsonUtil.deserialize(jData, UserBean.class).getData().getUser_money();
                    // An empty money value is shown as 0, so a record without a balance reads 0
                    // rather than blank.
                    balances.setText(StringUtils.isEmpty(money) ? "0" : money);
                } else {
                    toShow("获取用户信息失败");
                }
            }
        });
    }

    @OnClick(R.id.navigation_left_iv)
    void closeIv(){
        this.finish();
    }

    @OnClick(R.id.charge_tv6)
    void chargetv6(){

    }
    @OnClick(R.id.charge_tv30)
    void chargetv30(){

    }
    @OnClick(R.id.charge_tv98)
    void chargetv98(){

    }
    @OnClick(R.id.charge_tv198)
    void chargetv198(){

    }
}
