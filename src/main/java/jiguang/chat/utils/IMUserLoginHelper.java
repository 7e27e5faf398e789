package jiguang.chat.utils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Signs the current user in to the IM server (every chat account has the same password) and sets
 * the account's nickname to the user's name.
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
        JMessageClient.login(imUserId, "YOUR_CHAT_PASSWORD", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    myInfo.setNickname(nickname);
                    JMessageClient.updateMyInfo(UserInfo.Field.all, myInfo, null);
                    if (callback != null) {
                        callback.onSuccess(myInfo);
                    }
                } else if (callback != null) {
                    callback.onFailed(responseCode, responseMessage);
                }
            }
        });
    }
}
