// Stand-in for JMessage's BasicCallback: the result of a call that returns nothing but its
// status (responseCode 0 = success), delivered on the main thread.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
