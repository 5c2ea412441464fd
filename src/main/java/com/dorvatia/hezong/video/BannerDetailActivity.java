/*
 * Shows a web page in a WebView, taking its address from the "image_link" intent extra, under a
 * title bar whose left icon closes the screen. The address is read in dealLogicBeforeInitView and
 * loaded in dealLogicAfterInitView, so those two must run in that order, with initView between
 * them to find the WebView. A progress dialog is shown while each page loads.
 */
package com.dorvatia.hezong.video;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;

public class BannerDetailActivity extends BaseActivity {


    private TextView tv_title;
    private ImageView iv_left;
    private WebView wb_banner_activity;


    private String image_title;
    private String image_link;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_banner_detail);
    }

    @Override
    public void dealLogicBeforeInitView() {
        image_link = getIntent().getStringExtra("image_link");
    }

    @Override
    public void initView() {
        tv_title= (TextView) findViewById(R.id.tv_title);
        iv_left= (ImageView) findViewById(R.id.iv_left);
        wb_banner_activity= (WebView) findViewById(R.id.wb_banner_activity);
        // JavaScript is turned on so that scripted pages in the link can run inside the view.
        wb_banner_activity.getSettings().setJavaScriptEnabled(true);

        tv_title.setText(image_title);
        iv_left.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

        wb_banner_activity.loadUrl(image_link);
        // A custom WebViewClient keeps link navigation inside this WebView. Each page start shows
        // the progress dialog and each finish dismisses it, so a redirect opens and closes it
        // again.
        wb_banner_activity.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Only the left icon is handled, and it closes the activity; clicks from any other view are
     * ignored.
     */
    @Override
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }

    }



}
