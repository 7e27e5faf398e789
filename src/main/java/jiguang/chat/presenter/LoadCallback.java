/*
 * View callbacks for one request: start, typed result, or failure with a toast flag.
 */
package jiguang.chat.presenter;

public interface LoadCallback<T> extends MemberListView<T> {

    void onStartLoad();

    void onSuccess(T t);

    void onFailed(boolean toast, String msg);
}
