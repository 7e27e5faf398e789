/*
 * Base activity that, during onCreate, can inflate a layout chosen by a subclass, registers itself
 * with AppManager, passes itself to StatusBarUtils, and provides one reusable loading dialog. To
 * have the layout inflated, a subclass overrides setIsOverrideSetContentView and calls
 * setOverrideSetContentView(true) inside it, and also returns a layout id from getActivityLayout.
 */
package com.galtalin.baselib;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.galtalin.baselib.utils.StatusBarUtils;
import com.galtalin.baselib.views.LoadingDialog;

public class BaseFragmentActivity extends FragmentActivity {
    public Activity activity;
    private LoadingDialog loadingDialog;
    private boolean overrideSetContentView;
    private boolean isSetDarkColor ;
    private boolean isFullScreen = true;

    protected String getTag() {
        return getClass().getSimpleName();
    }

    /***
     * 布局activity layout:id
     * @return
     */
    protected int getActivityLayout() {
        return 0;
    }

    protected void setIsOverrideSetContentView(){

    }

    /**
     * 是否全屏
     */
    protected void setIsFullScreen(){

    }

    /**
     * 是否重写setContentView,默认为false
     * @param overrideSetContentView
     */
    public void setOverrideSetContentView(boolean overrideSetContentView) {
        this.overrideSetContentView = overrideSetContentView;
    }

    //设置是否全屏
    public void setNoFullScreen(boolean noFullScreen){
        this.isFullScreen = noFullScreen;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook has to run before the flag is read on the next line, so calling
        // setOverrideSetContentView later in a subclass's onCreate has no effect on inflation.
        setIsOverrideSetContentView();
        if(overrideSetContentView) {
            setContentView(getActivityLayout());
        }
        // showLoadingDialog builds its dialog with this field.
        activity = this;
        //添加到程序管理
        AppManager.getInstance().addActivity(this);
        setIsFullScreen();
        StatusBarUtils.makeStatusBarTransparent(this);
        //状态栏白底黑字
        StatusBarUtils.setLightStatusBar(this,true);
    }

    public void setDarkTextColor(boolean isSetDarkColor){
        this.isSetDarkColor = isSetDarkColor;
    }

    /**
     * 显示加载弹窗
     */
    public Dialog showLoadingDialog() {

        // A dialog that is showing is returned again, so repeated calls still show only one
        // dialog. A dismissed dialog is replaced by a new instance.
        if (null != loadingDialog && loadingDialog.isShowing()){
            return loadingDialog;
        }
        loadingDialog = new LoadingDialog(activity, "", true);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
        return loadingDialog;
    }

    /***
     *  关闭加载弹窗
     */
    public void dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is already hidden. The reference is kept and
        // replaced on the next show.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
