/*
 * Shows a web page full screen inside a WebView, with a title bar holding back, close and share
 * controls. onCreate reads the target address from the launching Intent and adds an http scheme if
 * it lacks one. It configures the WebView, wires progress and title callbacks, loads the page and
 * exposes JsBridge to page scripts under the name "api". Page scripts call the bridge, and
 * getUidAndToken routes through the handler to push the user id back into the page. Back
 * navigation walks the WebView history before finishing the activity.
 */
package com.velnorel.lemon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.LogUtils;
import com.velnorel.lemon.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

/**
 * 网页的加载Activity
 */
@SuppressLint("SetJavaScriptEnabled")
@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Bar holding the title, back, share and close controls; onCreate hides it whenever no title
     * was supplied.
     */
    @ViewInject(R.id.rl_title)
    RelativeLayout  titleLayout;
    //返回按钮
    @ViewInject(R.id.webview_back_img)
    private ImageView backImg;
    //标题
    @ViewInject(R.id.webview_title_txt)
    private TextView titleTxt;
    //分享
    @ViewInject(R.id.webview_share_img)
    private ImageView shareImg;
    //关闭
    @ViewInject(R.id.webview_close_txt)
    private TextView closeTxt;
    //WebView
    @ViewInject(R.id.webview_activity_webview)
    private  WebView webView;
    //进度条
    @ViewInject(R.id.webview_progressbar)
    private ProgressBar progressBar;
    //加载的网页URL
    private String webUrl;

    //网页的标题
    private String webTitle;

    /**
     * Read once in onCreate; the handler later reads its user id to answer getUidAndToken
     * requests.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(activity);
        webUrl=getIntent().getStringExtra("web_url");
        if(!webUrl.startsWith("http")){
            webUrl="http://"+webUrl;
        }
        userInfo=UserInfoBean.getInstance(activity);
        // A caller-supplied title is shown right away and the share icon is hidden; without it,
        // webTitle stays null and the bar is hidden below.
        if(getIntent().getExtras().containsKey("web_title")){
            webTitle=getIntent().getStringExtra("web_title");
            titleTxt.setText(webTitle);
            shareImg.setVisibility(View.GONE);
        }else if(getIntent().getExtras().containsKey("tc_bean")){

        }
        // This leaves the title bar visible only when a non-empty title came in the Intent.
        if(TextUtils.isEmpty(webTitle)){
            titleLayout.setVisibility(View.GONE);
        }
        //初始化
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Starts rendering at 25 percent scale, which works together with the wide viewport and
        // overview mode set above.
        webView.setInitialScale(25);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);	//加载完网页进度条消失
                } else {
                    // Brings the bar back when a later navigation starts after an earlier load
                    // reached 100 and hid it.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);	//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            /* (non-Javadoc)
             * @see android.webkit.WebChromeClient#onReceivedTitle(android.webkit.WebView, java.lang.String)
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!StringUtils.isEmpty(title)) {
                    // Page titles replace the text for every loaded address except one fixed page
                    // address.
                    if(!webUrl.equals("http://www.school-platform.example/registerAgreement.html")){
                        titleTxt.setText(title);
                    }
                }

            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView rather than handing
                // the address to another app.
                return false;
            }
        });

        webView.loadUrl(webUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach JsBridge's annotated methods as api.methodName().
        webView.addJavascriptInterface(new JsBridge(), "api");
        backImg.setOnClickListener(this);
        closeTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.webview_close_txt:
                finish();
                break;
            case R.id.webview_back_img:
                // Back first steps through the page history and only closes the activity when no
                // earlier page exists.
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.webview_share_img:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources once the activity is torn down.
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same history-first behaviour as the back icon; other keys
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * WebView calls these annotated methods on its own background thread, not the UI thread.
     */
    public class JsBridge{
        @JavascriptInterface
        public void getUidAndToken(){   //获取户id
            // Message 0 hands the request to the handler, which runs on the main thread where the
            // WebView may be touched.
            handler.sendEmptyMessage(0);
        }
        @JavascriptInterface
        public void closeWebView(){   //关闭当前页面
            finish();
        }

        @JavascriptInterface
        public void toUserInfo(String jsonString){
            LogUtils.info("","jsonString:"+jsonString);
            try {
                JSONObject jsonObject=new JSONObject(jsonString);
                // getString throws when "targetUid" is missing; the catch below logs the error and
                // nothing is launched.
                String id=jsonObject.getString("targetUid");
                if(!StringUtils.isEmpty(id)){
                    Intent intent=new Intent(activity, LabelSelectContactsActivity.class);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                LogUtils.info("","toUserInfo error:"+e.getMessage());
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                // 只把用户id交给本页所在站点的网页
                if(webView!=null && webView.getUrl()!=null
                        && TextUtils.equals(Uri.parse(webUrl).getHost(), Uri.parse(webView.getUrl()).getHost())){
                    // The user id is placed inside single quotes in a javascript: URL that calls
                    // the page's setUidAndToken function, with an empty string as the second
                    // argument.
                    webView.loadUrl("javascript:setUidAndToken('"+userInfo.getUserId()+"','')");
                }
            }
        }
    };
}
