/*
 * Uploads one file to the phone/personHeader endpoint through HttpHelper.uploadFile and forwards
 * progress, failure and success to the attached BaseViewModel, each with -1 as the last argument.
 * attachView and setFile must come before upload; without a view, the first callback throws
 * NullPointerException.
 */
package com.velnorel.lemon.presenter;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;

import com.velnorel.lemon.appconstant.AppUrls;
import com.galtalin.baselib.callback.UploadCallback;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.model.BaseViewModel;
import jiguang.chat.presenter.UploadContract;

public class PersonHeaderPresenter implements UploadContract<BaseViewModel> {

    private BaseViewModel viewModel;
    private File file;

    @Override
    public void upload() {
        // No extra form parameters are passed, and the file goes under the field name "files".
        HttpHelper.uploadFile(AppUrls.buildUrl("phone/personHeader",null),
                null,
                new UploadCallback(){

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        viewModel.onLoading(total,current,isUploading,-1);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        viewModel.onFailure(error, msg,-1);
                    }

                    @Override
                    public void onSuccess(String result) {
                        viewModel.onSuccess(result,-1);
                    }
                },
                file,
                "files"
        );
    }

    /**
     * This upload always reports -1, so the position is not kept.
     */
    @Override
    public void setPosition(int position) {

    }

    /**
     * onStart and onFinish have empty bodies, so this presenter itself sends no start or finish
     * notice for the upload.
     */
    public void onStart(int type) {

    }

    public void onFinish(int type) {

    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public void attachView(BaseViewModel view) {
        this.viewModel = view;
    }

}
