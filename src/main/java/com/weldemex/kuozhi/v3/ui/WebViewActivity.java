/*
 * Builds a WebView in code, turns JavaScript on and loads the address passed under WEB_URL.
 */
package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

/**
 * A web page: the "web_url" extra in a WebView.
 */
public class WebViewActivity extends BaseActivity {
    public static final String WEB_URL = "web_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this WebView rather
        // than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(WEB_URL));
    }
}
