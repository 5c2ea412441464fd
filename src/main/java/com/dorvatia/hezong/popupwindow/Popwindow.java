/*
 * Builds and shows a focusable popup with two panels that take turns inside one FrameLayout: a
 * grid of eight constellation images and a counter for sending stars. Call showPopupWindow first,
 * because it creates the popup and its views and then starts two asynchronous requests. One
 * request writes the balance text. The other stores the xingzuo and hstar2 lists, which the image
 * click handlers read later. Every launch of StarTianqin passes the clicked view's id as the
 * "lieren" extra along with the nickname. The counter panel also passes its text as "Hnumber". The
 * tab handler in onClick rebuilds the frame's contents on each switch.
 */
package com.dorvatia.hezong.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.home.bean.CaiYiBean;
import com.dorvatia.hezong.popupwindow.bean.HengXingBean;
import com.dorvatia.hezong.popupwindow.bean.XingZuoBean;
import com.dorvatia.hezong.popupwindow.parse.StarValueResponse;
import com.dorvatia.hezong.popupwindow.parse.XingZuoResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.video.bean.VideoListBean;

import java.util.List;

public class Popwindow implements OnClickListener {

	/**
	 * Used to inflate layouts, read colors and drawables, show toasts and start activities.
	 */
	private Context context;
	private PopupWindow popupWindow;
	private Button monery_button;
	private TextView monery_text;
	private View contentView;
	private View view;
	private View view2;
	private String to_user_Id;
	private String user_id;
	private VideoListBean videoListBean;
	private ImageView img_beimian;
	/**
	 * Created by the tianqin image click or by the hengxing tab. The other seven image handlers
	 * call setId on it, so they need one of those two to have run first.
	 */
	private StarTianqin tianqin;
	private ImageView star_tianqin;
	private ImageView img_lieren;
	private ImageView img_fenghuang;
	private ImageView img_zuanjue;
	private ImageView img_renma;
	private ImageView img_nanmian;
	private ImageView img_renyu;

	private ImageView Hstar;
	private ImageView HstarAdd;
	private TextView star_text;
	private TextView star_docnment;
	/**
	 * Counter shared by the "-" and "+" listeners; setHstar resets it to 0, so the initial 1 is
	 * replaced before any tap.
	 */
	private int i = 1;
	private Button BtHstar;

	private String nickname;
	private String fxd_text;
	private CaiYiBean caiYiBean;
	private FrameLayout frame;
	private TextView text;
	private TextView text2;

	/**
	 * Both lists stay null until the first successful getDataStar response; each image handler
	 * returns early while xingzuo is null.
	 */
	private List<XingZuoBean> xingzuo;
	private List<HengXingBean> hstar2;

	/**
	 * Only stores its arguments; nothing is inflated or shown until showPopupWindow runs.
	 */
	public Popwindow(Context context, String nickname) {
		this.context = context;
		this.nickname = nickname;
	}

	// 显示popwindow窗口
	public void showPopupWindow(View parent) {

		contentView = LayoutInflater.from(context).inflate(
				R.layout.popupactivity_main, null);

		frame = (FrameLayout) contentView.findViewById(R.id.frame);
		// The error field is declared further down in the class; it is the close button handled in
		// onClick.
		error = (ImageView) contentView.findViewById(R.id.error);

		monery_text = (TextView) contentView.findViewById(R.id.monery_text);
		monery_button = (Button) contentView.findViewById(R.id.monery_button);
		// Runs before the popup exists; view2 is still null here, so only the constellation grid
		// is added.
		setDefaultFragment(frame);

		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);

		popupWindow.setTouchable(true);
		// The interceptor only logs and returns false, so touches continue to the popup's own
		// handling.
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("mengdd", "onTouch : ");

				return false;
			}
		});

		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.ico_cbg3x));

		// The content view's minimum width is passed as the vertical offset for showAtLocation.
		int y = popupWindow.getContentView().getMinimumWidth();
		// 设置popupwindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, y);

		// 设置popupwindow里的按钮的事件
		text = (TextView) contentView.findViewById(R.id.xingzuo);
		text2 = (TextView) contentView.findViewById(R.id.hengxing);
		text.setOnClickListener(this);
		text2.setOnClickListener(this);
		error.setOnClickListener(this);
		monery_button.setOnClickListener(this);

		// This id is reused later when the hengxing tab requests the data again.
		user_id = SoftApplication.softApplication.getUserId_2();

		getStarValue(user_id);

		// Passing false keeps the callback away from star_docnment, which is still null until
		// setHstar binds it. The two requests complete in no guaranteed order.
		getDataStar(user_id, false);

	}

	/**
	 * Inflates a new grid on every call and wires the eight images to fixed indices 0 to 7 of
	 * xingzuo, so all eight clicks only work when the list has at least eight entries. It returns
	 * the added view.
	 */
	private View setDefaultFragment(FrameLayout frame) {

		view = View.inflate(context, R.layout.contentfarme, null);
		star_tianqin = (ImageView) view.findViewById(R.id.star_tianqin);
		img_lieren = (ImageView) view.findViewById(R.id.img_lieren1);
		img_beimian = (ImageView) view.findViewById(R.id.img_beimian1);
		img_fenghuang = (ImageView) view.findViewById(R.id.img_fenghuang1);
		img_zuanjue = (ImageView) view.findViewById(R.id.img_zuanshi1);
		img_renma = (ImageView) view.findViewById(R.id.img_renma1);
		img_nanmian = (ImageView) view.findViewById(R.id.img_nanmian1);
		img_renyu = (ImageView) view.findViewById(R.id.img_renyu1);

		star_tianqin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xingzuo == null)
					return;
				String con_id = xingzuo.get(0).con_id;

				// A con_id that is not a plain integer makes parseInt throw NumberFormatException
				// inside the click.
				int id = Integer.parseInt(con_id);

				// The id goes to this locally built object; the activity that the intent starts
				// receives only the "lieren" and "nickname" extras.
				tianqin = new StarTianqin();
				tianqin.setId(id);

				LogUtil.log(id + "ppppppppppppppp");

				Intent intent = new Intent(context, StarTianqin.class);
				// The extra carries the clicked view's id as a decimal string, the same format
				// AnimationActivity compares its "animId" extra against.
				String lieren = String.valueOf(R.id.star_tianqin);
				intent.putExtra("lieren", lieren);
				intent.putExtra("nickname", nickname);
				context.startActivity(intent);

			}
		});
		img_lieren.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xingzuo == null)
					return;
				// Same flow as the tianqin image, but reads entry 1 and reuses the existing
				// tianqin instead of creating one.
				String con_id = xingzuo.get(1).con_id;

				int id = Integer.parseInt(con_id);
				tianqin.setId(id);

				LogUtil.log(con_id + "2222222222222");

				Intent intent1 = new Intent(context, StarTianqin.class);
				String lieren = String.valueOf(R.id.img_lieren1);
				intent1.putExtra("lieren", lieren);
				intent1.putExtra("nickname", nickname);
				context.startActivity(intent1);

			}
		});
		img_beimian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xingzuo == null)
					return;
				String con_id = xingzuo.get(2).con_id;

				int id = Integer.parseInt(con_id);
				tianqin.setId(id);

				Intent intent1 = new Intent(context, StarTianqin.class);
				String lieren = String.valueOf(R.id.img_beimian1);
				intent1.putExtra("lieren", lieren);
				intent1.putExtra("nickname", nickname);
				context.startActivity(intent1);

			}
		});
		img_fenghuang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xingzuo == null)
					return;
				String con_id = xingzuo.get(3).con_id;

				int id = Integer.parseInt(con_id);
				tianqin.setId(id);
				Intent intent1 = new Intent(context, StarTianqin.class);
				String lieren = String.valueOf(R.id.img_fenghuang1);
				intent1.putExtra("lieren", lieren);
				intent1.putExtra("nickname", nickname);
				context.startActivity(intent1);

			}
		});
		img_zuanjue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xingzuo == null)
					return;
				String con_id = xingzuo.get(4).con_id;

				int id = Integer.parseInt(con_id);
				tianqin.setId(id);

				Intent intent1 = new Intent(context, StarTianqin.class);
				String lieren = String.valueOf(R.id.img_zuanshi1);
				intent1.putExtra("lieren", lieren);
				intent1.putExtra("nickname", nickname);
				context.startActivity(intent1);

			}
		});
		img_renma.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xingzuo == null)
					return;
				String con_id = xingzuo.get(5).con_id;

				int id = Integer.parseInt(con_id);
				tianqin.setId(id);
				Intent intent1 = new Intent(context, StarTianqin.class);
				String lieren = String.valueOf(R.id.img_renma1);
				intent1.putExtra("lieren", lieren);
				intent1.putExtra("nickname", nickname);
				context.startActivity(intent1);

			}
		});
		img_nanmian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xingzuo == null)
					return;
				String con_id = xingzuo.get(6).con_id;

				int id = Integer.parseInt(con_id);
				tianqin.setId(id);
				Intent intent1 = new Intent(context, StarTianqin.class);
				String lieren = String.valueOf(R.id.img_nanmian1);
				intent1.putExtra("lieren", lieren);
				intent1.putExtra("nickname", nickname);
				context.startActivity(intent1);

			}
		});
		img_renyu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xingzuo == null)
					return;
				String con_id = xingzuo.get(7).con_id;

				int id = Integer.parseInt(con_id);
				tianqin.setId(id);
				Intent intent1 = new Intent(context, StarTianqin.class);
				String lieren = String.valueOf(R.id.img_renyu1);
				intent1.putExtra("lieren", lieren);
				intent1.putExtra("nickname", nickname);
				context.startActivity(intent1);

			}
		});

		// Callers clear the frame first, so the new grid becomes its only child.
		frame.addView(view);
		// view2 exists only after the hengxing tab has been opened once; hiding it covers that
		// case.
		if (view2 != null)
			view2.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		return view;
	}

	private ImageView error;

	/**
	 * Handles both tab labels, the balance button and the close icon. Each tab clears the frame,
	 * builds its panel and swaps the two label colors.
	 */
	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.xingzuo:
			// Clearing before re-inflating keeps only one panel in the frame; otherwise grids
			// would pile up on each tab switch.
			frame.removeAllViews();
			setDefaultFragment(frame);// 引入主页, frame为空布局

			text.setTextColor(context.getResources().getColor(R.color.xingzuo));
			text2.setTextColor(context.getResources().getColor(R.color.hengxing));
			break;

		case R.id.hengxing:
			// A fresh object is made on each visit to this tab, and setId(1) runs after the
			// request has only been started.
			tianqin = new StarTianqin();
			frame.removeAllViews();
			setHstar(frame);// 引入横星界面, frame为空布局
			text.setTextColor(context.getResources().getColor(R.color.hengxing));
			text2.setTextColor(context.getResources()
					.getColor(R.color.xingzuo));

			// Passing true makes the callback fill star_docnment, which setHstar has just bound.
			getDataStar(user_id, true);

			tianqin.setId(1);

			break;

		case R.id.monery_button:

			Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show();
			break;

		case R.id.error:
			popupWindow.dismiss();
			break;
		}

	}

	/**
	 * Inflates the counter panel and hides the grid. view is never null here because
	 * showPopupWindow already built the grid. The method returns the new panel.
	 */
	private View setHstar(FrameLayout frame) {

		view2 = View.inflate(context, R.layout.star, null);
		frame.addView(view2);
		Hstar = (ImageView) view2.findViewById(R.id.Hstar);
		HstarAdd = (ImageView) view2.findViewById(R.id.HstarAdd);
		star_text = (TextView) view2.findViewById(R.id.star_text);
		BtHstar = (Button) view2.findViewById(R.id.BtHstar);
		star_docnment = (TextView) view2.findViewById(R.id.star_docnment);

		view.setVisibility(View.GONE);
		view2.setVisibility(View.VISIBLE);
		// 点击"-"减少个数
		Hstar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The count never drops below zero; for example, 1 becomes 0 and a further tap
				// does nothing.
				if (i > 0) {
					i = i - 1;
					star_text.setText(String.valueOf(i) + "颗");
				}

			}
		});
		// 点击"+"添加个数
		HstarAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// i only changes through these listeners and the resets to 0 or 1, so it stays
				// non-negative and each tap adds one.
				if (i >= 0) {
					i = i + 1;
					star_text.setText(String.valueOf(i) + "颗");

				}

			}
		});
		// 点击"送"获取数量
		BtHstar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The whole label is sent, suffix included; after three "+" taps it is "3颗".
				// Before any tap it is whatever text the layout holds.
				String Hnumber = star_text.getText().toString();

				Intent intent = new Intent(context, StarTianqin.class);
				String lieren = String.valueOf(R.id.BtHstar);
				intent.putExtra("lieren", lieren);
				intent.putExtra("Hnumber", Hnumber);
				intent.putExtra("nickname", nickname);
				context.startActivity(intent);
			}
		});
		// Runs after the listeners are set, so each rebuilt panel counts from zero even though the
		// label is not redrawn until a tap.
		i = 0;
		return view2;
	}

	// 获取用户的星币信息
	public void getStarValue(String user_id) {
		Request starRequest = RequestMaker.getInstance().getUserStarRequest(
				user_id);
		SoftApplication.softApplication.requestNetWork(starRequest,
				new HttpRequestAsyncTask.OnCompleteListener<StarValueResponse>() {

					@Override
					public void onComplete(StarValueResponse result,
							String resultString) {

						if (result != null) {

							LogUtil.log("state" + result.state);

							// State "1", compared without regard to case, marks success. A null
							// result or any other state leaves the balance text as the layout set
							// it.
							if ("1".equalsIgnoreCase(result.state)) {
								// For example, an account of 20 displays as "余额:20星币".
								monery_text.setText("余额" + ":" + result.account
										+ "星币");
							}
						}
					}
				});
	}

	// 获取星座信息
	private void getDataStar(String user_id, final boolean isHengxing) {

		Request starInfoRequest = RequestMaker.getInstance()
				.getStarInfoRequest(user_id);
		SoftApplication.softApplication.requestNetWork(starInfoRequest,
				new HttpRequestAsyncTask.OnCompleteListener<XingZuoResponse>() {

					@Override
					public void onComplete(XingZuoResponse result,
							String resultString) {
						if (result != null) {

							if ("1".equalsIgnoreCase(result.state)) {

								// Both lists are replaced on every successful response, so the
								// image handlers always read the latest one.
								xingzuo = result.xingzuo;
								hstar2 = result.Hstar;
								// Used only for logging, but it needs at least three entries; a
								// shorter list throws before fxd_text is set.
								String ID1 = xingzuo.get(2).con_id;

								LogUtil.log("xingzuo" + xingzuo
										+ "xxxxxxxxxxxxx");
								LogUtil.log("ID1" + ID1 + "111111111111111");

								if (isHengxing) {
									// Becomes "" when hstar2 is null or its first entry has empty
									// text; otherwise it is that first entry's text. An empty
									// hstar2 list makes get(0) throw.
									fxd_text = hstar2 == null ? ""
											: TextUtils.isEmpty(hstar2.get(0).fxd_text) ? ""
													: hstar2.get(0).fxd_text;
									star_docnment.setText(String.valueOf(fxd_text));
								}
							}
						}

					}

				});

	}

}
