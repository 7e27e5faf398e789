/*
 * Base fragment that wraps its layout in a LoadSir LoadService, so subclasses can switch between
 * loading, empty, error and content with showLoading, showEmpty, showError and showSuccess. The
 * empty page's text comes from setEmptyContent. isSetHeight can give every status page a fixed
 * height. A reload on a status page calls reLoad. init runs once the activity is created unless
 * setDisabledInit turned it off. loadData runs whenever the fragment is marked visible. onDestroy
 * unbinds the views and detaches the presenter when it is a Presenter.
 */
package jiguang.chat.activity.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadLayout;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.galtalin.baselib.callback.EmptyCallback2;
import com.galtalin.baselib.callback.ErrorCallback2;
import com.galtalin.baselib.callback.LoadingCallback;

import jiguang.chat.R;
import jiguang.chat.presenter.Presenter;

public abstract class FragmentBaseV4Loading<T> extends Fragment {

    protected T presenter;
    private View mRootView;
    private String TAG = getClass().getSimpleName();
    private LoadService loadService;
    private Unbinder bind;
    /**
     * When true, onActivityCreated skips init; subclasses set it once they have their data, so
     * re-created views do not initialise again.
     */
    protected boolean isDisabledInit;
    /**
     * Text shown on the empty page until setEmptyContent replaces it.
     */
    private String content = "暂无内容";
    /**
     * Height in pixels applied to the status pages' ll_root; it is used only while isSetHeight is
     * true.
     */
    private int height;
    private boolean isSetHeight;

    protected void init() {
    }

    public void getBundle() {
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    protected abstract int generateContentViewID();

    /**
     * Set only through setLoaded by subclasses; the base class never reads it itself, so its
     * meaning is up to them.
     */
    private boolean isLoaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, " ==>onActivityCreated:");
        if (!isDisabledInit)
            init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view and its LoadService are created once; later calls rebind the same views
        // and return the same LoadLayout wrapper.
        if (mRootView == null) {
            mRootView = inflater.inflate(generateContentViewID(), container, false);
            loadService = LoadSir.getDefault().register(mRootView, new LoadLayout.OnCallBackChangedListener() {
                @Override
                public void onCallBackChanged(Callback callback) {
                    // The empty page gets its text and optional height, and any other page gets
                    // only the height.
                    if (callback instanceof EmptyCallback2) {
                        changeEmptyContent(callback.getRootView());
                    } else {
                        setheight(callback.getRootView());
                    }
                }
            }, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    reLoad();
                }
            }
            );
        }
        Log.i(TAG, " ==>onCreateView:");
        // getBundle runs before ButterKnife binding, on every view creation.
        getBundle();
        bind = ButterKnife.bind(this, mRootView);
        return loadService.getLoadLayout();
    }

    private void changeEmptyContent(View rootView) {
        // The empty layout must contain a TextView with id no_content, or setText throws a
        // NullPointerException.
        TextView tvContent = (TextView) rootView.findViewById(R.id.no_content);
        tvContent.setText(content);
        if (isSetHeight) {
            View ll_root = rootView.findViewById(R.id.ll_root);
            // A layout without ll_root keeps its own size; the text has already been set.
            if (ll_root == null) return;
            ViewGroup.LayoutParams layoutParams = ll_root.getLayoutParams();
            if (layoutParams == null) {
                // With no existing params, new ones are made. For example, isSetHeight(true, 960)
                // gives ll_root MATCH_PARENT width and a height of 960 px.
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = height;
            }
            ll_root.setLayoutParams(layoutParams);
        }
    }

    private void setheight(View rootView) {
        if (isSetHeight) {
            View ll_root = rootView.findViewById(R.id.ll_root);
            if (ll_root == null) return;
            ViewGroup.LayoutParams layoutParams = ll_root.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = height;
            }
            ll_root.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        if (presenter != null && presenter instanceof Presenter) {
            ((Presenter) presenter).detachView();
        }
    }

    /**
     * 设置为不在onActivityCreated中初始化
     */
    protected void setDisabledInit(boolean disabledInit) {
        isDisabledInit = disabledInit;
    }

    protected void showEmpty() {
        // Before the first onCreateView there is no LoadService, so the state change is silently
        // dropped; showError, showSuccess and showLoading below do the same.
        if (loadService == null) return;
        loadService.showCallback(EmptyCallback2.class);
    }


    protected void showError() {
        if (loadService == null) return;
        loadService.showCallback(ErrorCallback2.class);
    }

    protected void showSuccess() {
        if (loadService == null) return;
        loadService.showSuccess();
    }

    protected void showLoading() {
        if (loadService == null) return;
        loadService.showCallback(LoadingCallback.class);
    }

    /**
     * 状态页面的重新请求
     */
    protected void reLoad() {

    }

    /**
     * 修改空页面提示内容
     */
    protected void setEmptyContent(String content) {
        this.content = content;
    }

    protected void isSetHeight(boolean isSetHeight, int height) {
        this.isSetHeight = isSetHeight;
        this.height = height;
    }

    /**
     * 不进行加载页面的情况下如何控制按钮
     */
    protected void activeBtn(TextView tv, String text, boolean isClick) {
        if (tv == null) return;
        tv.setText(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            tv.setActivated(isClick);
        }
        // Clickability is the inverse of isClick, so true marks the text view activated and stops
        // it taking clicks. The activated state is set only on API 11 and above.
        tv.setClickable(!isClick);
    }


    /**
     * 进行数据加载时处理逻辑
     */
    protected abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.i(TAG, "==>setUserVisibleHint: ");
            // This runs on every switch to visible, so loadData must guard itself (for example
            // with isLoaded) against loading twice.
            loadData();
        }
    }
}
