package jiguang.chat.presenter;

public interface UploadCallback {
    /**
     * Progress of one file; position and batchTotal place it within the batch.
     */
    void onLoading(long total, long current, boolean isUploading, int position, int batchTotal);

    void onFailure(Exception e, String msg, int position, int total);

    void onSuccess(String result, int position, int total);
}
