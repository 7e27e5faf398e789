/*
 * Base class for fragment activities that ties setup and teardown together. onCreate first calls
 * prepareContent, where a subclass can enable the content layout, and then sets the layout from
 * generateContentLayoutId. It then registers the activity with AppManager, makes the status bar
 * transparent with a light style, and binds views with Butter Knife. onDestroy unbinds those views
 * and detaches the presenter when it is a Presenter.
 */
package jiguang.chat.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.utils.StatusBarUtils;

import jiguang.chat.presenter.Presenter;

/**
 * 描述：Fragment Activity基类.
 */
public class BaseFragmentActivity<T> extends FragmentActivity {

    public Activity activity;
    /** 用于解绑的Butter Knife */
    protected Unbinder unbinder;
    /** 界面对应的Presenter, 销毁时解绑 */
    protected T presenter;
    /** 内容布局是否启用 */
    private boolean contentLayoutEnabled;
    private boolean defaultLayoutEnabled = true;
    /** 类名 */
    protected String className;

    public BaseFragmentActivity() {
        className = this.getClass().getSimpleName();
    }

    /**
     * 预准备Activity显示内容
     */
    protected void prepareContent() {
    }

    /**
     * Sets the text, and when state is true marks the view activated and not clickable, so a busy
     * button cannot be pressed again; a null view is ignored.
     */
    protected void setTextAndState(TextView textView, String text, boolean state) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        // setActivated exists only from HONEYCOMB onward, which is why the version check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            textView.setActivated(state);
        }
        textView.setClickable(!state);
    }

    /**
     * 内容布局启用
     *
     * @param enabled 是否在onCreate中设置{@link #generateContentLayoutId()}返回的布局
     */
    public void setContentLayoutEnabled(boolean enabled) {
        contentLayoutEnabled = enabled;
    }

    /**
     * 自定义布局内容id, 在{@link #setContentLayoutEnabled(boolean)} 中,
     * enabled参数必须为{@code true}, 才会生效
     *
     * @return 布局内容id
     * @see #setContentLayoutEnabled(boolean)
     */
    protected int generateContentLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareContent();
        // The layout has to be in place before ButterKnife.bind at the end of this method, because
        // binding looks up views inside it.
        if (contentLayoutEnabled) {
            setContentView(generateContentLayoutId());
        }
        activity = this;
        AppManager.getAppManager().addActivity(this);
        StatusBarUtils.makeStatusBarTransparent(this);
        StatusBarUtils.setLightStatusBar(this, true);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // presenter has the generic type T, so only an instance of Presenter gets detached.
        if (presenter != null && presenter instanceof Presenter) {
            ((Presenter) presenter).detachView();
        }
    }
}
