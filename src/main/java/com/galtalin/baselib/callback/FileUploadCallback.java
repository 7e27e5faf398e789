package com.galtalin.baselib.callback;

/**
 * Upload callback of the file upload presenters.
 */
public interface FileUploadCallback extends UploadCallback {
}
