/*
 * Shows a gift-confirmation screen for a constellation or a fixed star, with the receiver's avatar
 * and nickname, the price and the text, and sends the gift on confirm. Callers pass the chosen
 * item as the "lieren" extra, and must first store the receiver, avatar, nickname and
 * constellation position in static fields through setData and setId. initView starts a star-info
 * request whose reply fills the name, price, text and a today-to-tomorrow range. For a fixed star,
 * IsHstar then replaces these with count-based values. Btlaing sends the gift through getUsergive.
 */
package com.dorvatia.hezong.popupwindow;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.bean.OtherResponse;
import com.dorvatia.hezong.popupwindow.parse.SongLiResponse;
import com.dorvatia.hezong.popupwindow.parse.XingZuoResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StarTianqin extends BaseActivity implements View.OnClickListener {

	/**
	 * Decimal string of a view id, matched against String.valueOf of R.id values. It chooses the
	 * picture and tells a fixed star (R.id.BtHstar) from a constellation.
	 */
	private String lieren;
	private BitmapUtils bitmapUtils;
	private CircularImage nameIco;
	private TextView UserName;
	private LinearLayout ll_dianliang_time;
	/**
	 * user_Id, Avatar, Nickname and con_Id are static, so every instance shares them, and they
	 * must be set by setData and setId before the activity starts.
	 */
	private static String user_Id;
	private Button btn_light_foher;
	private static String Avatar;
	private static String Nickname;
	/**
	 * One-based position in the reply's constellation list. setId(3) makes getDataStar read
	 * xingzuo index 2 and makes Btlaing send "3" as conIndex.
	 */
	private static int con_Id;
	private String stringExtra;
	private ImageView star;
	private TextView starName;
	private TextView Hnumber;
	private TextView tv_title;
	private RelativeLayout my_title;
	private ImageView iv_left;
	private TextView tv_right;
	private String fxd_name;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.startianqin);

	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		// initView and Btlaing call equals on lieren, so callers must put this extra.
		lieren = intent.getStringExtra("lieren");

	}

	@Override
	public void initView() {
		star = (ImageView) findViewById(R.id.star);
		starName = (TextView) findViewById(R.id.starName);
		Hnumber = (TextView) findViewById(R.id.Hnumber);
		monery_text = (TextView) findViewById(R.id.monery_text);
		star_docnment = (TextView) findViewById(R.id.star_docnment);
		Timedianliang = (TextView) findViewById(R.id.Timedianliang);
		nameIco = (CircularImage) findViewById(R.id.nameIco);
		UserName = (TextView) findViewById(R.id.UserName);
		tv_title = (TextView) findViewById(R.id.tv_title);
		my_title = (RelativeLayout) findViewById(R.id.title_my);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		ll_dianliang_time = (LinearLayout) findViewById(R.id.ll_dianliang_time);
		btn_light_foher = (Button) findViewById(R.id.btn_light_foher);
		bitmapUtils = new BitmapUtils(this);
		// Both values come from the statics set by setData. IsHstar later reassigns Nickname from
		// the intent, but this label is not set again.
		bitmapUtils.display(nameIco, Avatar);
		UserName.setText(TextUtils.isEmpty(Nickname) ? "" : String.valueOf(Nickname));
		String userId = SoftApplication.softApplication.getUserId_2();

		// Both calls only queue requests; the views below are filled later, when each reply's
		// callback runs.
		getDataStar(userId, con_Id);
		getUserName(userId, user_Id);

		tv_title.setText("赠送确认");
		// The extra holds an id as text, so a branch matches only if the caller passed that exact
		// String.valueOf(R.id...). With no match, the picture keeps its layout background.
		if (lieren.equals(String.valueOf(R.id.img_lieren1))) {
			star.setBackgroundResource(R.drawable.img_lieren);
		} else if (lieren.equals(String.valueOf(R.id.star_tianqin))) {
			star.setBackgroundResource(R.drawable.img_tianqin);
		} else if (lieren.equals(String.valueOf(R.id.img_beimian1))) {
			star.setBackgroundResource(R.drawable.img_beimian);
		} else if (lieren.equals(String.valueOf(R.id.img_fenghuang1))) {
			star.setBackgroundResource(R.drawable.img_fenghuang);
		} else if (lieren.equals(String.valueOf(R.id.img_zuanshi1))) {
			star.setBackgroundResource(R.drawable.img_zuanshi);
		} else if (lieren.equals(String.valueOf(R.id.img_renma1))) {
			star.setBackgroundResource(R.drawable.img_renma);
		} else if (lieren.equals(String.valueOf(R.id.img_nanmian1))) {
			star.setBackgroundResource(R.drawable.img_nanmian);
		} else if (lieren.equals(String.valueOf(R.id.img_renyu1))) {
			star.setBackgroundResource(R.drawable.img_renyu);
		} else if (lieren.equals(String.valueOf(R.id.BtHstar))) {
			star.setBackgroundResource(R.drawable.img_star);

		}

		iv_left.setOnClickListener(this);
		btn_light_foher.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			StarTianqin.this.finish();
			break;
		case R.id.btn_light_foher:
			// This button only shows a toast; gifts are sent from Btlaing.
			showToast("敬请期待");
			break;

		default:
			break;
		}

	}

	/**
	 * 获取用户Name
	 * 
	 * @param userId
	 * @param toUserId
	 */
	private void getUserName(String userId, String toUserId) {
		Request request = RequestMaker.getInstance().getUserRequest(userId, toUserId);
		SoftApplication.softApplication.requestNetWork(request,
				new HttpRequestAsyncTask.OnCompleteListener<OtherResponse>() {
			@Override
			public void onComplete(OtherResponse result, String resultString) {
				if (result != null) {
					LogUtil.log("state" + result.state);
					if ("1".equalsIgnoreCase(result.state)) {

					}

				}
			}
		});

	}

	private TextView monery_text;
	private TextView star_docnment;
	private TextView Timedianliang;
	private String Hnumberstar;

	/**
	 * 获取星座数据
	 * 
	 * @param user_id
	 * @param con_id
	 */
	private void getDataStar(String user_id, final int con_id) {
		Request request = RequestMaker.getInstance().getStarInfoRequest(user_id);
		SoftApplication.softApplication.requestNetWork(request,
				new HttpRequestAsyncTask.OnCompleteListener<XingZuoResponse>() {

			@Override
			public void onComplete(XingZuoResponse result, String resultString) {

				if (result != null) {
					if ("1".equalsIgnoreCase(result.state)) {
						LogUtil.log("state" + result.state);
						// get(con_id - 1) needs con_id between 1 and the list size; for 1 it reads
						// the first entry.
						starName.setText(String.valueOf(result.xingzuo.get(con_id - 1).cons_name));
						monery_text.setText(String.valueOf(result.xingzuo.get(con_id - 1).cons_value + "星币"));
						Date date = new Date();
						// The pattern gives a year-month-day string for today and, after one
						// calendar day is added, for tomorrow. The two are joined by a full-width
						// dash.
						DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						String today = format.format(date);
						Calendar ca = Calendar.getInstance();
						ca.setTime(date);
						ca.add(Calendar.DATE, 1);
						date = ca.getTime();
						String Nextday = format.format(date);

						Timedianliang.setText(today + "－" + Nextday);
						star_docnment.setText(String.valueOf(result.xingzuo.get(con_id - 1).cons_text));
						// Only the first fixed_star entry is read, and IsHstar shows it only when
						// the screen was opened for a fixed star.
						String fxd_name2 = result.Hstar.get(0).fxd_name;

						StarTianqin.this.fxd_name = fxd_name2;
						String fxd_value = result.Hstar.get(0).fxd_value;
						String fxd_text = result.Hstar.get(0).fxd_text;

						IsHstar(StarTianqin.this.fxd_name, fxd_value, fxd_text);

						LogUtil.log(fxd_name2 + "hhhhhhhhhhhhhhhhhhhhhhhhh");

					}

				}
			}
		});

	}

	/**
	 * When lieren names R.id.BtHstar, this overwrites the constellation values with the fixed
	 * star's name, text and count-based price, and hides the time row. Otherwise it only hides the
	 * count.
	 */
	private void IsHstar(String name, String value, String text) {

		Intent intent = getIntent();
		stringExtra = intent.getStringExtra("lieren");
		Nickname = intent.getStringExtra("nickname");
		if (stringExtra.equals(String.valueOf(R.id.BtHstar))) {
			Hnumber.setVisibility(View.VISIBLE);
			ll_dianliang_time.setVisibility(View.GONE);

			String Hnumber2 = intent.getStringExtra("Hnumber");

			// Drops the last character of the extra, so "12" plus one trailing character gives
			// "12". An empty extra makes substring throw.
			Hnumberstar = Hnumber2.substring(0, Hnumber2.length() - 1);

			Hnumber.setText("恒星数量:" + Hnumberstar + "颗");
			int parseInt = Integer.parseInt(value);
			int parseInt2 = Integer.parseInt(Hnumberstar);
			// Price is the per-star value times the count, so fxd_value "50" with count "12" gives
			// 600. If either string is not a plain integer, parseInt throws.
			int star_value = parseInt * parseInt2;
			starName.setText(String.valueOf(name));

			monery_text.setText(String.valueOf(star_value) + "星币");
			star_docnment.setText(String.valueOf(text));
		} else {

			Hnumber.setVisibility(View.GONE);
		}

	}

	/**
	 * 打赏
	 * 
	 * @param userId
	 * @param toUserId
	 * @param toUserFlag
	 * @param conIndex
	 * @param giftNumber
	 */
	private void getUsergive(String userId, String toUserId, String toUserFlag, String conIndex, String giftNumber) {
		// The arguments go straight into the request. A reply state other than "1" shows the
		// reply's msg.
		Request request = RequestMaker.getInstance().getSendSongLiRequest(userId, toUserId, toUserFlag, conIndex,
				giftNumber);
		SoftApplication.softApplication.requestNetWork(request,
				new HttpRequestAsyncTask.OnCompleteListener<SongLiResponse>() {
			@Override
			public void onComplete(SongLiResponse result, String resultString) {
				if (result != null) {
					LogUtil.log("state" + result.state);
					if ("1".equalsIgnoreCase(result.state)) {
						LogUtil.log(result + "rrrrrrrrrrrrrrrr");
						// The branch follows the toUserFlag argument, not the reply: "2" opens
						// AnimationActivity with lieren as animId, and any other flag shows
						// giftNumber in a toast.
						if ("2".equals(toUserFlag)) {
							Intent intent2 = new Intent(StarTianqin.this, AnimationActivity.class);
							intent2.putExtra("animId", lieren);
							intent2.putExtra("Avatar", Avatar);

							startActivity(intent2);
						} else {
							Toast.makeText(StarTianqin.this, "赠送成功，赠送数量为:" + giftNumber, Toast.LENGTH_LONG).show();
						}
					} else {
						showToast(result.msg);
					}

				}
			}
		});

	}

	public void Btlaing(View v) {
		// 用于判断恒星
		// The gift is sent here, on confirm: a constellation as type 2 with its con_id, a fixed
		// star as type 1 with the count; the animation or the toast follows the reply.
		String userId = SoftApplication.softApplication.getUserId_2();

		// Hnumberstar is set only in IsHstar, once the star-info reply arrives. A fixed-star send
		// made before then passes null as the count.
		if (!lieren.equals(String.valueOf(R.id.BtHstar))) {
			getUsergive(userId, user_Id, String.valueOf(2), String.valueOf(con_Id), null);
		} else {
			getUsergive(userId, user_Id, String.valueOf(1), String.valueOf(con_Id), Hnumberstar);

		}

	}

	/**
	 * Stores the receiver id, avatar and nickname in statics. Call it before starting the
	 * activity, since initView reads them.
	 */
	public static void setData(String userid, String avatar, String Nickname) {
		user_Id = userid;
		Avatar = avatar;
		StarTianqin.Nickname = Nickname;
		LogUtil.log(StarTianqin.Nickname + "tttttttttttttttttttttttt");
	}

	public static void setId(int Id) {

		con_Id = Id;

	}

}
