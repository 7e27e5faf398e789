/*
 * Base for platform fragments that inflate a subclass-chosen layout, bind it with ButterKnife and
 * report visibility changes. onCreateView inflates and binds, onActivityCreated then calls init,
 * and setUserVisibleHint drives onVisible, which calls lazyLoad, or onInvisible. One loading
 * dialog reference is shared by the show and dismiss helpers, and onDestroy releases the binding.
 */
package com.velnorel.lemon.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.LoadingDialog;

public abstract class BaseFragmentNotV4 extends Fragment {
    private View mRootView;
    private LoadingDialog loadingDialog;
    protected boolean isVisible;
    private Unbinder bind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only on the first call; later calls return the same view, which is
        // bound again each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(generateContentViewID(), container, false);
        }
        bind = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * 设置fragment需要设置layoutId的方法
     *
     * @return 返回layout的Id
     */
    protected abstract int generateContentViewID();


    /**
     * 在onActivityCreated()方法中调用，让子类进行相关数据请求，初始化。在子类重写
     */
    protected void init() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * 当系统调用fragment的setUserVisibleHint（）方法时执行
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the framework after super stores it, so isVisible matches the
        // stored state and lazyLoad can check it.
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
        // While the current dialog is showing it is returned as is; otherwise a new LoadingDialog
        // replaces the old reference.
        if (loadingDialog != null && loadingDialog.isShowing())
            return loadingDialog;

        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading), false);
        return loadingDialog;
    }


    public Dialog showLoadingDialog(boolean isCancel) {
        Dialog dialog = showLoadingDialog();
        // Cancelability is applied to whatever showLoadingDialog returned, including a dialog that
        // was already showing.
        dialog.setCancelable(isCancel);
        return dialog;
    }


    public void dismissLoadingDialog() {
        // Only a showing dialog is dismissed, so calling this with no dialog, or twice, does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void finishActivity() {
        if (getActivity() != null)
            getActivity().finish();
    }

}
