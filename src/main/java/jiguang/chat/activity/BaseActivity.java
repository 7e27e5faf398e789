package jiguang.chat.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galtalin.baselib.callback.EmptyCallback2;
import com.galtalin.baselib.callback.ErrorCallback2;
import com.galtalin.baselib.callback.LoadingCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import jiguang.chat.R;
import jiguang.chat.listener.SoftKeyboardWatcher;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.PermissionsChecker;

/**
 * 描述：Activity基类. The layout of generateContentLayoutId() sits inside LoadSir's state pages
 * (showLoading, showEmpty, showError, showSuccess); a tap on the error page calls reload(). init()
 * runs at the end of onCreate, after the views are bound.
 */
public class BaseActivity<T> extends BaseFragmentActivity<T> {

    /**
     * 屏幕宽度（像素）
     */
    protected int mWidth;
    private LoadService loadService;
    private String emptyContent = "暂无内容";

    /**
     * Told of the soft keyboard once setOnKeyBoradChange has been called: state 1 when it shows,
     * 0 when it hides.
     */
    public interface KeyboardListener {
        void onKeyboardChanged(int state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsFullScreen();
        super.onCreate(savedInstanceState);
        mWidth = getResources().getDisplayMetrics().widthPixels;
        init();
    }

    /**
     * Runs in BaseFragmentActivity.onCreate before the views are bound.
     */
    @Override
    protected void prepareContent() {
        View content = getLayoutInflater().inflate(generateContentLayoutId(), null);
        loadService = LoadSir.getDefault().register(content, callback -> {
            if (callback instanceof EmptyCallback2) {
                TextView tvContent = (TextView) callback.getRootView().findViewById(R.id.no_content);
                if (tvContent != null) {
                    tvContent.setText(emptyContent);
                }
            }
        }, v -> reload());
        setContentView(loadService.getLoadLayout());
    }

    /**
     * 初始化视图和数据
     */
    protected void init() {
    }

    /**
     * 状态页面的重新请求
     */
    protected void reload() {
    }

    /**
     * Hook run first in onCreate; a full-screen activity calls setFullScreen(true) here.
     */
    protected void setIsFullScreen() {
    }

    /**
     * True hides the status bar.
     */
    protected void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    public void showError() {
        loadService.showCallback(ErrorCallback2.class);
    }

    public void showEmpty() {
        loadService.showCallback(EmptyCallback2.class);
    }

    public void showSuccess() {
        loadService.showSuccess();
    }

    /**
     * 修改空页面提示内容, read when the empty page is next shown
     */
    protected void setEmptyContent(String content) {
        this.emptyContent = content;
    }

    /**
     * 不进行加载页面的情况下如何控制按钮: an active button shows text, looks activated and takes no
     * clicks.
     */
    protected void activeBtn(TextView tv, String text, boolean isActive) {
        if (tv == null) {
            return;
        }
        tv.setText(text);
        tv.setActivated(isActive);
        tv.setClickable(!isActive);
    }

    protected void setOnKeyBoradChange(KeyboardListener listener) {
        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                listener.onKeyboardChanged(1);
            }

            @Override
            public void onKeyboardHidden(int height) {
                listener.onKeyboardChanged(0);
            }
        });
    }

    /**
     * Asks for the permissions not granted yet (request code 10); onPerssionRequested runs once all
     * are granted.
     */
    protected void checkPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && new PermissionsChecker(this).lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 10);
        } else {
            onPerssionRequested();
        }
    }

    protected void onPerssionRequested() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10 && PermissionUtils.verifyPermissions(grantResults)) {
            onPerssionRequested();
        }
    }
}
