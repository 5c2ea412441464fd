/*
 * Shows another user's profile. The profile's id and the viewer's id arrive as Intent extras, the
 * views are bound, and one user request is sent. Its response fills the nickname, fan, follow,
 * star-value and signature texts and loads the avatar. The hooks depend on order:
 * dealLogicBeforeInitView must store the ids, and initView must bind the views and create the
 * bitmap loader, before dealLogicAfterInitView starts the request, because the callback writes
 * into all of those fields. Tapping the back icon closes the screen; tapping the fans or follow
 * row opens FansActivity or GuanZhuActivity for the same user_id.
 */
package com.dorvatia.hezong.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.bean.OtherResponse;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class OtherActivity extends BaseActivity {

	/**
	 * Both are created in initView and used only by the response callback to load the avatar, so
	 * they must exist before the request completes.
	 */
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	
	// 标题右边的图标
	private ImageView iv_right;
	// 标题左边的图标
	private ImageView iv_left;
	// 作品
	private LinearLayout ll_other_bottom;
	// 粉丝
	private LinearLayout ll_other_fans;
	// 关注
	private LinearLayout ll_other_guanzhu;
	// 星值
	private LinearLayout ll_other_xingzhi;
	// 中间标题
	private TextView tv_title;
	// 头像
	private CircularImage iv_other_header;
	// 昵称
	private TextView tv_other_nickname;
	// vip图标
	private ImageView iv_other_is_vip;
	// 守护神
	private ImageView iv_other_shouhushen;
	// 粉丝数
	private TextView tv_other_fans_num;
	// 关注数
	private TextView tv_other_guanzhu_num;
	// 星值数
	private TextView tv_other_xingzhi_num;
	// 签名
	private TextView tv_other_qianming;
	// 送礼数
	private TextView tv_other_songli;
	private TextView tv_other_fight;
	// 接收从前一个Activity传过来的user_id
	private String user_id_intent;
	/**
	 * Comes from the "self_user_id" extra and is sent together with user_id_intent in the user
	 * request.
	 */
	private String self_user_id_intent;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_other);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The launching Intent must carry an extras Bundle, or getExtras returns null and the next
		// line throws. A missing key only leaves the matching field null.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		user_id_intent = extras.getString("user_id");
		self_user_id_intent = extras.getString("self_user_id");
	}

	@Override
	public void initView() {
		iv_left = (ImageView)findViewById(R.id.iv_left);
		iv_right = (ImageView)findViewById(R.id.iv_right);
		iv_other_header = (CircularImage)findViewById(R.id.iv_other_header);
		iv_other_is_vip = (ImageView)findViewById(R.id.iv_other_is_vip);
		iv_other_shouhushen = (ImageView)findViewById(R.id.iv_other_shouhushen);
		tv_other_fans_num = (TextView)findViewById(R.id.tv_other_fans_num);
		tv_other_fight = (TextView)findViewById(R.id.tv_other_fight);
		tv_other_guanzhu_num = (TextView)findViewById(R.id.tv_other_guanzhu_num);
		tv_other_nickname = (TextView)findViewById(R.id.tv_other_nickname);
		tv_other_qianming = (TextView)findViewById(R.id.tv_other_qianming);
		tv_other_songli = (TextView)findViewById(R.id.tv_other_songli);
		tv_other_xingzhi_num = (TextView)findViewById(R.id.tv_other_xingzhi_num);
		tv_title = (TextView)findViewById(R.id.tv_title);
		ll_other_bottom = (LinearLayout)findViewById(R.id.ll_other_bottom);
		ll_other_fans = (LinearLayout)findViewById(R.id.ll_other_fans);
		ll_other_guanzhu = (LinearLayout)findViewById(R.id.ll_other_guanzhu);
		ll_other_xingzhi = (LinearLayout)findViewById(R.id.ll_other_xingzhi);
		
		// The same app drawable is shown while the avatar loads and again if loading fails, so the
		// header is never left empty.
		bitmapUtils = new BitmapUtils(this);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(R.drawable.icon_dorvatia_120));
		config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.icon_dorvatia_120));
		config.setAutoRotation(true); // 支持图片旋转
		config.setShowOriginal(false);//不显示原始图
		
		tv_title.setVisibility(View.GONE);
		iv_right.setBackground(getResources().getDrawable(R.drawable.back));
		// Passing this makes the activity the listener for the back icon and the three rows; taps
		// are then handled by onClickEvent, which switches on the view id.
		iv_left.setOnClickListener(this);
		ll_other_fans.setOnClickListener(this);
		ll_other_guanzhu.setOnClickListener(this);
		ll_other_xingzhi.setOnClickListener(this);
	}

	/**
	 * Runs after initView, so the text views and bitmapUtils that the callback writes into are
	 * already set.
	 */
	@Override
	public void dealLogicAfterInitView() {
		// 和服务器数据交互
		getDataFromServer(user_id_intent,self_user_id_intent);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_left:
			finish();
			break;
		// 粉丝
		case R.id.ll_other_fans:
			Intent intent_fans = new Intent(OtherActivity.this,
					FansActivity.class);
			// A null id is simply not put, so FansActivity then finds no "user_id" extra instead
			// of a null one; the follow branch below does the same.
			if (user_id_intent != null) {
				intent_fans.putExtra("user_id", user_id_intent);
			}
			startActivity(intent_fans);
			break;
		// 关注
		case R.id.ll_other_guanzhu:
			Intent intent = new Intent(OtherActivity.this,
					GuanZhuActivity.class);
			if (user_id_intent != null) {
				intent.putExtra("user_id", user_id_intent);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 和服务器进行交互的方法
	 * @param user_id_intent
	 * @param self_user_id_intent
	 */
	public void getDataFromServer(String user_id_intent,String self_user_id_intent) {
		// RequestMaker builds the user request from both ids, and getNetWorkDate sends it. The
		// listener gets the parsed OtherResponse plus the raw string, and the parsed result may be
		// null.
		Request request = RequestMaker.getInstance().getUserRequest(
				user_id_intent,self_user_id_intent);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<OtherResponse>() {

					@Override
					public void onComplete(OtherResponse result,
							String resultString) {
						// Views change only when a parsed response exists and its state equals "1"
						// (ignoring case). Any other outcome leaves the layout's default texts and
						// header image in place.
						if (result != null
								&& result.state.equalsIgnoreCase("1")) {
							tv_other_nickname
									.setText(result.nick_name);
							tv_other_fans_num.setText(result.fans_number);
							tv_other_guanzhu_num.setText(result.follow_number);
							tv_other_qianming.setText(result.signature);
							tv_other_xingzhi_num.setText(result.gold_number);
							// 用户头像显示
							bitmapUtils.display(iv_other_header, result.avatar,config);
						}
					}
				});
	}

}
