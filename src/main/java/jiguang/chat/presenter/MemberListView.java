package jiguang.chat.presenter;

/**
 * The view a presenter reports one load to: started, the result, or a failure (toast asks the view
 * to show msg). Screens implement it through LoadCallback.
 */
public interface MemberListView<T> {

    void onStartLoad();

    void onSuccess(T t);

    void onFailed(boolean toast, String msg);
}
