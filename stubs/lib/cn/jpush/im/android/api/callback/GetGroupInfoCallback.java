// Stand-in for JMessage's GetGroupInfoCallback: the result of a group lookup (responseCode 0 =
// success). By default it is delivered on the main thread; constructed with false, it is called
// on the thread that made the request.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;

public abstract class GetGroupInfoCallback {
    public final boolean runOnMainThread;

    public GetGroupInfoCallback() {
        this(true);
    }

    public GetGroupInfoCallback(boolean runOnMainThread) {
        this.runOnMainThread = runOnMainThread;
    }

    public abstract void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo);
}
