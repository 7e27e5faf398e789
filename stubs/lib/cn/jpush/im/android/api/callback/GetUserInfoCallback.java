// Stand-in for JMessage's GetUserInfoCallback: the result of a request for a user's record
// (responseCode 0 = success), delivered on the main thread.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, UserInfo userInfo);
}
