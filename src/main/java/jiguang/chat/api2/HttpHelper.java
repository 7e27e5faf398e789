/*
 * Wraps xUtils HttpUtils for plain GET and POST requests, file downloads and file uploads. Each
 * request gets a fresh client with a 50-second timeout and caching turned off. POST parameters
 * travel as body parameters, and responses reach LoadingCallback2, which shows a loading dialog in
 * onStart, closes it when the request ends, and on success parses a JSON body into the class given
 * at construction for getData to return. Downloads and uploads instead report through
 * DownloadCallback and UploadCallback, and uploads add session headers.
 */
package jiguang.chat.api2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galtalin.baselib.R;
import com.galtalin.baselib.callback.DownloadCallback;
import com.galtalin.baselib.callback.UploadCallback;
import com.galtalin.baselib.utils.JsonValidator;
import com.galtalin.baselib.views.CreateGroupLoadingDialog;
import com.galtalin.baselib.views.LoadingDialog;

import java.io.File;
import java.util.Map;
import java.util.Set;

import jiguang.chat.utils.UserManager;

/**
 * http请求的辅助工具类
 */
public class HttpHelper<T> {

    /**
     * 创建请求客户端
     *
     * @return
     */
    private static HttpUtils createHttpUtils() {
        // 50 * 1000 gives a 50 000 ms timeout; since a new client is built on each call, this
        // setting and the cache setting apply per request.
        HttpUtils httpUtils = new HttpUtils(50 * 1000);
        httpUtils.configCurrentHttpCacheExpiry(0);  // 不使用缓存
        return httpUtils;
    }

    /**
     * 发起http请求
     *
     * @param method
     * @param url
     * @param params
     * @param callBack
     */
    private static void sendRequest(HttpRequest.HttpMethod method, String url, RequestParams params, final LoadingCallback2 callBack) {
        // Only the url is logged, never the parameters.
        Log.e("TAG", "===>>>requestUrl: " + url);
        createHttpUtils().send(method, url, params, callBack);
    }

    private static void sendRequestWithParams(HttpRequest.HttpMethod method, final String url, final Map<String, String> params, final LoadingCallback2 callBack) {
        // paramsBuilder is not logged, since the entries can hold credentials. The request goes to
        // the bare url, with the entries sent as body parameters.
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append(url);
        // Stays null when params is null or empty, so such a POST goes out with no body
        // parameters.
        RequestParams requestParams = null;
        if (params != null && params.size() > 0) {
            Log.e("TAG", "send: in");
            paramsBuilder.append("?");
            requestParams = new RequestParams();
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            String key = "";
            String value = "";
            for (Map.Entry<String, String> entry : entrySet) {
                key = entry.getKey();
                value = entry.getValue();
                requestParams.addBodyParameter(key, value);

                if (!paramsBuilder.toString().endsWith("?")) {
                    paramsBuilder.append("&");
                }
                paramsBuilder.append(key);
                paramsBuilder.append("=");
                paramsBuilder.append(value);
            }
        }
        sendRequest(method, url, requestParams, callBack);
    }

    /**
     *
     * @param url 请求地址
     * @param params 请求参数.{@code Map<String, String>}
     * @param callBack
     */
    public static void post(String url, Map<String, String> params, final LoadingCallback2 callBack) {
        // The parsed result reaches the caller through callBack, which LoadingCallback2 fills in
        // onSuccess.
        sendRequestWithParams(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    /**
     * @param url
     * @param callBack
     */
    public static void get(String url, final LoadingCallback2 callBack) {
        // Sends no parameters, so any query string must already be part of url.
        sendRequest(HttpRequest.HttpMethod.GET, url, (RequestParams) null, callBack);
    }

    /**
     * 下载
     *
     * @param targetPath
     * @param sourcePath
     * @param isDoubleFile
     * @param callback
     * @param context
     */
    public static void downloadFile(String targetPath, String sourcePath, String isDoubleFile, final DownloadCallback callback, Context context) {
        HttpUtils httpUtils = createHttpUtils();

        // The true argument is xUtils' autoResume flag, so an existing partial file at targetPath
        // is continued rather than restarted.
        httpUtils.download(sourcePath, targetPath, true, new RequestCallBack<File>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.onFailure(error, msg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                callback.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> response) {
                callback.onSuccess(response.result);

            }
        });
    }

    /**
     * 文件上传
     *
     * @param url
     * @param params
     * @param callback
     * @param file
     * @param key
     */
    public static void uploadFile(String url, Map<String, String> params, final UploadCallback callback, File file, String key) {
        // Created before the params check so the file and headers can be added even when params is
        // empty; the RequestParams built below replaces it before anything has been added.
        RequestParams requestParams = new RequestParams();
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append(url);
        if (params != null && params.size() > 0) {
            Log.e("TAG", "send: in");
            paramsBuilder.append("?");
            requestParams = new RequestParams();
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            String paramName = "";
            String value = "";
            for (Map.Entry<String, String> entry : entrySet) {
                paramName = entry.getKey();
                value = entry.getValue();
                requestParams.addBodyParameter(paramName, value);

                // The first entry follows the "?" and later ones get "&": a=1 then b=2 yields
                // url?a=1&b=2, which feeds only the log line below, not the request.
                if (!paramsBuilder.toString().endsWith("?")) {
                    paramsBuilder.append("&");
                }
                paramsBuilder.append(paramName);
                paramsBuilder.append("=");
                paramsBuilder.append(value);
            }
            Log.e("TAG", "===>>>requestUrl: " + paramsBuilder.toString());
        }
        // The file goes in under the caller's key next to the text parameters, as a file part of
        // the body.
        requestParams.addBodyParameter(key, file);
        // Read once and reused, so both session headers below always carry the same value.
        String sessionId = UserManager.getInstance().getSessionId();
        requestParams.addHeader("session_id", sessionId);
        requestParams.addHeader("sessionId", sessionId);
        requestParams.addHeader("X-Requested-With", "XMLHttpRequest");
        HttpUtils httpUtils = createHttpUtils();

        // The upload bypasses LoadingCallback2: no dialog and no parsing into a class, and results
        // go straight to callback.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                callback.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An empty or non-JSON body is reported through onFailure.
                if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)) {
                    if (!JsonValidator.isValidJson(responseInfo.result)) {
                        callback.onFailure(new HttpException("invalid response body"), "invalid response body");
                        return;
                    }

                    // The raw JSON string is passed on as received.
                    callback.onSuccess(responseInfo.result);
                } else {
                    callback.onFailure(new HttpException("empty response body"), "empty response body");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are passed through with the library's error and message
                // unchanged.
                callback.onFailure(error, msg);
            }
        });
    }

    /**
     * The same callback as LoadingCallback2, under the name most request callers use.
     */
    public static class LoadingCallback<T> extends LoadingCallback2<T> {

        public LoadingCallback(Context context, Class tClass) {
            super(context, tClass);
        }
    }

    /**
     * Lifecycle: onStart shows a dialog when showLoading is set, onSuccess, onFailure and
     * onCancelled dismiss it, and onSuccess stores the parsed body so getData returns it. A null
     * context switches all of this off, parsing included.
     */
    public static class LoadingCallback2<T extends Object> extends RequestCallBack<String> {

        // 是否显示取消按钮
        private boolean cancelable;
        // 是否展示loading界面。或由业务层自己决定
        private boolean showLoading = true;
        // 是否使用群主加载对话框
        private boolean useGroupDialog;
        // 是否发生错误提示默认否
        private boolean errorToastEnabled = false;

        /**
         * Created on demand by showGroupLoadingDialog and set to null by dismissDialogs, so each
         * request after a dismissal gets a new dialog.
         */
        private CreateGroupLoadingDialog groupLoadingDialog;
        private com.galtalin.baselib.views.LoadingDialog loadingDialog;

        /**
         * Target class for the fastjson parse in onSuccess; it is a raw Class, so the cast to T
         * there is unchecked and a mismatch surfaces only where the data is used.
         */
        private Class dataClass;
        /**
         * Null until a valid JSON body arrives; empty or invalid bodies leave the previous value
         * in place.
         */
        private T data; // 储存请求结果数据

        private Context context;
        private String tag = getClass().getSimpleName();

        public LoadingCallback2(Context context, Class tClass) {
            super();
            this.context = context;
            this.dataClass = tClass;
        }

        public Context getContext() {
            return this.context;
        }

        public void setData(T data) {
            this.data = data;
        }

        /**
         * Returns null for a finishing activity, the already-showing dialog if there is one, or
         * else a new cancelable dialog. A non-Activity context skips the finishing check.
         */
        private Dialog showGroupLoadingDialog() {
            // 已退出的activity
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return null;
            }

            // 已展示
            if (groupLoadingDialog != null && groupLoadingDialog.isShowing()) {
                return groupLoadingDialog;
            }
            groupLoadingDialog = new CreateGroupLoadingDialog(context);
            groupLoadingDialog.setCancelable(true);
            groupLoadingDialog.show();
            return groupLoadingDialog;
        }

        private Dialog showLoadingDialog() {
            // 已退出的activity
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return null;
            }

            // 已展示
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return loadingDialog;
            }

            // The cancelable field sets the dialog's initial cancel behaviour, but a dialog that
            // gets shown is then forced cancelable.
            loadingDialog = new com.galtalin.baselib.views.LoadingDialog(context, "", cancelable);
            // 没有所属activity时只重新创建,不显示
            if (loadingDialog.getOwnerActivity() == null) {
                loadingDialog = new com.galtalin.baselib.views.LoadingDialog(context, "", cancelable);
            } else {
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.show();
            }
            return loadingDialog;
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        public void setUseGroupDialog(boolean useGroupDialog) {
            this.useGroupDialog = useGroupDialog;
        }

        public boolean isErrorToastEnabled() {
            return errorToastEnabled;
        }

        public Class getDataClass() {
            return dataClass;
        }

        /***
         * 设置是否发出错误提示
         */
        public void setErrorToastEnabled(boolean errorToastEnabled) {
            this.errorToastEnabled = errorToastEnabled;
        }

        public T getData() {
            return data;
        }

        /**
         * Can be called more than once: the finally block nulls both fields even if dismissal
         * throws, so a later call finds nothing to dismiss and the next onStart builds new
         * dialogs.
         */
        public void dismissDialogs() {
            try {
                if (loadingDialog != null &&
                        loadingDialog.isShowing()) {
                    // Dismisses only when an owner activity is set, the same condition under which
                    // showLoadingDialog shows the dialog.
                    if (loadingDialog.getOwnerActivity() != null) {
                        loadingDialog.dismiss();
                    }
                }
                if (null != groupLoadingDialog && groupLoadingDialog.isShowing()) {
                    groupLoadingDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                loadingDialog = null;
                groupLoadingDialog = null;
            }
        }

        @Override
        public void onStart() {
            super.onStart();

            if (context == null) {
                return;
            }

            // useGroupDialog picks the group dialog over the standard one; only one kind is shown
            // per request.
            if (showLoading) {
                if (useGroupDialog) {
                    showGroupLoadingDialog();
                } else {
                    showLoadingDialog();
                }
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (context == null) {
                return;
            }

            if (showLoading) {
                dismissDialogs();
            }
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // A null context returns before parsing, so data keeps its earlier value for this
            // callback.
            if (context == null) {
                return;
            }

            // Dialogs close before the body is checked, so they close even when the body is then
            // rejected.
            if (showLoading) {
                dismissDialogs();
            }

            // Null, empty and non-JSON bodies all return without setting data, leaving getData at
            // its earlier value.
            if (responseInfo == null) {
                return;
            }

            if (TextUtils.isEmpty(responseInfo.result)) {
                return;
            }

            if (!JsonValidator.isValidJson(responseInfo.result)) {
                return;
            }

            // fastjson maps the body onto dataClass: with PersonInfoBean.class, a JSON object body
            // becomes a PersonInfoBean that getData returns.
            setData((T) JSONObject.parseObject(responseInfo.result, getDataClass()));
        }

        @Override
        public void onFailure(HttpException e, String msg) {
            if (context == null) {
                return;
            }

            if (showLoading) {
                dismissDialogs();
            }

            // The toast shows the fixed network_error string; e and msg are not shown to the user.
            if (isErrorToastEnabled()) {
                Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
