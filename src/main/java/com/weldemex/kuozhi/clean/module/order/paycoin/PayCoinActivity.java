/*
 * Shows the server's virtual-coin recharge page in a WebView, signed in with the app's API token,
 * and clicks the page's recharge button with injected JavaScript. The presenter starts the flow.
 * onCreate sets a layout, creates the loading dialog and calls startPayCoin, which calls back into
 * showPayCoinView to swap in the WebView. The page hides the loading dialog through a JavaScript
 * bridge, and a local stylesheet is served in place of the remote one.
 */
package com.weldemex.kuozhi.clean.module.order.paycoin;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.courseset.BaseFinishActivity;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;

import java.io.InputStream;

public class PayCoinActivity extends BaseFinishActivity<PayCoinContract.Presenter> implements PayCoinContract.View {

    private LoadDialog loadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paycoin_layout);
        mPresenter = new PayCoinPresenter(this);
        // Must be created before startPayCoin, because the presenter calls showPayCoinView right
        // away and that calls loadDialog.show().
        loadDialog = LoadDialog.create(this);
        mPresenter.startPayCoin();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPayCoinView() {
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("充值虚拟币");

        // This WebView replaces the layout set in onCreate as the content view.
        WebView webView = new WebView(getBaseContext());
        setContentView(webView);
        String token = ApiTokenUtil.getTokenString(getBaseContext());
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.addJavascriptInterface(new AndroidObj(),"AndroidObj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("alipays://")){
                    return super.shouldOverrideUrlLoading(view, url);
                }else {
                    view.loadUrl(url);
                }
                return true;
            }

            // Runs after every page load, so the click on the first matching button repeats on
            // each finished page.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Opens the recharge form on the coin page, then hides the loading dialog
                view.loadUrl("javascript:document.getElementsByClassName('btn cd-btn btn-card-danger')[0].click();window.AndroidObj.hideLoad()");
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
                WebResourceResponse webResourceResponse = null;
                // Serve the stylesheet from the app's assets
                if (url.contains("bootstrap.css")) {
                    webResourceResponse = new WebResourceResponse("text/css", "utf-8", getCssInputStream());
                } else {
                    webResourceResponse = super.shouldInterceptRequest(view, url);
                }

                return webResourceResponse;
            }
        });
        loadDialog.show();
        webView.loadUrl(String.format("https://school.example/mapi_v2/Mobile/autoLogin?goto=%s&token=%s",
                "https://school.example/my/coin", token));
    }

    /**
     * Exposed to page scripts as window.AndroidObj. Here it offers only hideLoad.
     */
    class AndroidObj {
        @JavascriptInterface
        public void hideLoad(){
            if(null != loadDialog){
                loadDialog.dismiss();
            }
        }
    }

    /**
     * Opens bootstrap.css from the app assets. Any exception leaves the result null, and that null
     * becomes the response body.
     */
    private InputStream getCssInputStream() {
        InputStream inputStream = null;
        try {
            AssetManager assetManager = getAssets();
            inputStream = assetManager.open("bootstrap.css");
        } catch (Exception e) {

        }
        return inputStream;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing when the activity is destroyed.
        if(loadDialog != null && loadDialog.isShowing()){
            loadDialog.dismiss();
        }
    }
}
