/*
 * Shared base for the app's activities. On create it registers with JMessageClient for login-state
 * events, makes the status bar translucent and watches the soft keyboard; on destroy it
 * unregisters and clears the Rx subscriptions that subclasses add through addSubscription.
 * Subclasses that call initRetryManager get loading, error, empty and content states through the
 * show methods, and the retry button is routed to the overridable retryLoad. One loading-dialog
 * field is reused across the show and dismiss calls. checkPermissions and
 * onRequestPermissionsResult share request code 10 and end in one of two overridable hooks.
 */
package com.velnorel.lemon.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.velnorel.lemon.R;
import com.velnorel.lemon.helper.ToastUtil;
import com.velnorel.lemon.util.LayoutUtil;
import com.galtalin.baselib.BaseFragmentActivity;
import com.galtalin.baselib.loadingretrymanager.LoadingRetryListener;
import com.galtalin.baselib.loadingretrymanager.LoadingRetryManager;
import com.galtalin.baselib.utils.ScreenUtils;
import com.galtalin.baselib.utils.StatusBarUtils;
import com.galtalin.baselib.views.LoadingDialog;

import java.io.File;
import java.util.List;

import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.listener.SoftKeyboardWatcher;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.DialogFactory;
import jiguang.chat.utils.IMUserLoginHelper;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.PermissionsChecker;
import jiguang.chat.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends BaseFragmentActivity {
    /**
     * Holds the simple name of the runtime subclass, not of BaseActivity.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Collects subscriptions that subclasses add; clear() in onDestroy unsubscribes them all, and
     * the composite can still accept new ones afterwards.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Stays null until initRetryManager runs, and each show method does nothing while it is null.
     */
    protected LoadingRetryManager mLoadingAndRetryManager;

    /**
     * Login-state dialog built in onEventMainThread for the user_logout reason.
     */
    private Dialog dialog;

    /**
     * One loading dialog shared by both showLoadingDialog overloads and dismissLoadingDialog, so a
     * dialog that is already showing is returned instead of stacked.
     */
    private LoadingDialog loadingDialog;

    /**
     * Created lazily on the first checkPermissions call.
     */
    private PermissionsChecker mPermissionsChecker;

    // 将结果分发给嵌套的子 Fragment（请求码只保留低 16 位）
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Masking keeps only the low 16 bits of the code, e.g. 0x10005 & 0xffff gives 5.
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            // Walks the child fragments depth first, so every nested level gets the same result;
            // null entries in the list are skipped.
            for (Fragment child : childFragments) {
                if (child != null) {
                    handleResult(child, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * The loading view only needs its top bar wired.
     */
    private void setLoadingEvent(View v) {
        initTopBar(v);
    }

    /**
     * Wires the retry layout: its top bar, and the retry_network view, whose click calls
     * retryLoad.
     */
    protected void setRetryEvent(View retryView) {
        View retryNetwork = retryView.findViewById(R.id.retry_network);
        initTopBar(retryView);
        retryNetwork.setOnClickListener(v -> retryLoad());
    }

    /**
     * Shows the top bar, makes its back button finish the activity, and sets a top margin equal to
     * the status bar height because onCreate makes the status bar translucent. The cast requires
     * the bar's parent to be a LinearLayout.
     */
    private void initTopBar(View v) {
        View topBar = v.findViewById(R.id.top_bar);
        View backView = v.findViewById(R.id.header_left_btn);
        backView.setOnClickListener(v1 -> finish());
        topBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        params.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    /**
     * Empty here, so the retry button does nothing unless a subclass overrides this.
     */
    protected void retryLoad() {
        //点击重试后的操作
    }

    @Deprecated
    public void initRetryManager() {
        // The manager hands each state view back through this listener, so the top bar and the
        // retry click are wired on the view it actually shows.
        mLoadingAndRetryManager = LoadingRetryManager.generate(this, new LoadingRetryListener() {
            @Override
            public void setRetryEvent(View v) {
                BaseActivity.this.setRetryEvent(v);
            }

            @Override
            public void setLoadingEvent(View v) {
                BaseActivity.this.setLoadingEvent(v);
            }
        });
    }

    public void showLoading() {
        if (mLoadingAndRetryManager != null) {
            mLoadingAndRetryManager.showLoading();
        }
    }

    public void showError() {
        if (mLoadingAndRetryManager != null) {
            mLoadingAndRetryManager.showRetry();
        }
    }

    public void showEmpty() {
        if (mLoadingAndRetryManager != null) {
            mLoadingAndRetryManager.showEmpty();
        }
    }

    public void showSuccess() {
        if (mLoadingAndRetryManager != null) {
            mLoadingAndRetryManager.showContent();
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(activity, msg);
    }

    /**
     * JMessageClient calls this for login-state changes, since onCreate registers the activity as
     * a receiver. When the event carries the user's info, it caches the user name and an avatar
     * path, then logs out of JMessageClient before handling the reason. The avatar path is the
     * downloaded file if it exists, otherwise a path built from the user name.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        if (myInfo != null) {
            File avatar = myInfo.getAvatarFile();
            String avatarPath;
            if (avatar != null && avatar.exists()) {
                avatarPath = avatar.getAbsolutePath();
            } else {
                avatarPath = ImageUtils.getAvatarPath(myInfo.getUserName());
            }
            AppConfig.setCachedUsername(myInfo.getUserName());
            AppConfig.setCachedAvatarPath(avatarPath);
            JMessageClient.logout();

        }
        // Only user_logout and user_login_status_unexpected do anything; a password change and any
        // other reason are ignored.
        switch (reason) {
            case user_logout:
                // The cancel button opens LoginStateChangeActivity by class name with actionType 0
                // and the commit button with actionType 1. The activity finishes after any click,
                // including clicks from other ids.
                dialog = DialogFactory.createLoginStateDialog(this, "您的账号在其他设备上登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.jmui_cancel_btn:
                                Intent intent = new Intent();
                                intent.setClassName(BaseActivity.this, "com.velnorel.lemon.activity.LoginStateChangeActivity");
                                intent.putExtra("actionType", 0);
                                startActivity(intent);
                                break;
                            case R.id.jmui_commit_btn:
                                Intent intent1 = new Intent();
                                intent1.setClassName(BaseActivity.this, "com.velnorel.lemon.activity.LoginStateChangeActivity");
                                intent1.putExtra("actionType", 1);
                                startActivity(intent1);
                                break;
                        }
                        finish();
                    }
                });
                LayoutUtil.getInstance(this);
                // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px, and cannot be
                // dismissed by touching outside it.
                dialog.getWindow().setLayout((int) (0.8 * LayoutUtil.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case user_login_status_unexpected:
                // Logs back in to IM with the cached app user's IM id and name, then posts a
                // sticky refresh event so subscribers that register later still receive it.
                // Nothing happens when no user is cached.
                UserInfoBean myUserInfo = UserManager.getInstance(this).getUserInfo();
                if (myUserInfo != null) {
                    String imUserId = myUserInfo.getImUserId();
                    IMUserLoginHelper.login(imUserId, myUserInfo.getUserName(), null);
                    EventBus.getDefault().postSticky(new NotifyRefreshEevent(true));
                }
                break;
            case user_password_change:
                break;
            default:
                break;
        }
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void clearSubscriptions() {
        subscriptions.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 接收极光的登录状态变化（onEventMainThread(LoginStateChangeEvent)）
        JMessageClient.registerEventReceiver(this);
        // The translucent status bar is the reason initTopBar adds a status-bar-height margin.
        StatusBarUtils.setTranslucentStatus(this, true);
        // Only the hide event is forwarded, with its height, to the listener set through
        // setOnKeyBoradChange; the shown event is ignored.
        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (null != onKeyBoradChange) {
                    onKeyBoradChange.hide(keyboardHeight);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Receives the keyboard height reported when the soft keyboard hides.
     */
    public interface OnKeyBoardChangeListener {
        public void hide(int height);
    }

    private OnKeyBoardChangeListener onKeyBoradChange;

    /**
     * Hides the keyboard for the given activity's focused view. Any exception, such as the one
     * thrown when no view has focus, is swallowed, so the call then does nothing.
     */
    public void hideSoftKeyboard(Activity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public OnKeyBoardChangeListener getOnKeyBoradChange() {
        return onKeyBoradChange;
    }

    public void setOnKeyBoradChange(OnKeyBoardChangeListener onKeyBoradChange) {
        this.onKeyBoradChange = onKeyBoradChange;
    }

    /**
     * Clickability is the inverse of isActive: true leaves the view activated and not clickable,
     * false leaves it clickable.
     */
    protected void activeBtn(TextView tv, String textStr, boolean isActive) {
        tv.setText(textStr);
        tv.setActivated(isActive);
        tv.setClickable(!isActive);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and unsubscribing here stops IM events and Rx callbacks from reaching a
        // destroyed activity.
        JMessageClient.unRegisterEventReceiver(this);
        clearSubscriptions();
    }


    /**
     * Returns the current dialog if it is showing. Otherwise it builds a new one, and if that has
     * no owner activity it returns a second fresh dialog without showing it. Otherwise the flag
     * controls both back-button and outside-touch cancelling before the dialog is shown.
     */
    public Dialog showLoadingDialog(boolean canceledOnTouchOutside) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return loadingDialog;
        }
        loadingDialog = new LoadingDialog(activity, "", true);
        if (loadingDialog.getOwnerActivity() == null) {
            loadingDialog = new LoadingDialog(activity, "", true);
            return loadingDialog;
        }
        loadingDialog.setCancelable(canceledOnTouchOutside);
        loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingDialog.show();
        return loadingDialog;
    }

    @Override
    public Dialog showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return loadingDialog;
        }
        loadingDialog = new LoadingDialog(activity, "", true);
        if (loadingDialog.getOwnerActivity() == null) {
            loadingDialog = new LoadingDialog(activity, "", true);
            return loadingDialog;
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
        return loadingDialog;
    }


    /**
     * 隐藏加载框
     */
    @Override
    public void dismissLoadingDialog() {
        // Returns early when there is no dialog or it has no owner activity, and dismisses only a
        // dialog that is showing.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void onPerssionRequested() {
        // do something when request perssions.
    }

    protected void onRejectPermission() {
        // do something when reject some permission.
    }

    /**
     * Requests the permissions with code 10 only on Android 6.0 (M) and above when some are
     * missing. Otherwise it treats them as granted and calls onPerssionRequested directly.
     */
    protected void checkPermissions(String[] permissions) {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 10);
        } else {
            onPerssionRequested();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 10 reaches onPerssionRequested only when verifyPermissions accepts the grant
        // results; any other request code goes to onRejectPermission too.
        if (requestCode == 10 && PermissionUtils.verifyPermissions(grantResults)) {
            onPerssionRequested();
        } else {
            onRejectPermission();
        }
    }

}
