/*
 * Popup offering two choices, quitting a PK or quitting the live stream; each one calls the
 * matching QuitLiveListener method and then dismisses. The single-context constructor inflates and
 * measures the content up front, so showNearView can place the popup above the anchor view,
 * right-aligned to it.
 */
package com.dorvatia.hezong.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvatia.hezong.R;

public class QuitLivePopUpWindow extends PopupWindow {

	public interface QuitLiveListener {
		/**
		 * 退出PK
		 */
		void onQuitPk();

		/**
		 * 退出直播
		 */
		void onQuitLive();
	}

	int contentWidth;
	int contentHeight;
	private View contentView;
	private Context context;
	private TextView pkTextView;
	private TextView liveTextView;

	private QuitLiveListener listener;

	public QuitLivePopUpWindow(Context context, AttributeSet set) {
		// This constructor builds no content view, so contentWidth and contentHeight stay 0.
		super(context, set);
		this.context = context;
	}

	public QuitLivePopUpWindow(final Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(this.context).inflate(R.layout.popupwindow_quit, null);
		pkTextView = ((TextView) contentView.findViewById(R.id.tv_quitPK));
		liveTextView = ((TextView) contentView.findViewById(R.id.tv_quitLive));

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Because the popup is focusable and has a non-null background, touches outside it and the
		// back key close it.
		setBackgroundDrawable(new BitmapDrawable());

		// Measuring with 0 specs (UNSPECIFIED) gives the content's natural size before it is
		// shown.
		contentView.measure(0, 0);
		contentWidth = contentView.getMeasuredWidth();
		contentHeight = contentView.getMeasuredHeight();

		pkTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a tap does nothing and the popup stays open.
				if(listener != null) {
					listener.onQuitPk();
					dismiss();
				}
			}
		});

		liveTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onQuitLive();
					dismiss();
				}
			}
		});
	}

	public final void setOnQuitListener(QuitLiveListener listener) {
		this.listener = listener;
	}

	public final void showNearView(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// x puts the popup's right edge 10 pixels past the anchor's right edge, and y puts its
		// bottom at the anchor's top; an anchor at x 600 and width 80 with a popup 200 wide gives
		// x 490.
		showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getMeasuredWidth() + 10 - contentWidth, location[1] - contentHeight);
	}
}
