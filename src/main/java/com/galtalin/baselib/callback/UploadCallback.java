package com.galtalin.baselib.callback;

import com.lidroid.xutils.exception.HttpException;

/**
 * Progress and result of a file upload; onSuccess gets the response body.
 */
public interface UploadCallback {
    void onLoading(long total, long current, boolean isUploading);

    void onSuccess(String result);

    void onFailure(HttpException error, String msg);
}
