/*
 * Shows a titled web page whose title and address come from the intent extras title and uri, the
 * ones ShowTagView sends. dealLogicBeforeInitView reads the extras, initView binds the views and
 * shows the title, and dealLogicAfterInitView loads the page; the left icon closes the screen.
 */
package com.dorvatia.hezong.ffmpeg.tag;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;

public class WebViewActivity extends BaseActivity {

    private WebView wb_pinpai_tag;
    private ImageView iv_left;
    private TextView tv_title;
    private String title;
    private String uri;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        uri = intent.getStringExtra("uri");
    }

    @Override
    public void initView() {
        wb_pinpai_tag = (WebView)findViewById(R.id.wb_pinpai_tag);
        iv_left = (ImageView)findViewById(R.id.iv_left);
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_left.setOnClickListener(this);
        tv_title.setText(title);
    }

    @Override
    public void dealLogicAfterInitView() {
        // JavaScript is enabled before loading; an address that is null or not http or https
        // leaves the WebView blank.
        wb_pinpai_tag.getSettings().setJavaScriptEnabled(true);
        if (isWebUrl(uri)) {
            wb_pinpai_tag.loadUrl(uri);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        // The scheme is compared case-insensitively after trimming, so an HTTPS address with
        // leading spaces passes, while file, javascript or scheme-less values return false.
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
