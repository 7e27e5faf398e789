/*
 * One shared instance that reads the logged-in user again through UserManager on every call; the
 * Activity passed to getInstance is ignored.
 */
package jiguang.chat.utils;

import android.app.Activity;

import jiguang.chat.model.UserInfoBean;

/**
 * The logged-in user, read through UserManager.
 */
public class UserInfoManager {

    private static final UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    public static UserInfoManager getInstance(Activity activity) {
        return instance;
    }

    public UserInfoBean getUserInfo() {
        return UserManager.getInstance().getUserInfo();
    }
}
