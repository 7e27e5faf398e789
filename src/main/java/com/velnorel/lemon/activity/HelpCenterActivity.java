/*
 * Shows a help page in a WebView. The ContentView annotation and ViewUtils.inject supply the
 * layout and views. If the intent carries a HelpCenterBean, its URL is loaded directly; otherwise
 * helper.json is requested and the URL it returns is loaded. Every URL passes through loadHelpUrl,
 * which accepts only http and https before it sets up the WebView and loads the page.
 */
package com.velnorel.lemon.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.HelpCenterBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

import jiguang.chat.api2.HttpHelper;

@ContentView(R.layout.activity_help_center)
public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.header_view)
    HeaderView headerView;
    @ViewInject(R.id.help_center_back)
    private ImageView backButton;
    @ViewInject(R.id.webview_id)
    private WebView webView;
    HelpCenterBean helpCenter;

    /**
     * Only the back image is wired here; the header's back button is set in onCreate.
     */
    private void bindEvents() {
        backButton.setOnClickListener(this);
    }

    private void loadHelpUrl(String url) {
        if (!isWebUrl(url)) {
            return;
        }
        //获取WebSettings
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Turns on DOM storage for pages that use localStorage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //是否允许访问文件
        webSettings.setAllowFileAccess(false);
        //启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webSettings.setAllowFileAccessFromFileURLs(false); // 是否允许通过file url加载的Javascript读取其他的本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false); // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)

        webSettings.setSupportZoom(true);// 设置支持缩放
        // 根据DPI设置页面的初始缩放级别
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Maps screen density to a default zoom: 240, 320 and 213 dpi get FAR, 120 dpi gets CLOSE,
        // and 160 dpi or any other value, such as 480, gets MEDIUM.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:// 240dpi
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:// 160dpi
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_LOW:// 120dpi
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case DisplayMetrics.DENSITY_XHIGH:// 320dpi
            case DisplayMetrics.DENSITY_TV:// 213dpi
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            default:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }

        // setMixedContentMode only exists from API 21. NEVER_ALLOW blocks http subresources inside
        // an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Turns off long-press on the page and draws the WebView with a hardware layer.
        webView.setLongClickable(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.loadUrl(url);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        // getScheme returns null for a string with no scheme, and equalsIgnoreCase(null) is false,
        // so such input is rejected. The check ignores case, so "HTTPS" passes.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void requestHelpCenter() {
        String path = AppUrls.buildUrl("helper.json", null);
        // LoadingCallback2 parses the body into HelpCenterBean; getData is read only after
        // super.onSuccess has run.
        HttpHelper.get(path, new HttpHelper.LoadingCallback2<HelpCenterBean>(activity, HelpCenterBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                HelpCenterBean responseBean = getData();
                responseBean.isSign();
                // The page loads only when both the help entry and its URL are present; otherwise
                // the WebView stays empty.
                if (null != responseBean.getHelp() && null != responseBean.getHelp().getUrl()) {
                    loadHelpUrl(responseBean.getHelp().getUrl());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_center_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        bindEvents();

        // A bean passed in by the caller skips the network request completely.
        helpCenter = (HelpCenterBean) getIntent().getSerializableExtra("HelpCenterBean");
        if (helpCenter != null) {
            loadHelpUrl(helpCenter.getHelp().getUrl());
        } else {
            requestHelpCenter();
        }
        // Both the header's back button and help_center_back close the screen.
        headerView.setText(R.id.header_title, R.string.help_center).setOnClickListener(R.id.header_left_btn, v->finish());
    }
}
