/*
 * Handles a change of login state using the int extra "actionType". Value 0, which is also the
 * default when the extra is missing, finishes all activities, logs out of JMessage and opens
 * PersonalLoginActivity. Value 1 logs out of chat, logs in again as the stored user and restarts
 * at MainActivity. Any other value does nothing and leaves this activity open.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.im.android.api.JMessageClient;

import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.ChatLoginHelper;
import com.galtalin.baselib.AppManager;

public class LoginStateChangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();
    }

    private void handleIntent() {
        if (getIntent() == null) {
            return;
        }
        // A missing extra reads as 0, so a bare intent logs the user out.
        int actionType = getIntent().getIntExtra("actionType", 0);
        handleActionType(actionType);
    }

    private void handleActionType(int actionType) {
        switch (actionType) {
            case 0:
                logoutAndGoToLogin();
                break;
            case 1:
                UserInfoBean instance = UserInfoBean.getInstance(this);
                // If there is no stored user, nothing else happens and this activity stays open.
                if (instance == null) {
                    return;
                }
                // The current chat session is closed before logging in again with the stored IM
                // user id and user name.
                JMessageClient.logout();
                ChatLoginHelper.login(instance.getImUserId(), instance.getUserName(), null);
                // The other activities are finished before MainActivity starts, and this activity
                // finishes itself last.
                AppManager.getInstance().finishAllActivities();
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录并跳转登录界面
     */
    private void logoutAndGoToLogin() {
        // Here the activities are finished before the chat logout, the reverse of the order used
        // in case 1.
        AppManager.getInstance().finishAllActivities();
        JMessageClient.logout();
        startActivity(new Intent(this, PersonalLoginActivity.class));
        finish();
    }
}
