/*
 * Keeps one back camera for the code scanner in a static singleton. init creates it, openDriver
 * opens the camera onto a SurfaceHolder, startPreview begins the preview, and the two request
 * methods deliver a single frame or a focus result to a Handler as a message. stopPreview and
 * closeDriver undo these steps. Frame and focus requests do nothing unless the camera is open and
 * previewing. get returns null until init has run.
 */
package jiguang.chat.utils.scanner;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的后置相机: 预览输出到 SurfaceHolder (竖屏, 转 90 度), 按请求交出一帧预览数据,
 * 自动对焦, 开关闪光灯。
 */
public final class CameraManager {

    /**
     * 扫描框在旋转后的预览帧里的宽和高 (由扫码界面按布局换算后设置), 解码时只取帧中央这一块
     */
    public static int cropWidth;
    public static int cropHeight;

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private static CameraManager cameraManager;

    private Camera camera;
    private Point cameraResolution;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when there is none, hence the check.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            // The preview size is kept as reported; its x and y go out as arg1 and arg2 of every
            // frame message.
            Camera.Size size = camera.getParameters().getPreviewSize();
            cameraResolution = new Point(size.width, size.height);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Resetting previewing lets a later openDriver followed by startPreview start the
            // preview again.
            previewing = false;
        }
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first keeps a frame requested just before stopping
            // from being delivered afterwards.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据, 以 message (arg1 = 宽, arg2 = 高, obj = 数据) 发给 handler
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // A one-shot callback delivers at most one frame, so the receiving handler has to call
            // this again for each further frame.
            camera.setOneShotPreviewCallback((data, cam) ->
                    handler.obtainMessage(message, cameraResolution.x, cameraResolution.y, data).sendToTarget());
        }
    }

    /**
     * 对焦一次, 对焦结束后隔一会儿把 message 发给 handler, 以便再次对焦
     */
    public void requestAutoFocus(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // The message carries the Boolean focus result as obj and is delayed 1.5 s, so a
            // handler that calls requestAutoFocus on it keeps focusing in a loop.
            camera.autoFocus((success, cam) ->
                    handler.sendMessageDelayed(handler.obtainMessage(message, success), AUTO_FOCUS_INTERVAL_MS));
        }
    }

    public void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void offLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * 取 (旋转后的) 预览帧中央、扫描框大小的一块
     */
    public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // For a 1280x720 frame and a 600x400 crop, left = (1280 - 600) / 2 = 340 and top = (720 -
        // 400) / 2 = 160, which centres the window.
        return new YuvLuminanceSource(data, width, height,
                (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }
}
