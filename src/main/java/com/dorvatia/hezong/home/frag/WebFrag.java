/*
 * Shows a fixed web page in a pull-to-refresh web view, and every refresh reloads that page. View
 * setup enables JavaScript, sets UTF-8 as the default text encoding and starts a refresh. Each
 * onRefresh calls loadingData, which loads the address and installs a client whose onPageFinished
 * ends the refresh.
 */
package com.dorvatia.hezong.home.frag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseFragment;
import com.rallerel.pullToRefresh.PullToRefreshBase;
import com.rallerel.pullToRefresh.PullToRefreshWebView;

public class WebFrag extends BaseFragment implements PullToRefreshBase.OnRefreshListener<WebView> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContenLayout(R.layout.frag_web);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        webView = (PullToRefreshWebView) findById(R.id.webview);
        webView.setOnRefreshListener(this);
        WebSettings setting = webView.getRefreshableView().getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("utf-8");
        webView.setRefreshing();
    }

    @Override
    public void initDataAfterOnCreate() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        loadingData();
    }

    private void loadingData() {
        String url = "http://www.baidu.com";
        webView.getRefreshableView().loadUrl(url);
        // A new client is installed on each refresh, after loadUrl has already been called.
        webView.getRefreshableView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the pull indicator only once the page has finished loading, so it stays
                // visible for the whole load.
                webView.onRefreshComplete();
                super.onPageFinished(view, url);
            }
        });

    }
}
