/*
 * Base for platform fragments that inflate a subclass layout once, bind it with ButterKnife and
 * hook into creation and visibility. onCreateView inflates the root on the first call, runs
 * getBundle and then binds; onActivityCreated then calls init, and each visible hint calls
 * loadData. getView returns the cached root, and onDestroy releases the binding if one was made.
 */
package com.velnorel.lemon.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class FragmentBase extends Fragment {
    private View mRootView;
    private Unbinder bind;

    /**
     * The tag is the runtime subclass's simple name, so the logs name the concrete fragment.
     */
    private String TAG = getClass().getSimpleName();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(generateContentViewID(), container, false);
        }
        Log.i(TAG, "onCreateView: ");
        // getBundle runs on every call before binding, so on the first call the bound fields are
        // still unset.
        getBundle();
        bind = ButterKnife.bind(this, mRootView);
        return mRootView;
    }




    /**
     * 该方法在onCreateView中、绑定视图前执行
     */
    protected void getBundle() {
    }

    public View getView() {
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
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
        Log.i(TAG, "init: ==>" + getClass().getSimpleName());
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
        // Only a true hint triggers loadData, which runs again each time the fragment becomes
        // visible; hiding it does nothing here.
        if (isVisibleToUser) {
            Log.e(TAG, "setUserVisibleHint: ");
            loadData();
        }
    }

    /**
     * 真正加载数据（当fragment的setUserVisibleHint（）方法被调用时）
     *
     */
    protected void loadData() {

    }


    protected void activeBtn(TextView btn, String text, boolean active) {
        btn.setText(text);
        btn.setActivated(active);
        btn.setClickable(active ? false : true);
    }
}
