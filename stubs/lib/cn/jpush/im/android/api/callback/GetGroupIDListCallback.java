// Stand-in for JMessage's GetGroupIDListCallback: the result of a request for the ids of the signed-in user's
// groups (responseCode 0 = success), delivered on the main thread.
package cn.jpush.im.android.api.callback;

import java.util.List;

public abstract class GetGroupIDListCallback {
    public abstract void gotResult(int responseCode, String responseMessage, List<Long> groupIDList);
}
