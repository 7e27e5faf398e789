package com.galtalin.baselib.callback;

/**
 * Upload callback that reports progress.
 */
public interface ProgressCallback extends UploadCallback {
}
