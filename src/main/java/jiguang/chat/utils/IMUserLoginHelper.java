package jiguang.chat.utils;

import cn.jpush.im.android.api.model.UserInfo;

import com.velnorel.lemon.util.ChatLoginHelper;

/**
 * Signs the current user in to the IM server and sets the account's nickname to the user's name
 * (ChatLoginHelper.login), with this module's callback.
 */
public class IMUserLoginHelper {

    /**
     * The result of a login. Override either onSuccess/onFailed or onLoginSuccess/onLoginFailed.
     */
    public abstract static class LoginCallback {
        public void onSuccess(UserInfo userInfo) {
            onLoginSuccess(userInfo);
        }

        public void onFailed(int code, String message) {
            onLoginFailed(code, message);
        }

        public void onLoginSuccess(UserInfo userInfo) {
        }

        public void onLoginFailed(int code, String message) {
        }
    }

    /**
     * callback may be null.
     */
    public static void login(String imUserId, String nickname, final LoginCallback callback) {
        ChatLoginHelper.login(imUserId, nickname, callback == null ? null : new ChatLoginHelper.LoginCallback() {
            @Override
            public void onSuccess(UserInfo info) {
                callback.onSuccess(info);
            }

            @Override
            public void onError(int code, String standardMessage) {
                callback.onFailed(code, standardMessage);
            }
        });
    }
}
