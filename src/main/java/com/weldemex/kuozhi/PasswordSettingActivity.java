/*
 * Shows the server's security settings page in a WebView, signed in with the app's API token, and
 * uses injected JavaScript to open the pay-password form. Through a JavaScript bridge the page can
 * hide the loading dialog and close the screen. Request interception swaps in a local stylesheet
 * and watches for the reset request so it can check for a success notice. The loading dialog is
 * created and shown in initView, then dismissed by the page or in onDestroy.
 */
package com.weldemex.kuozhi;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldemex.kuozhi.clean.module.base.BaseActivity;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;

import java.io.InputStream;

public class PasswordSettingActivity extends BaseActivity {
    /**
     * Created in initView before the page loads, and also used by the bridge and by onDestroy.
     */
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the activity content with a WebView built here. The bridge and the client are
     * attached before loadUrl so they are ready for the first page.
     */
    private void initView() {
        getSupportActionBar().setTitle("设置支付密码");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final WebView webView = new WebView(getBaseContext());
        setContentView(webView);
        String token = ApiTokenUtil.getTokenString(getBaseContext());
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new AndroidObj(),"AndroidObj");
        loadDialog = LoadDialog.create(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads into this same WebView and true is returned, so navigation
                // never leaves the screen.
                view.loadUrl(url);
                return true;
            }
            // This runs after every page load, not only the first, so the injected click repeats
            // on each finished page.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Opens the pay password form on the security page, then hides the loading dialog
                view.loadUrl("javascript:document.getElementsByClassName('btn cd-btn cd-btn-ghost-default')[1].click();window.AndroidObj.hideLoad();");
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
                WebResourceResponse webResourceResponse = null;
                if (url.endsWith("settings/reset_pay_password")) {
                    // After the form is submitted, close the page if the success notice shows two
                    // seconds later
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl("javascript:if(document.getElementsByClassName('notify-content')[0].innerText.indexOf('密码成功') != -1) {window.AndroidObj.exit();};");
                        }
                    }, 2000);
                }
                // Serve the stylesheet from the app's assets
                if (url.contains("bootstrap.css")) {
                    webResourceResponse = new WebResourceResponse("text/css", "utf-8", getCssInputStream());
                } else {
                    Log.d("WebResourceResponse", url);
                    webResourceResponse = super.shouldInterceptRequest(view, url);
                }

                return webResourceResponse;
            }
        });

        loadDialog.show();
        // autoLogin receives a goto address and the token. The format puts the security page first
        // and the token second, matching its two %s slots.
        webView.loadUrl(String.format("https://school.example/mapi_v2/Mobile/autoLogin?goto=%s&token=%s","https://school.example/settings/security",token));
    }

    class AndroidObj {
        @JavascriptInterface
        public void exit(){
            showToast("修改成功！");
            finish();
        }
        @JavascriptInterface
        public void hideLoad(){
            if(null != loadDialog){
                loadDialog.dismiss();
            }
        }
    }

    /**
     * Opens bootstrap.css from the app assets. Any exception leaves the result null, and that null
     * is then passed on as the response body.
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
        // Dismissing a dialog that is still showing keeps it from outliving the destroyed
        // activity's window.
        if(loadDialog != null && loadDialog.isShowing()){
            loadDialog.dismiss();
        }
    }
}
