/*
 * Shows a web page in a WebView, with a frame-animation overlay while each page loads.
 * initViewAfterOnCreate enables JavaScript, sets UTF-8 as the default text encoding and hooks the
 * left icon to onClick. initDataAfterOnCreate then reads the url extra, starts loading it and
 * installs a WebViewClient. That client shows the overlay when a page starts and hides it when the
 * page finishes. The back key and the left icon both step back through the WebView history before
 * leaving, using the same canGoBack check.
 */
package com.dorvatia.hezong.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;

public class WebViewAcitivity extends BaseActivity implements View.OnClickListener {
	private WebView webview;
	private View linear_loading;
	private ImageView iv_loading;
	private String content, url;
	private AnimationDrawable anim;
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_webview;
	}

	@Override
	public void initViewAfterOnCreate() {
		webview = findById(R.id.webview);
		linear_loading = findById(R.id.linear_loading);
		iv_loading = findById(R.id.iv_loading);
		WebSettings setting = webview.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDefaultTextEncodingName("utf-8");
		getLeftIV(R.drawable.btn_back_selector).setOnClickListener(this);
	}

	@Override
	public void initDataAfterOnCreate() {
		// The animation is fetched once and reused, so every page start restarts the same drawable
		// instead of creating a new one.
		anim = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.loading_frame);
		intent = getIntent();
		if (intent != null) {
			content = intent.getStringExtra("content");
			url = intent.getStringExtra("url");
			webview.loadUrl(url);
			webview.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return false;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Every navigation passes through here, including links followed inside the
					// page, so the overlay appears for each of them.
					linear_loading.setVisibility(View.VISIBLE);
					iv_loading.setImageDrawable(anim);
					anim.start();

					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					linear_loading.setVisibility(View.GONE);
					if (anim != null) {
						anim.stop();
					}
					super.onPageFinished(view, url);
				}
			});
			
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-up half of a back press is intercepted. When history exists the event is
		// consumed after going back. Otherwise, and for key-down, the event goes to the activity's
		// usual handling.
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left navigation icon steps back through web history, and closes the screen when
		// there is none, as the back key does.
		case R.id.navigation_left_iv:
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				finish();
			}
			break;
		default:
			break;
		}

	}
}
