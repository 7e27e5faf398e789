/*
 * Base for chat screens that react to IM login state events. init registers the fragment with
 * JMessageClient, and onDestroy unregisters it and dismisses any login dialog. onEventMainThread
 * saves the user's name and avatar path and logs out, and when the reason is user_logout it shows
 * a dialog whose two buttons open LoginStateChangeActivity with actionType 0 or 1. Subclasses
 * supply the layout through getLayout.
 */
package com.velnorel.lemon.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.velnorel.lemon.R;

import java.io.File;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.DialogFactory;
import jiguang.chat.utils.ImageUtils;

public abstract  class BaseChatFragment<T> extends FragmentBaseV4Loading {
    protected T chatPresenter;
    private Dialog dialog;


    @Override
    protected int generateContentViewID() {
        return getLayout();
    }
    protected abstract int getLayout();

    @Override
    protected void init() {
        // Registration is what routes events to onEventMainThread, and onDestroy undoes it.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
        // Dismissing here keeps the dialog window from outliving the fragment.
        if (dialog != null)
            dialog.dismiss();
    }

    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        if (myInfo != null) {
            File avatarFile = myInfo.getAvatarFile();
            // Uses the local avatar file when it exists, otherwise the path ImageUtils derives
            // from the user name.
            String path = avatarFile != null && avatarFile.exists() ? avatarFile.getAbsolutePath()
                    : ImageUtils.getAvatarPath(myInfo.getUserName());
            AppConfig.saveUserName(myInfo.getUserName());
            AppConfig.saveAvatarPath(path);
            // Logout runs for any reason, as long as user info came with the event, and happens
            // before the dialog is handled.
            JMessageClient.logout();
        }

        switch (reason) {
            case user_logout:
                View.OnClickListener loginClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = view.getId();
                        Intent intent;
                        switch (id) {
                            case R.id.jmui_cancel_btn:
                                intent = new Intent();
                                // The target activity is named by its class name string rather
                                // than a class reference.
                                intent.setClassName(getActivity(), "com.velnorel.lemon.activity.LoginStateChangeActivity");
                                intent.putExtra("actionType", 0);
                                startActivity(intent);
                                break;
                            case R.id.jmui_commit_btn:
                                intent = new Intent();
                                intent.setClassName(getActivity(), "com.velnorel.lemon.activity.LoginStateChangeActivity");
                                intent.putExtra("actionType", 1);
                                startActivity(intent);
                                break;
                        }
                    }
                };
                // The dialog is built once and shown again on later events; its width is 80% of
                // the screen, for example 864 px on a 1080 px screen.
                if (dialog == null){
                    dialog = DialogFactory.createLoginDialog(getActivity(), "您的账号在其他设备上登录", loginClick);
                    dialog.getWindow().setLayout((int) (0.80 * com.vondear.rxtool.RxDeviceTool.getScreenWidth(getActivity())), WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.setCanceledOnTouchOutside(false);
                    // Neither the back key nor an outside touch closes it, so only the two buttons
                    // lead on.
                    dialog.setCancelable(false);
                }
                dialog.show();
                break;
            default:
                break;
        }

    }
}
