/*
 * Starts upload tasks for one screen and passes their callbacks on through a wrapper that checks a
 * shared released flag. Progress, success and failure reach the activity only until release is
 * called. Each overload casts the activity to the callback type it needs. It then sets the task's
 * position (and, for FileUploadPresenter, its type), attaches the wrapper, and only then calls
 * upload. An activity of the wrong type fails the cast with ClassCastException before the task is
 * changed. One flag covers every task started through this instance, so release silences all of
 * them at once.
 */
package jiguang.chat.utils;

import android.app.Activity;

import jiguang.chat.model.BaseViewModel;
import jiguang.chat.presenter.FileUploadPresenter;
import jiguang.chat.presenter.UploadCallback;
import jiguang.chat.presenter.UploadContract;

/**
 * 一个界面的上传任务：每个任务带着它在列表里的位置上传，进度和结果回调到界面；
 * 界面销毁时release，之后到达的回调不再交给界面。
 */
public class UploadManager {

    /**
     * Nothing here sets this back to false, so after release this instance forwards nothing; a new
     * screen needs a new instance.
     */
    private boolean released;

    /**
     * activity需实现BaseViewModel
     */
    public void upload(UploadContract<BaseViewModel> task, Activity activity, int position) {
        final BaseViewModel view = (BaseViewModel) activity;
        task.setPosition(position);
        task.attachView(new BaseViewModel() {
            @Override
            public void onLoading(long total, long current, boolean isUploading, int type) {
                if (!released) view.onLoading(total, current, isUploading, type);
            }

            @Override
            public void onSuccess(String result, int type) {
                if (!released) view.onSuccess(result, type);
            }

            @Override
            public void onFailure(Exception e, String errorMsg, int type) {
                if (!released) view.onFailure(e, errorMsg, type);
            }
        });
        task.upload();
    }

    /**
     * type随回调带回（UploadCallback的最后一个参数），activity需实现UploadCallback
     */
    public void upload(FileUploadPresenter task, int type, Activity activity, int position) {
        final UploadCallback view = (UploadCallback) activity;
        // Type and position are stored on the task, which hands them back as the last two
        // arguments of each UploadCallback method.
        task.setType(type);
        task.setPosition(position);
        task.attachView(new UploadCallback() {
            @Override
            public void onLoading(long total, long current, boolean isUploading, int position, int type) {
                if (!released) view.onLoading(total, current, isUploading, position, type);
            }

            @Override
            public void onFailure(Exception e, String msg, int position, int type) {
                if (!released) view.onFailure(e, msg, position, type);
            }

            @Override
            public void onSuccess(String result, int position, int type) {
                if (!released) view.onSuccess(result, position, type);
            }
        });
        task.upload();
    }

    public void release() {
        released = true;
    }
}
