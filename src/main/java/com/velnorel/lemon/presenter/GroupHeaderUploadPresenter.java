/*
 * Uploads one image file as a group avatar and relays progress, success and failure to a
 * BaseViewModel, each tagged with the stored position. The workGroup flag, chosen at construction,
 * picks between the work group and class group upload endpoints. Callers attach the view model,
 * set the file and position, then call upload(). HttpHelper.uploadFile then sends the file.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.lidroid.xutils.exception.HttpException;
import com.galtalin.baselib.callback.UploadCallback;

import java.io.File;

import jiguang.chat.model.BaseViewModel;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.presenter.UploadContract;

/**
 * 圈组头像上传
 */

public class GroupHeaderUploadPresenter implements UploadContract<BaseViewModel> {

    private Context context;
    private BaseViewModel viewModel;
    private File file;
    /**
     * Fixed at construction; true selects phone/imworkcrouphead/workHeader and false selects
     * phone/imclasscrouphead/classHeader.
     */
    private boolean workGroup;
    /**
     * The callbacks read this field when they fire, not when upload starts, so changing it during
     * an upload changes the index they report.
     */
    private int position;

    public GroupHeaderUploadPresenter(Context context, boolean workGroup) {
        this.context = context;
        this.workGroup = workGroup;
    }

    @Override
    public void upload() {
        // setFile and attachView must be called before upload(); every callback uses viewModel
        // without a null check.
        String url = AppUrls.buildUrl(workGroup ? "phone/imworkcrouphead/workHeader"
                : "phone/imclasscrouphead/classHeader", null);
        // The second argument is null, so no extra form parameters accompany the file, which is
        // sent under the field name files.
        HttpHelper.uploadFile(url, null, new UploadCallback() {
            @Override
            public void onSuccess(String result) {
                viewModel.onSuccess(result, position);
            }

            @Override
            public void onFailure(HttpException exception, String reasonMessage) {
                viewModel.onFailure(exception, reasonMessage, position);
            }

            @Override
            public void onLoading(long total, long current, boolean isLoading) {
                // Total, current and the loading flag pass through unchanged, with the position
                // appended.
                viewModel.onLoading(total, current, isLoading, position);
            }
        }, file, "files");
    }

    public void setSize(int size) {

    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public void attachView(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
