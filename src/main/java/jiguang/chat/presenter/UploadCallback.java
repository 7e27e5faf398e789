package jiguang.chat.presenter;

public interface UploadCallback {
    /**
     * Progress of one file; position and type tell the caller which upload it is.
     */
    void onLoading(long total, long current, boolean isUploading, int position, int type);

    void onFailure(Exception e, String msg, int position, int type);

    void onSuccess(String result, int position, int type);
}
