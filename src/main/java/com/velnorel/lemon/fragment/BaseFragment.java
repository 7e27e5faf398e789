/*
 * Turns setUserVisibleHint calls into onVisible and onInvisible, with onVisible running lazyLoad,
 * and keeps one loading dialog per fragment plus a finishActivity that does nothing while
 * detached.
 */
package com.velnorel.lemon.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.LoadingDialog;

public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;
    private LoadingDialog loadingDialog;

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    protected abstract void lazyLoad();

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs on every true hint, not only the first, so subclasses must guard against
        // repeat loads themselves.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    public Dialog showLoadingDialog(boolean isCancelable) {
        Dialog dialog = showLoadingDialog();
        dialog.setCancelable(isCancelable);
        return dialog;
    }

    /**
     * Returns the dialog already showing, if there is one; otherwise it builds a new LoadingDialog
     * with the loading string and stores it.
     */
    public Dialog showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return loadingDialog;
        }
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading), false);
        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 关闭当前页面
     */
    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
