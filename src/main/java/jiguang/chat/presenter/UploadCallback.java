package jiguang.chat.presenter;

public interface UploadCallback {
    /**
     * Progress of one file; position and total1 place it within the batch.
     */
    void onLoading(long current, long total, boolean isUploading, int position, int total1);

    void onFailure(Exception e, String msg, int position, int total);

    void onSuccess(String s, int position, int total);
}
