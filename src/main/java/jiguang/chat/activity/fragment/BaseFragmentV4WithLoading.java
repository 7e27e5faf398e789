/*
 * A base v4 fragment that wraps its layout in a LoadSir load layout with loading, error and
 * success states, binds ButterKnife views, and calls hooks that subclasses override. onCreateView
 * inflates the layout once, registers the LoadService and binds views. Its reload listener calls
 * reLoad. onActivityCreated then calls init followed by loadData, unless setLoaded(true) was
 * called first. showSuccess and showLoading2 switch the visible state. onDestroy releases the view
 * bindings when autoUnbind allows it.
 */
package jiguang.chat.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.galtalin.baselib.callback.ErrorCallback;
import com.galtalin.baselib.callback.LoadingCallback;

/**
 * @method v4包的fragment基类
 * @remark 集成loading和ButterKnife
 **/
public abstract class BaseFragmentV4WithLoading extends Fragment {

    /* 主视图*/
    protected View rootView;

    /* 是否自动解绑viewBinder*/
    protected boolean autoUnbind = true;

    /* 输出的Log的标签*/
    private String logTag = getClass().getSimpleName();

    /* 解绑*/
    private Unbinder unbinder;

    /* loading布局服务*/
    private LoadService loadService;

    /*是否已经加载完*/
    private boolean lazyLoadDone;

    /* 是否进行了初始化*/
    private boolean loaded;

    /*设置是否加载完*/
    public void setLoaded(boolean loaded) {
        // Setting true makes the next onActivityCreated return before init and loadData, so the
        // view setup and the data load are both skipped.
        this.loaded = loaded;
    }

    /**
     * @method 初始化布局视图
     */
    protected void init() {

    }

    /**
     * @method 初始化数据，加载服务器上的资源
     */
    protected void loadData() {

    }

    /**
     * @method 重新获取数据
     */
    protected void reLoad() {

    }

    /**
     * @return 布局文件的ID
     * @method 布局文件的ID
     */
    protected abstract int generateContentViewID();

    /**
     * @method 加载完成后
     */
    protected void showSuccess() {
        // Before onCreateView has built the load service, this call does nothing instead of
        // failing.
        if (loadService == null) {
            return;
        }
        loadService.showSuccess();
    }

    /**
     * @method 加载中布局
     */
    protected void showLoading2() {
        if (loadService == null) {
            return;
        }
        loadService.showCallback(LoadingCallback.class);
    }

    /**
     * 当Activity与Fragment已经关联起来时这个方法会被调用
     *
     * @param savedInstanceState
     * @method 初始化数据
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(logTag, "onActivityCreated: --> isload =" + loaded);
        // When loaded is true, neither hook runs. init comes first because subclasses prepare
        // their views there before loadData uses them.
        if (loaded) {
            return;
        }
        init();
        if (!lazyLoadDone) {
            loadData();
        }
    }

    /**
     * 加载布局 *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout and LoadService are kept in fields. A second onCreateView for the
        // same instance reuses them, so ButterKnife binds only once.
        if (rootView == null) {
            rootView = inflater.inflate(generateContentViewID(), container, false);
            // SuccessCallback is the default, so the content shows first. LoadingCallback and
            // ErrorCallback are added so showCallback can switch to them. register wraps rootView
            // and returns the service that owns the wrapper.
            loadService = new LoadSir.Builder()
                    .addCallback(new LoadingCallback())
                    .addCallback(new ErrorCallback())
                    .setDefaultCallback(SuccessCallback.class)
                    .build()
                    .register(rootView, new Callback.OnReloadListener() {
                        @Override
                        public void onReload(View v) {
                            // 重新获取数据
                            reLoad();
                        }
                    });//管理loadsir,指定主要的加载视图
            // Binding targets rootView, so the bound fields point at views inside the layout that
            // LoadSir wraps.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return loadService.getLoadLayout();// 将其他控制器添加在主要加载布局之上
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A subclass can set autoUnbind to false to keep its bound views after destroy.
        if (autoUnbind && unbinder != null)
            unbinder.unbind();
    }

}
