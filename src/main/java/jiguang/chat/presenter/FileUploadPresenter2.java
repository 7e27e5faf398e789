/*
 * Uploads one file to a configurable relative API path along with the current user's id, and
 * relays progress, failure and success to a BaseViewModel tagged with a list position. Callers
 * attach the view and set the file, the path and the position before upload(). All three
 * HttpHelper callbacks read view and position at the moment they fire. Unlike the Rx presenters,
 * it holds no subscription and has no detach step.
 */
package jiguang.chat.presenter;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.galtalin.baselib.callback.FileUploadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.model.BaseViewModel;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.UserManager;

/**
 * 文件上传Presenter
 */
public class FileUploadPresenter2 implements UploadContract<BaseViewModel> {

    private Context context;

    private BaseViewModel view;

    private int position;
    /**
     * 文件上传的接口
     */
    private String apiPath;
    /**
     * 文件对象
     */
    private File file;

    public FileUploadPresenter2(Context context) {
        this.context = context;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    @Override
    public void upload() {
        // The user id is read from UserManager at upload time and sent alongside the file, which
        // is passed with the string "files".
        String fileUploadInterface = ApiUrls.prependBaseUrl(apiPath);
        UserInfoBean userInfo = UserManager.getInstance(context).getUserInfo();
        Map<String, String> values = new HashMap<>();
        values.put("userId", userInfo.getUserId());
        HttpHelper.uploadFile(fileUploadInterface, values, new FileUploadCallback() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // position is read each time a callback fires, so calling setPosition after
                // upload() changes the index later callbacks report.
                view.onLoading(total, current, isUploading, position);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Each callback passes position so the view can match the event to its item.
                view.onFailure(e, s, position);
            }

            @Override
            public void onSuccess(String result) {
                view.onSuccess(result, position);
            }
        }, file, "files");
    }

    @Override
    public void attachView(BaseViewModel viewModel) {
        this.view = viewModel;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void onPositionChanged(int position) {

    }

}
