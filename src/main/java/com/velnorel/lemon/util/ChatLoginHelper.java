/*
 * Logs a user into the JMessage chat service with a fixed password and, on success, stores that
 * password and the avatar path in AppConfig. It then pushes the given nickname to the server
 * profile. The result goes to an optional LoginCallback, either as the user's UserInfo or as the
 * service's error code and description.
 */
package com.velnorel.lemon.util;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;

import jiguang.chat.utils.AppConfig;

public class ChatLoginHelper {
    private static String tag = "TAG";

    public interface LoginCallback {
        void onSuccess(UserInfo info);
        void onError(int code, String standardMessage);
    }
    /**
     * Same as loginAndUpdateInfo with the flag set to false.
     */
    public static void login(String username, String nickname, LoginCallback callback) {
        loginAndUpdateInfo(username, nickname, false, callback);
    }
    public static void loginAndUpdateInfo(String username, String nickname, boolean isInStudentNotebook, LoginCallback callback) {
        JMessageClient.login(username, "YOUR_CHAT_PASSWORD", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String loginDesc) {
                // A response code of 0 means success; any other code goes to onError unchanged.
                if (responseCode == 0) {
                    AppConfig.savePassword("YOUR_CHAT_PASSWORD");
                    // 这里可以获取用户信息
                    UserInfo info = JMessageClient.getMyInfo();
                    File file = info.getAvatarFile();
                    // When there is no local avatar file, the saved path is cleared to null so
                    // that an earlier user's avatar is not kept.
                    if (file != null) {
                        AppConfig.saveAvatarPath(file.getAbsolutePath());
                    } else {
                        AppConfig.saveAvatarPath(null);
                    }
                    String usernameFromJMessageServer = info.getUserName();
                    String appkeyFromJmessageServer = info.getAppKey();

                    // Every field of the local info is sent with updateMyInfo, but with no
                    // callback, so a failed nickname update is not reported and onSuccess runs
                    // without waiting for it.
                    info.setNickname(nickname);
                    JMessageClient.updateMyInfo(UserInfo.Field.all, info, null);
                    // The callback is optional, and a null callback makes the login
                    // fire-and-forget.
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(responseCode, loginDesc);
                    }
                }
            }
        });
    }
}
