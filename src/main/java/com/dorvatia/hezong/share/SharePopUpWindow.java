/*
 * Full-width popup with WeChat moments, WeChat friend and Weibo share buttons plus a cancel
 * button. Each share button forwards to a ShareManager and then closes the popup.
 */
package com.dorvatia.hezong.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvatia.hezong.R;

public class SharePopUpWindow extends PopupWindow {
	private TextView cancel;
	/**
	 * Created in handleListener from the context alone; setShareManger can swap in a manager built
	 * with the Weibo objects, which the Weibo button needs.
	 */
	private ShareManager shareManger;
	private ImageView shareFriends, shareWechat, shareMcroBlog;
	private Context mContext;
	private View contentView;
	
	public SharePopUpWindow(Context context) {
		super(context);
		mContext = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.share_popupwindow, null);
		initView();

	}

	private void initView() {
		shareFriends = (ImageView) contentView.findViewById(R.id.iv_circlefriends);
		shareWechat = (ImageView) contentView.findViewById(R.id.iv_wechat);
		shareMcroBlog = (ImageView) contentView.findViewById(R.id.iv_blog);
		cancel = (TextView) contentView.findViewById(R.id.hide_popupwindow);
		handleListener();
	}

	private void handleListener() {
		// The field is always null during construction, so a context-only manager is always made
		// here.
		if (shareManger == null)
			shareManger = new ShareManager(mContext);
		shareFriends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 1 picks moments, matching the moments icon.
				shareManger.wxShare(1);
				dismiss();
			}
		});
		shareWechat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 0 picks a friend chat.
				shareManger.wxShare(0);
				dismiss();
			}
		});
		shareMcroBlog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This works only if setShareManger supplied a manager from the four-argument
				// constructor.
				shareManger.wbShare();
				dismiss();
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
		setAnimationStyle(R.style.popWindow_animation);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * The click listeners read the field when clicked, so a manager set after construction is used
	 * from then on.
	 */
	public void setShareManger(ShareManager manger) {
		shareManger = manger;
	}

}
