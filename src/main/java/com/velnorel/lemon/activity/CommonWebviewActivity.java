/*
 * Shows a web page in a WebView under a header whose title comes from the intent, defaulting to
 * '用户协议' when empty. For the title '素质评价', the page address needs a value fetched first: loadData
 * asks ClientRequestPresenter with a client id, and onSuccess appends the result to the base url
 * before loading. Other titles load the base url directly. A loading view and a loading dialog
 * cover the page; the page-finished hook hides the view, the progress hook dismisses the dialog,
 * and a failed fetch removes both.
 */
package com.velnorel.lemon.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnorel.lemon.R;
import com.velnorel.lemon.presenter.ClientRequestPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.presenter.LoadCallback;

@ContentView(R.layout.activity_common_webview)
public class CommonWebviewActivity extends BaseActivity implements LoadCallback {

    @ViewInject(R.id.web_view)
    private WebView webView;
    @ViewInject(R.id.header_view)
    private HeaderView headerView;

    /**
     * Set by onReceivedError; once it is true, the progress hook dismisses the dialog at any
     * progress.
     */
    private boolean pageError;

    @ViewInject(R.id.fl_loading)
    private View loadingView;

    private String url;

    private String logTag = getClass().getSimpleName();

    private ClientRequestPresenter webPresenter;
    /**
     * Result of the client request; while it is empty, links clicked on the '素质评价' page start the
     * request again instead of navigating.
     */
    private String resultParam;
    private String title;

    private void loadData() {
        String clientId = getIntent().getStringExtra("arguments_three");
        webPresenter = new ClientRequestPresenter(this);
        webPresenter.setCallback(this);
        webPresenter.setClientId(clientId);
        webPresenter.start();
    }

    private void setupWebView() {
        showLoadingDialog();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false

        // 设置插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);//允许DOM存储数据
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口，使html界面自适应屏幕
        
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {// 页面加载完成
                super.onPageFinished(view, url);
                hideLoading();
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {// 网页加载失败
                // Only host lookup, missing file, timeout and proxy authentication errors set the
                // flag; any other error clears it.
                if (errorCode == ERROR_HOST_LOOKUP
                        || errorCode == ERROR_FILE_NOT_FOUND
                        || errorCode == ERROR_TIMEOUT
                        || errorCode == ERROR_PROXY_AUTHENTICATION)
                    pageError = true;
                else
                    pageError = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than proceeding with it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if("素质评价".equals(title) && TextUtils.isEmpty(resultParam)){
                    loadData();
                }else{
                    webView.loadUrl(url);
                }
                // Returning true tells the WebView that the URL was handled here, so the WebView
                // does not navigate on its own.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is dismissed at 90 percent progress, which can come before the
                // page-finished hook hides the loading view.
                if (newProgress >= 90 || pageError) {// 网页加载完成
                    dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        url = getIntent().getStringExtra("arguments_one");
        title = getIntent().getStringExtra("arguments_two");
        headerView.setText(R.id.header_title, TextUtils.isEmpty(title) ? "用户协议" : title)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        setupWebView();
        if("素质评价".equals(title)){
            loadData();
        }else{
            webView.loadUrl(url);
        }
        // Both the dialog from setupWebView and this loading view stay up until the page finishes
        // or the request fails.
        showLoading();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onStartLoad() {

    }

    public void handleResult2(CommonStringRespones o) {
        if(o.isSuccess()){
            resultParam = o.result;
            Log.e(logTag, "onSuccess: " + url + resultParam);
            // The fetched value is appended URL-encoded, with no separator added.
            webView.loadUrl(url + android.net.Uri.encode(resultParam));
        }else{
            // On a failed result, the error message is toasted and both loading indicators are
            // removed.
            com.vondear.rxtool.view.RxToast.normal(o.errorMessage);
            hideLoading();
            dismissLoadingDialog();
        }

    }

    @Override
    public void onSuccess(Object o) {
        handleResult2((CommonStringRespones) o);
    }

    @Override
    public void onFailed(boolean showToast, String message) {
        // The message is toasted only when the presenter asks for it, but both indicators are
        // removed either way.
        if(showToast){
            com.vondear.rxtool.view.RxToast.normal(message);
        }
        hideLoading();
        dismissLoadingDialog();
    }
}
