/*
 * Shows the "about" web page in a WebView. onCreate first takes a HelpCenterBean passed in the
 * "HelpCenterBean" extra. When that extra is absent, it fetches helper.json and uses the about URL
 * from the response. Both paths call loadWebPage only when the about entry and its URL are
 * non-null; otherwise the WebView stays empty. The back image and the header's left button both
 * close the screen.
 */
package com.velnorel.lemon.activity;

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

@ContentView(R.layout.activity_aboutus)
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.webview_id)
    private WebView webView;
    @ViewInject(R.id.aboutus_back)
    private ImageView backButton;
    HelpCenterBean helpCenter;
    @ViewInject(R.id.header_view)
    HeaderView header;

    /**
     * 加载帮助中心数据后打开“关于”页面
     */
    private void loadHelpCenter() {
        // Requests helper.json with no extra parameters. LoadingCallback2 is built with the
        // HelpCenterBean class, and the parsed bean is read back through getData() once
        // super.onSuccess has run.
        HttpHelper.get(AppUrls.buildUrl("helper.json", null), new HttpHelper.LoadingCallback2<HelpCenterBean>(activity, HelpCenterBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                HelpCenterBean bean = getData();
                if (bean.getAbout() != null && bean.getAbout().getUrl() != null) {
                    loadWebPage(bean.getAbout().getUrl());
                }
            }
        });
    }

    /**
     * 加载页面
     *
     * @param url 页面地址
     */
    private void loadWebPage(String url) {
        // All settings are applied on every call, before loadUrl. This way the page is always
        // loaded with this configuration.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//JS
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存模式
        webSettings.setDomStorageEnabled(true);//dom设置
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);//适应屏幕尺寸
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowFileAccess(true);//允许文件访问
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        // File access stays on, but pages loaded from file URLs may not read other files or reach
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);

        // The default zoom is picked from the screen density read here.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // For example, 120 dpi (DENSITY_LOW) gives CLOSE, 160 dpi gives MEDIUM, and 240 or 320 dpi
        // gives FAR. Any density not listed, such as 480 dpi, keeps the MEDIUM default.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            // TV density (213 dpi) is also mapped to FAR.
            case DisplayMetrics.DENSITY_TV:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
        // The mixed-content setting exists only from API 21. It keeps http resources out of an
        // https page.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Turns off long-press handling on the page.
        webView.setLongClickable(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.loadUrl(url);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutus_back:
                // The back image closes the screen through the shared AppManager instance. The
                // header button uses finish() instead.
                com.galtalin.baselib.AppManager.getInstance().finishActivity(AboutUsActivity.this);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // The extra is null when the caller did not pass a bean, and that case falls through to
        // the network fetch.
        helpCenter = (HelpCenterBean) getIntent().getSerializableExtra("HelpCenterBean");
        // A passed bean skips the network fetch. Its about entry gets the same null checks
        // that loadHelpCenter applies.
        if (helpCenter != null) {//判断该bean是否为空
            if (helpCenter.getAbout() != null && helpCenter.getAbout().getUrl() != null) {
                loadWebPage(helpCenter.getAbout().getUrl());
            }
        } else {
            loadHelpCenter();
        }
        bindClickListeners();
        // Sets the title and makes the header's left button finish the activity.
        header.setText(R.id.header_title, R.string.about_xiaomeng).setOnClickListener(R.id.header_left_btn, v -> finish());
    }
}
