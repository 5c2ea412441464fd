/*
 * Shows a short-lived overlay screen that runs on a fixed timetable set up in onCreate. First it
 * loads the image URL from the "Avatar" extra into UserIco through BitmapUtils. It then posts two
 * delayed messages to its own Handler. At 500 ms the Anim message starts the frame sequence and
 * picks a badge image. At 2000 ms the FINSH message closes the activity.
 */
package com.dorvatia.hezong.popupwindow;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvatia.hezong.R;
import com.lidroid.xutils.BitmapUtils;

public class AnimationActivity extends Activity {

	private ImageView mImageView;// 序列帧动画的图片控件
	private FrameLayout layout_login;
	private ImageView ivAnim;
	private ImageView UserIco;
	private String lieren;
	/**
	 * Message codes: Anim starts the animation and FINSH closes the activity; handleMessage
	 * switches on them.
	 */
	private static final int Anim = 0;
	private static final int FINSH = 1;
	private ImageView final_imageView;
	int[] images;

	/**
	 * Created as a field during construction, so it is bound to the main thread's looper and its
	 * callbacks may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Anim :
				mainanimation();
				// Runs right after the frame sequence is started, so the badge image in ivAnim is
				// set during the same message.
				setbackground();
				break;
			case FINSH :
				finish();
				break;
			default :
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.animationactivity);

		ivAnim = (ImageView) this.findViewById(R.id.anim);

		UserIco = (ImageView) this.findViewById(R.id.UserIco);

		String Avatar = getIntent().getStringExtra("Avatar");

		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.display(UserIco, Avatar);

		// 通过Handler来延时动画的使用
		Message msg = Message.obtain();
		msg.what = Anim;
		// The delays are measured from onCreate, so the animation runs from 500 ms until the
		// finish message arrives at 2000 ms, about 1.5 s.
		handler.sendMessageDelayed(msg, 500);
		Message msg1 = Message.obtain();
		msg1.what = FINSH;
		handler.sendMessageDelayed(msg1, 2000);

	}

	private void setbackground() {

		// Expects the decimal string of one of the listed view ids, for example
		// String.valueOf(R.id.img_renma1). A string that matches none of the branches leaves
		// ivAnim unchanged.
		lieren = getIntent().getStringExtra("animId");
		if (lieren.equals(String.valueOf(R.id.img_lieren1))) {
			ivAnim.setImageResource(R.drawable.bt_lieren);
		} else if (lieren.equals(String.valueOf(R.id.star_tianqin))) {
			ivAnim.setImageResource(R.drawable.bt_tianqin);
		} else if (lieren.equals(String.valueOf(R.id.img_beimian1))) {
			ivAnim.setImageResource(R.drawable.bt_beimian);
		} else if (lieren.equals(String.valueOf(R.id.img_fenghuang1))) {
			ivAnim.setImageResource(R.drawable.bt_fenghuang);
		} else if (lieren.equals(String.valueOf(R.id.img_zuanshi1))) {
			ivAnim.setImageResource(R.drawable.bt_z);
		} else if (lieren.equals(String.valueOf(R.id.img_renma1))) {
			ivAnim.setImageResource(R.drawable.bt_renma);
		} else if (lieren.equals(String.valueOf(R.id.img_nanmian1))) {
			ivAnim.setImageResource(R.drawable.bt_nanmian);
		} else if (lieren.equals(String.valueOf(R.id.img_renyu1))) {
			ivAnim.setImageResource(R.drawable.bt_renyu);
		}

	}

	private void mainanimation() {
		// Views are looked up here rather than in onCreate because this method only runs once the
		// Anim message arrives.
		layout_login = (FrameLayout) this.findViewById(R.id.layout_login);
		mImageView = (ImageView) this.findViewById(R.id.login);
		// The anim1 to anim37 drawables are stored in order at indices 0 to 36, and that order is
		// the frame order SceneAnimation receives.
		images = new int[40];
		images[0] = R.drawable.anim1;
		images[1] = R.drawable.anim2;
		images[2] = R.drawable.anim3;
		images[3] = R.drawable.anim4;
		images[4] = R.drawable.anim5;
		images[5] = R.drawable.anim6;
		images[6] = R.drawable.anim7;
		images[7] = R.drawable.anim8;
		images[8] = R.drawable.anim9;
		images[9] = R.drawable.anim10;
		images[10] = R.drawable.anim11;
		images[11] = R.drawable.anim12;
		images[12] = R.drawable.anim13;
		images[13] = R.drawable.anim14;
		images[14] = R.drawable.anim15;
		images[15] = R.drawable.anim16;
		images[16] = R.drawable.anim17;
		images[17] = R.drawable.anim18;
		images[18] = R.drawable.anim19;
		images[19] = R.drawable.anim20;
		images[20] = R.drawable.anim21;
		images[21] = R.drawable.anim22;
		images[22] = R.drawable.anim23;
		images[23] = R.drawable.anim24;
		images[24] = R.drawable.anim25;
		images[25] = R.drawable.anim26;
		images[26] = R.drawable.anim27;
		images[27] = R.drawable.anim28;
		images[28] = R.drawable.anim29;
		images[29] = R.drawable.anim30;
		images[30] = R.drawable.anim31;
		images[31] = R.drawable.anim32;
		images[32] = R.drawable.anim33;
		images[33] = R.drawable.anim34;
		images[34] = R.drawable.anim35;
		images[35] = R.drawable.anim36;
		images[36] = R.drawable.anim37;

		// The SceneAnimation object is not stored in a field, so nothing here can stop or query it
		// after it is built.
		new SceneAnimation(mImageView, images, 5, AnimationActivity.this,
				layout_login);
	}

}
