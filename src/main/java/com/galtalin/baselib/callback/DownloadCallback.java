package com.galtalin.baselib.callback;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;

/**
 * Progress and result of a file download; onSuccess gets the downloaded file.
 */
public interface DownloadCallback {
    void onLoading(long total, long current, boolean isUploading);

    void onSuccess(File file);

    void onFailure(HttpException error, String msg);
}
