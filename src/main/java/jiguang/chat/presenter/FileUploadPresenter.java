/*
 * Uploads a single file through HttpHelper.uploadFile with progress, and forwards progress,
 * failure and success to an UploadCallback. The target URL is apiPath with the base URL prepended.
 * The form carries the current user's id, read at upload time. position and type are copied into
 * every callback, so one UploadCallback can serve several presenters. Setters must run before
 * upload, because upload reads the fields only then.
 */
package jiguang.chat.presenter;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.galtalin.baselib.callback.ProgressCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.utils.UserManager;

/**
 * Uploads one file to apiPath under the logged-in user's id. Every callback is tagged with this
 * file's position and the caller's upload type.
 */
public class FileUploadPresenter implements UploadContract<UploadCallback> {
    private File targetFile;
    /**
     * Folder name passed as the last argument to uploadFile. It stays "files" unless setRemoteDir
     * changes it.
     */
    private String remoteDir = "files";
    private String apiPath;

    /**
     * Both default to 0 when not set, so two presenters left unset report the same tags.
     */
    private int position;
    private int type;

    private UploadCallback callback;
    private Context context;


    public FileUploadPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void upload() {
        // apiPath and targetFile must be set, and a callback attached, before upload.
        String uriRoot = ApiUrls.prependBaseUrl(apiPath);
        UserInfoBean userInfo = UserManager.getInstance(context).getUserInfo();

        Map<String, String> map = new HashMap<>();
        // getUserInfo is read on each upload, so a change of logged-in user shows up in the next
        // call.
        map.put("userId", userInfo.getUserId());

        HttpHelper.uploadFile(uriRoot, map, new ProgressCallback() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // total and current are passed through unchanged. For example, current 512 of
                // total 2048 means a quarter is done.
                callback.onLoading(total, current, isUploading, position, type);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Logged under the fixed tag "TAG" before the callback is told.
                Log.e("TAG", "onFailure: " + error.getMessage());
                // The position and type let the caller tell which file failed.
                callback.onFailure(error, msg, position, type);
            }

            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json, position, type);
            }
        }, targetFile, remoteDir);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    @Override
    public void attachView(UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRemoteDir(String remoteDir) {
        this.remoteDir = remoteDir;
    }
}
