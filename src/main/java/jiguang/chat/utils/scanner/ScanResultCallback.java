/*
 * Receives either a decoded zxing Result or a failure message, each tagged with its source.
 */
package jiguang.chat.utils.scanner;

import com.google.zxing.Result;

/**
 * 扫码结果回调: type 说明来源 (相机或图片)。
 */
public interface ScanResultCallback {

    void onScanResult(String type, Result result);

    void onScanFailed(String type, String message);
}
