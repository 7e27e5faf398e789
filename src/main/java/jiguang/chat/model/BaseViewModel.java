/*
 * Callbacks for an operation's progress, result string or failure, each with an int type.
 */
package jiguang.chat.model;

public interface BaseViewModel {
    /**
     * 加载数据
     */
    void onLoading(long total, long current, boolean isUploading, int type);

    void onSuccess(String result, int type);

    void onFailure(Exception msg, String errorMsg, int type);
}
