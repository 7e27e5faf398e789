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
 * file's position and the batch total.
 */
public class FileUploadPresenter implements UploadContract<UploadCallback> {
    private File targetFile;
    /**
     * Defaults to "files" unless setRemoteDir overrides it.
     */
    private String remoteDir = "files";
    private String apiPath;

    private int position;
    private int total;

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
        map.put("userId", userInfo.getUserId());

        HttpHelper.uploadFile(uriRoot, map, new ProgressCallback() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The callback's own total parameter shadows the field, so the batch size is read
                // as FileUploadPresenter.this.total.
                callback.onLoading(total, current, isUploading, position, FileUploadPresenter.this.total);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TAG", "onFailure: " + error.getMessage());
                // The position and batch total let the caller tell which file in the batch failed.
                callback.onFailure(error, msg, position, FileUploadPresenter.this.total);
            }

            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json, position, FileUploadPresenter.this.total);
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

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRemoteDir(String remoteDir) {
        this.remoteDir = remoteDir;
    }
}
