/*
 * Base for platform fragments that reports visibility changes, manages one loading dialog and runs
 * a runtime permission flow, with no view handling of its own. setUserVisibleHint calls onVisible,
 * which calls lazyLoad, or onInvisible. checkPermissions either asks the system for missing
 * permissions or calls onPerssionRequested at once. The system's answer comes back through
 * onRequestPermissionsResult, which calls the same hook only when the grant results pass.
 */
package com.velnorel.lemon.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.LoadingDialog;

import jiguang.chat.utils.PermissionsChecker;
import jiguang.chat.utils.PermissionUtils;

public abstract class BaseFragmentNotV42 extends Fragment {
    protected boolean isVisible;
    private LoadingDialog loadingDialog;
    private PermissionsChecker mPermissionsChecker;

    /**
     * 当系统调用fragment的setUserVisibleHint（）方法时执行
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 显示fragment时可以调用本方法
     */
    protected void onVisible() {
        lazyLoad();

    }


    /**
     * 在onVisible中使用，使用放可以常用该方法进行逻辑处理
     */
    protected abstract void lazyLoad();

    /**
     * 隐藏fragment调用本方法
     */
    protected void onInvisible() {
    }


    public Dialog showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            return loadingDialog;

        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading), false);
        return loadingDialog;
    }


    public Dialog showLoadingDialog(boolean isCancel) {
        Dialog dialog = showLoadingDialog();
        dialog.setCancelable(isCancel);
        return dialog;
    }


    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void finishActivity() {
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Clickable is set to the inverse of activated: active true gives an activated button that
     * ignores clicks, and false gives a plain clickable one.
     */
    protected void activeBtn(TextView btn, String text, boolean active) {
        btn.setText(text);
        btn.setActivated(active);
        btn.setClickable(active ? false:true);
    }

    protected void checkPermissions(String[] permissions) {
        // The checker is created on first use and reused by later calls.
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(getActivity());
        }
        // Below API level M, or when nothing is missing, no request is made and the granted hook
        // runs immediately; otherwise the answer arrives in onRequestPermissionsResult under
        // request code 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.lacksPermissions(permissions)){
            requestPermissions(permissions, MY_PERMISSIONS_REQUEST_ALL_PERMISSION);
        }else {
            onPerssionRequested();
        }

    }

    /**
     * 当前所有权限都获取了，子类直接重写就可以了
     */
    protected void onPerssionRequested() {
    }

    private static final int MY_PERMISSIONS_REQUEST_ALL_PERMISSION = 10;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A different request code and a failed check of the grant results both end in the error
        // log, so onPerssionRequested is not called in either case.
        if (requestCode == MY_PERMISSIONS_REQUEST_ALL_PERMISSION && PermissionUtils.verifyPermissions(grantResults)) {
            onPerssionRequested();
        } else {
            Log.e("TAG", "onRequestPermissionsResult: onDenied");
        }
    }
}
