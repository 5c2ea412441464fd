/*
 * Popup list of three live-room switches for beauty, flash and camera flip. Their on/off state is
 * kept in optionStates, indexed by list position in step with onIcons and offIcons, so those
 * arrays must follow the order of options. Clicking a row flips its state, repaints its icon and
 * text colour, and calls the matching LiveOptionsHandler method; flipping the camera while flash
 * is on first turns flash off through the handler. The constructor measures the content once so
 * showAbove can centre the popup above an anchor view.
 */
package com.dorvatia.hezong.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.adapter.TBaseAdapter;
import com.dorvatia.hezong.listener.LiveOptionsHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播界面中更多选项的弹出列表
 * 
 */
public class MoreLiveOptionsPopUpWindow extends PopupWindow {
	private ListView listView;
	private Context context;
	private ArrayList<LiveOption> options = new ArrayList<LiveOption>();
	private OptionsAdapter adapter;
	/**
	 * Stays null in the AttributeSet constructor, which also builds no list or adapter.
	 */
	private LiveOptionsHandler optionListener = null;
	private View rootView;
	private int[] onIcons = new int[] { R.drawable.beautyon, R.drawable.freshlight_on, R.drawable.switch_on };
	private int[] offIcons = new int[] { R.drawable.beautyoff, R.drawable.freshlight_off, R.drawable.switch_off };

	/**
	 * Starting states by position: beauty on, flash off, flip on.
	 */
	private boolean[] optionStates = new boolean[] { true, false, true };
	int contentWidth;
	int contentHeight;

	public MoreLiveOptionsPopUpWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	public MoreLiveOptionsPopUpWindow(Context context, LiveOptionsHandler optionListener) {
		super(context);
		this.context = context;
		this.optionListener = optionListener;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.popupwindow_moreliveoptions, null);
		listView = (ListView) rootView.findViewById(R.id.lv_showmoreoptions);
		options.add(new LiveOption(R.drawable.live_beautyset_selector, "美颜"));
		options.add(new LiveOption(R.drawable.live_flashlight_selector, "闪光灯"));
		options.add(new LiveOption(R.drawable.live_camera_selector, "翻转"));

		adapter = new OptionsAdapter(this.context, options);
		listView.setAdapter(adapter);

		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background drawable is set, which older platform versions need before outside touches
		// dismiss a PopupWindow.
		setBackgroundDrawable(new BitmapDrawable());

		// measure(0, 0) uses an unspecified spec, giving wrap-content sizes that are read before
		// the popup is shown.
		rootView.measure(0, 0);
		listView.measure(0, 0);
		// The popup is 60 pixels wider than the list, and its height is the measured root height.
		contentWidth = listView.getMeasuredWidth() + 60;
		contentHeight = rootView.getMeasuredHeight();
		setWidth(contentWidth);
	}

	public final void showAbove(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Centres horizontally on the anchor; an anchor at x 500 with width 100 and a contentWidth
		// of 200 gives 500 + 50 - 100 = 450, and yOffset puts the popup's bottom at the anchor's
		// top.
		int xOffset = location[0] + anchor.getMeasuredWidth() / 2 - contentWidth / 2;
		int yOffset = location[1] - contentHeight;
		showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset);
	}

	/**
	 * One row's icon resource and label.
	 */
	public final class LiveOption {
		public LiveOption(int iconRes, String label) {
			this.iconRes = iconRes;
			this.label = label;
		}

		int iconRes;
		String label;
	}

	private final class OptionsAdapter extends TBaseAdapter<LiveOption> {
		public OptionsAdapter(Context context, List<LiveOption> data) {
			super(context, data);
		}

		@Override()
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_liveroom_showmoreoptions, null);

				holder.label = (TextView) convertView.findViewById(R.id.tv_content);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// list is the data handed to TBaseAdapter, here the three options.
			LiveOption item = list.get(position);
			holder.label.setText(item.label);
			// Final copy of the row so the click listener repaints the same view.
			final View rowView = convertView;
			// Paints the row from its stored state, white text for on and gray for off.
			if (optionStates[position]) {
				((ImageView) convertView.findViewById(R.id.iv_icon)).setBackgroundResource(onIcons[position]);
				((TextView) convertView.findViewById(R.id.tv_content)).setTextColor(Color.WHITE);

			} else {
				((ImageView) convertView.findViewById(R.id.iv_icon)).setBackgroundResource(offIcons[position]);
				((TextView) convertView.findViewById(R.id.tv_content)).setTextColor(Color.GRAY);

			}
			// A fresh listener is set on every bind, capturing the position this row now shows.
			convertView.setOnClickListener(new View.OnClickListener() {// listview中item的点击监听器

						@Override
						public void onClick(View v) {
							// State is flipped before the repaint and before the handler call, so
							// both see the new value.
							optionStates[position] = !optionStates[position];
							if (optionStates[position]) {
								((ImageView) rowView.findViewById(R.id.iv_icon)).setBackgroundResource(onIcons[position]);
								((TextView) rowView.findViewById(R.id.tv_content)).setTextColor(Color.WHITE);
							} else {
								((ImageView) rowView.findViewById(R.id.iv_icon)).setBackgroundResource(offIcons[position]);
								((TextView) rowView.findViewById(R.id.tv_content)).setTextColor(Color.GRAY);
							}

							switch (position) {
							case 0:// 美颜
								optionListener.toggleBeauty();
								break;
							case 1:// 闪光灯
								optionListener.toggleFlash();
								break;
							case 2:// 翻转镜头
								// Flash is turned off in state and through the handler before the
								// camera is switched.
								if (optionStates[1]) {
									// 禁用闪光灯
									optionStates[1] = false;
									optionListener.toggleFlash();
									// 背景变化
									View vw = listView.getChildAt(1);
									if (optionStates[1]) {
										((ImageView) vw.findViewById(R.id.iv_icon)).setBackgroundResource(onIcons[1]);
										((TextView) vw.findViewById(R.id.tv_content)).setTextColor(Color.WHITE);
									} else {
										((ImageView) vw.findViewById(R.id.iv_icon)).setBackgroundResource(offIcons[1]);
										((TextView) vw.findViewById(R.id.tv_content)).setTextColor(Color.GRAY);
									}
								}
								// Switched on every flip click, whether or not flash was on.
								optionListener.switchCamera();
								break;
							default:
								break;
							}
						}
					});
			return convertView;
		}

		final class ViewHolder {
			TextView label;
			ImageView icon;
		}
	}
}
