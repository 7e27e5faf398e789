/*
 * Shows a web app inside a WebView, opened with a base URL, a title and an optional client message
 * id. In onCreate the message is marked read, which posts a sticky EventBus event on success. A
 * presenter is also started, and its success callback passes back a string that buildPageUrl
 * appends, together with user identity parameters, before the page loads. Links are routed:
 * tel/SMS links, file links and image links go to other screens, and all other links load in the
 * same view. File inputs on the page go through ChromeClient, which stores the WebView callback,
 * checks storage permission and shows the upload dialog; onActivityResult later hands the picked
 * URIs to that callback and clears it. The page can also set an accept type and start voice
 * recording through the "Android" JavaScript bridge.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnorel.lemon.R;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.presenter.ClientRequestPresenter;
import com.velnorel.lemon.util.MediaUtils;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.widget.UploadFileForH5;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;
import com.galtalin.baselib.views.RxTextRoundProgressBar;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.activity.RecordVoiceActivity;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.BaseResult;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.model.MessageEvents;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 *描述：应用详情界面
 */
public class AppDetailActivity extends BaseActivity implements LoadCallback {
    /**
     * The view fields are filled by ViewUtils.inject in onCreate, so they are null until then.
     */
    @ViewInject(R.id.header_view)
    HeaderView headerView;
    @ViewInject(R.id.app_web)
    WebView webView;

    @ViewInject(R.id.processbar)
    RxTextRoundProgressBar progressBar;
    /**
     * Loaded in onCreate before the presenter starts, so buildPageUrl can read it once the
     * presenter answers.
     */
    private UserInfoBean userInfo;
    private String baseUrl;
    private String clientMsgId;
    /**
     * Set by onReceivedError and read by ChromeClient.onProgressChanged to hide the progress bar
     * early.
     */
    private boolean pageError;

    /**
     * 进入应用详情
     * launch
     * @param url
     * @param appName
     * @param clientMsgId
     */
    public static void launch(Context context, String url, String appName,String clientMsgId){
        // The extra keys must match the ones onCreate reads back with getStringExtra.
        Intent intent = new Intent(context,AppDetailActivity.class);
        intent.putExtra("web_base_url",url);
        intent.putExtra("web_title",appName);
        intent.putExtra("client_msg_id",clientMsgId);
        context.startActivity(intent);
    }

    private ClientRequestPresenter presenter;
    /**
     * Needs clientMsgId, so onCreate calls it only after reading that extra from the intent.
     */
    private void initPresenter(){
        presenter = new ClientRequestPresenter(this);
        presenter.setClientId(clientMsgId);
        presenter.attachView(this);
        presenter.start();
    }

    /**
     * 标记消息已读
     * @param msgId
     */
    private void markClientMsgRead(final String msgId){
        // Without user info no request is sent and no refresh event is posted.
        if (userInfo == null){
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("userId",userInfo.getUserId());
        params.put("clientMsgId",msgId);
        // The event is posted sticky only when the server sets sign, so a subscriber that
        // registers later still receives it for this clientMsgId.
        HttpHelper.post(AppUrls.buildUrl("phone/updateClientMsgReadStatus", null), params, new HttpHelper.LoadingCallback2<BaseResult>(activity,BaseResult.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                BaseResult res = getData();
                if (res != null && res.sign){
                    //发送更新事件
                    MessageEvents.AffairPageFresh event = new MessageEvents.AffairPageFresh();
                    event.clientMsgId = msgId;
                    EventBus.getDefault().postSticky(event);
                }
            }
        });
    }

    private String buildPageUrl(String token) {
        // Returns null unless the user, the base URL and the token are all present. Missing user
        // fields only show a toast, and the URL is still built with whatever values there are.
        if (userInfo != null && !TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(token)) {
            if (TextUtils.isEmpty(userInfo.getUcId())) {
                ToastUtils.show(AppDetailActivity.this, "用户信息为空");
            }
            if (TextUtils.isEmpty(userInfo.getLoginName())) {
                ToastUtils.show(AppDetailActivity.this, "loginName为空");

            }
            if (TextUtils.isEmpty(token)) {
                ToastUtils.show(AppDetailActivity.this, "token为空");

            }
            if (TextUtils.isEmpty(userInfo.getLoginUserType())) {
                ToastUtils.show(AppDetailActivity.this, "LoginUserType为空");

            }
            return (baseUrl.contains("?") ? (baseUrl + "&uId=") : (baseUrl + "?uId=")) + userInfo.getUcId() + "&lType=account" + "&username=" + Uri.encode(userInfo.getLoginName()) + "&source=rrt" + "&token=" + Uri.encode(token) + "&userType=" + userInfo.getLoginUserType();
        } else {
            return null;
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Some older system WebViews register these bridge objects on their own, so they are
        // removed before the page runs script.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = webView.getSettings();
        // Script and DOM storage are needed by the web app; file-URL pages get no cross-origin or
        // universal access.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkLoads(false);
        settings.setBlockNetworkImage(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // Exposes this activity to page script as window.Android; on API 17 and later only the
        // @JavascriptInterface methods, setFlag and startRecordActivity, can be called.
        webView.addJavascriptInterface(this, "Android");
        webView.setWebChromeClient(new ChromeClient());
    }


    private String tag = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        ViewUtils.inject(this);
        // The loading state is shown before the WebView is configured; no page loads until the
        // presenter reports success.
        showLoading();
        initWebView();

        userInfo = UserInfoBean.getInstance(activity);

        baseUrl = getIntent().getStringExtra("web_base_url");
        String title = getIntent().getStringExtra("web_title");

        //初始化View
        headerView.setText(R.id.header_title,title)
                .setVisible(R.id.close, View.VISIBLE)
                .setOnClickListener(R.id.close, view -> finish())
                .setOnClickListener(R.id.header_left_btn,view -> {
                    // The header back button mirrors onKeyDown: it walks back through the web
                    // history first and closes only when there is none.
                    if (webView.canGoBack()){
                        webView.goBack();
                    }else {
                        finish();
                    }
                });

        clientMsgId = getIntent().getStringExtra("client_msg_id");

        // Only a non-empty id from the launching intent triggers the read-status request.
        if (! TextUtils.isEmpty(clientMsgId)) {
            markClientMsgRead(clientMsgId);
        }
        //初始化Presenter
        initPresenter();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each error overwrites the flag, so a later error of another kind resets it to
                // false.
                pageError = errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_FILE_NOT_FOUND || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理电话和SMS
                if (MediaUtils.handleSmsOrTel(AppDetailActivity.this,url)){
                    return true;
                }
                //处理文件链接
                if (ClickUtils.isFileUrl(url)) {
                    FileReviewActivity.start(activity,url);
                    return true;
                }
                //处理图片格式
                if(ClickUtils.isImageUrl(url)){
                    ArrayList<String> list = new ArrayList<>();
                    list.add(url);
                    ShowPictureActivity.start(activity,list,0);
                    return true;
                }
                //处理其他
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both clients and turns script off so late WebView callbacks no longer reach the
        // finished activity; clearCache(true) also removes the cached files on disk.
        if (null != webView) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
        }
    }
    /**
     * 加载失败
     * @param toast
     * @param message
     */
    @Override
    public void onFailed(boolean toast, String message) {
        // Presenter failures are shown only when the caller asks for a toast.
        if (toast) {
            com.vondear.rxtool.view.RxToast.normal(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes back in the page history first and falls through to the
        // default handling only when there is no history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean captureEnabled;
    /**
     * Offered to the WebView when a result comes back with no intent data, as a camera capture
     * does.
     */
    private Uri cameraUri;
    /**
     * Filled by the openFileChooser overloads, which hand over a single Uri.
     */
    public ValueCallback<Uri> fileChooserCallback;
    /**
     * Filled by onShowFileChooser, which expects an array of Uri.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves results null, and null is passed to the page. When the intent
        // has both, the single data string replaces the ClipData list; with three clip items and
        // no data string, three URIs are sent.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null) {
                results = new Uri[]{cameraUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The WebView callback is answered once and then cleared, so the next file input starts
        // fresh.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    private void handleSingleFileResult(int resultCode, Uri data) {
        // The array callback wins when both are set. On cancel it gets an empty array, while the
        // single callback gets Uri.EMPTY.
        if (filePathCallback != null) {
            //Android5.0以上
            filePathCallback.onReceiveValue(resultCode == RESULT_OK ? new Uri[]{data} : new Uri[]{});
            filePathCallback = null;
            return;
        }
        //Android5.0以下
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(resultCode == RESULT_OK ? data : Uri.EMPTY);
            fileChooserCallback = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //执行逻辑：拿到照片url -> 隐藏dialog ->回显照片
        Uri resultUri = null;
        // A null intent means the picker was cancelled, so the upload dialog is closed.
        if (data != null){
            resultUri = data.getData();
        }else{
            if(uploadDialog != null){
                uploadDialog.dismiss();
            }
        }
        // Results that arrive with no pending WebView callback are ignored.
        if (fileChooserCallback == null && filePathCallback == null) return;
        switch (requestCode) {
            case 1031:
                if (filePathCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(resultUri);
                    fileChooserCallback = null;
                }
                break;
            case 1032://单选照片
                handleSingleFileResult(resultCode, resultUri);
                break;
            case 1033://多选照片
                // With no data or an empty selection nothing is delivered here; the pending
                // callback is answered later by resetFileChooser when the dialog closes.
                if (data == null) return;
                List<Uri> uriList = Matisse.obtainResult(data);
                if (uriList.isEmpty()) return;
                if (filePathCallback != null) {
                    //Android5.0以上
                    Uri[] urls = new Uri[uriList.size()];
                    for (int i = 0;i<uriList.size();i++){

                        urls[i] = uriList.get(i);
                    }
                    filePathCallback.onReceiveValue(urls);
                    filePathCallback = null;
                    //关闭UploadDialog
                    if(uploadDialog != null){
                        uploadDialog.dismiss();
                    }
                }else if (fileChooserCallback != null) {
                    //Android5.0以下
                    fileChooserCallback.onReceiveValue(uriList.get(0));
                    fileChooserCallback = null;
                }
                break;
            case 1034://录音
                // A cancelled recording closes the dialog and delivers nothing here.
                if (data == null){
                    if(uploadDialog!=null){
                        uploadDialog.dismiss();
                    }
                    return;
                }
                if (resultUri == null){
                    // Fallback order for the recording: the intent data, then the "arguments_one"
                    // extra, then a file URI built from the first entry of
                    // "extra_result_selection_path".
                    resultUri = data.getParcelableExtra("arguments_one");
                }
                if (resultUri == null){//录音只带文件路径列表
                    resultUri = Uri.fromFile(new File(data.getStringArrayListExtra("extra_result_selection_path").get(0)));
                }
                if(uploadDialog!=null){
                    uploadDialog.dismiss();
                }
                handleSingleFileResult(resultCode,resultUri);
                break;
        }
    }


    //<editor-fold desc="JS交互">
    @JavascriptInterface
    public void setFlag(String acceptType) {//供js调用，设置文件类型
        // The stored type is later passed to the upload dialog through setAcceptType in
        // showUploadDialog.
        Log.e(tag, "setFlag: " + acceptType);
        this.acceptType = acceptType;
    }

    @JavascriptInterface
    public void startRecordActivity(String acceptType) {//供js调用，开始录音
        // Request code 7 must match the recording branch in onRequestPermissionsResult, which
        // opens the recorder with code 1034.
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        checkRecordPermission(permissions, 7);
    }
    //</editor-fold>

    //<editor-fold desc="自定义WebChromeClient">
    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides once progress reaches 99 or a tracked load error has been flagged.
            progressBar.setMax(100);
            progressBar.setSecondaryProgress(newProgress);
            //加载中
            if (newProgress < 99 && !pageError) {
            } else {
                //加载完成
                progressBar.setVisibility(View.GONE);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            // Saves the callback and the first accept type, so onRequestPermissionsResult can
            // reopen the dialog with that type after a storage grant.
            Log.e(tag, "onShowFileChooser: " + fileChooserParams.isCaptureEnabled());
            filePathCallback = callback;
            pendingAcceptType = fileChooserParams.getAcceptTypes()[0];
            captureEnabled = fileChooserParams.isCaptureEnabled();
            openFileChooserWithPermission(fileChooserParams.getAcceptTypes()[0]);
            return true;
        }

        /**
         * These overloads are not overrides; older WebViews look them up by name. This one only
         * stores the callback and opens nothing.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            fileChooserCallback = valueCallback;
        }

        /**
         * Raw ValueCallback overload for the same lookup; it stores the callback and opens the
         * chooser for the given type.
         */
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            fileChooserCallback = valueCallback;
            openFileChooserWithPermission(acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            fileChooserCallback = valueCallback;
            openFileChooserWithPermission(acceptType);
        }
    }
    //</editor-fold>

    //上传文档对话框
    private UploadFileForH5 uploadDialog;

    /**
     * Answers any pending WebView callback with null and clears it, so the page can open its file
     * input again; it also runs whenever the upload dialog is dismissed.
     */
    public void resetFileChooser() {
        if(uploadDialog != null){
            uploadDialog.dismiss();
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
        }
        fileChooserCallback = null;
    }


    /**
     * Created lazily by whichever permission path runs first.
     */
    private PermissionChecker permissionHelper;
    /**
     * Accept type kept from onShowFileChooser while the storage permission request is pending.
     */
    private String pendingAcceptType;
    /**
     * Type set from page script through setFlag.
     */
    private String acceptType;

    private void openFileChooserWithPermission(String acceptType) {
        if (permissionHelper == null){
            permissionHelper = new PermissionChecker(this);
        }
        // On Android M and later, denied storage permission is requested with code 10, and the
        // dialog opens only after onRequestPermissionsResult reports a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission(PermissionConstants.STORAGE_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this,PermissionConstants.STORAGE_PERMISSIONS, 10);
            return;
        }
        showUploadDialog(acceptType);
    }

    /**
     * 展示可选择文件的Dialog
     */
    public void showUploadDialog(String type) {

        Log.e(tag, "takePhotoesOrRecordVideo: " + type + "->  " + acceptType);
        // An empty type can't fill the dialog, so the pending callback is answered with null.
        if (TextUtils.isEmpty(type)){
            resetFileChooser();
            return;
        }
        // The dismiss listener is added once, when the dialog is first created; every later
        // dismiss resets the chooser callbacks.
        if (uploadDialog == null){//第一次创建dialog
            uploadDialog = new UploadFileForH5(this);
            uploadDialog.setOnDismissListener(di -> resetFileChooser());
        }else {
            // A call while the dialog is showing just closes it, and its dismiss then cancels the
            // pending callback.
            if(uploadDialog.isShowing()){//取消正在显示的dialog
                uploadDialog.dismiss();
                return;
            }
        }
        // The dialog gets both the script-set acceptType and the chooser type passed in.
        uploadDialog.setAcceptType(acceptType);
        uploadDialog.bindData(type).show();
    }

    public void loadResponseUrl(CommonStringRespones response) {
        // The presenter result string is used as the token, so the page loads only after the
        // presenter succeeds.
        Log.e(tag, "onSuccess: " + buildPageUrl(response.result));
        webView.loadUrl(buildPageUrl(response.result));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant for code 10 reopens the upload dialog with the saved type, and a grant for code
        // 7 starts the recorder. A denial of code 10 cancels the file input, while a denial of
        // code 7 does nothing.
        if (PermissionUtils.isAllGranted(grantResults)) {
            if (requestCode == 10){
                showUploadDialog(pendingAcceptType);
            } else if (requestCode == 7){//录制声音
                    Intent intent = new Intent(this, RecordVoiceActivity.class);
                    startActivityForResult(intent,1034);
            }
        } else if (requestCode == 10) {
            resetFileChooser();
        }
    }

    /**
     * Below Android M permissions are granted at install, so the recorder starts at once; both
     * paths use request code 1034.
     */
    protected void checkRecordPermission(String[] permissions, int code) {
        if (permissionHelper == null){
            permissionHelper = new PermissionChecker(this);
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionHelper.hasDeniedPermission(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, code);
                return;
            }
            intent = new Intent(this, RecordVoiceActivity.class);
        } else {
            intent = new Intent(this, RecordVoiceActivity.class);
        }
        startActivityForResult(intent,1034);
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onSuccess(Object response) {
        // The presenter's success value is cast to CommonStringRespones, and its result field is
        // used to build the page URL.
        loadResponseUrl((CommonStringRespones) response);
    }
}
