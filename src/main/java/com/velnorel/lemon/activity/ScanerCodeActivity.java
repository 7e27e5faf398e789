/*
 * Runs a camera barcode and QR scanner and acts on what it reads. onResume opens the camera once
 * the preview surface exists. CaptureHandler on the main thread then requests a preview frame,
 * which arrives as a decode message for DecodeHandler on a separate DecodeThread. There the frame
 * is rotated, decoded with ZXing and reported back as decode_succeeded or decode_failed; a failure
 * requests the next frame, so scanning loops until a result or onPause. A result, or a QR image
 * picked from the gallery, goes to resultCallback when it is set, otherwise to handleScanResult,
 * which opens a web page, starts a scan login or opens user details.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.velnorel.lemon.R;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.TicketPresenter;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.UserManager;
import jiguang.chat.utils.scanner.CameraManager;
import jiguang.chat.utils.scanner.ScanResultCallback;
import jiguang.chat.utils.scanner.YuvLuminanceSource;
import jiguang.chat.utils.scanner.decoding.InactivityTimer;
import jiguang.chat.utils.qrcode.QRCodeDecoder;

public class ScanerCodeActivity extends BaseActivity {
    /**
     * Static and shared by all instances. While it is non-null, camera and picture results and
     * picture failures go to it instead of handleScanResult and toasts; onDestroy clears it.
     */
    private static ScanResultCallback resultCallback;
    private RelativeLayout captureContainer = null;
    private RelativeLayout captureCropLayout = null;
    private ImageView topMask;
    private View loadingView;
    private TicketPresenter scanLoginPresenter;

    /**
     * Scan-window size in camera pixels; the setters mirror each value into CameraManager's static
     * fields.
     */
    private int cropWidth = 0;
    private int cropHeight = 0;

    private MultiFormatReader multiFormatReader;
    /**
     * True while the preview surface exists, letting onResume open the camera at once instead of
     * waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private boolean playBeep = true;
    /**
     * true means the light is off; toggleTorch flips it together with the camera light.
     */
    private boolean torchOff = true;
    private InactivityTimer inactivityTimer;
    /**
     * volatile because decodeFrame reads it on the decode thread while onPause clears it on the
     * main thread.
     */
    private volatile CaptureHandler captureHandler;

    /**
     * Builds the reader once in onCreate, limited to ten formats: UPC-A, UPC-E, EAN-13, EAN-8,
     * Code 39, Code 93, Code 128, ITF, QR Code and Data Matrix. The same reader is reused for
     * every frame.
     */
    private void initDecoder() {
        multiFormatReader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable(2);
        Vector formats = new Vector();
        if (formats == null || formats.isEmpty()) {
            formats = new Vector();
            Vector productFormats = new Vector(5);
            productFormats.add(BarcodeFormat.UPC_A);
            productFormats.add(BarcodeFormat.UPC_E);
            productFormats.add(BarcodeFormat.EAN_13);
            productFormats.add(BarcodeFormat.EAN_8);
            Vector oneDFormats = new Vector(productFormats.size() + 4);
            oneDFormats.addAll(productFormats);
            oneDFormats.add(BarcodeFormat.CODE_39);
            oneDFormats.add(BarcodeFormat.CODE_93);
            oneDFormats.add(BarcodeFormat.CODE_128);
            oneDFormats.add(BarcodeFormat.ITF);

            Vector qrCodeFormats = new Vector(1);
            qrCodeFormats.add(BarcodeFormat.QR_CODE);

            Vector dataMatrixFormats = new Vector(1);
            dataMatrixFormats.add(BarcodeFormat.DATA_MATRIX);

            formats.addAll(oneDFormats);
            formats.addAll(qrCodeFormats);
            formats.addAll(dataMatrixFormats);
        }

        // POSSIBLE_FORMATS makes MultiFormatReader try only readers for these formats.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        multiFormatReader.setHints(hints);
    }

    /**
     * Opens the camera on the surface, computes the crop size, then creates CaptureHandler, whose
     * constructor starts the preview and the decode loop. If opening fails it shows a toast and
     * returns before any handler exists, so no scanning starts.
     */
    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
            Point resolution = CameraManager.get().getCameraResolution();
            // scale the crop area from view coordinates to camera coordinates
            int cropWidth = this.captureCropLayout.getWidth() * resolution.y / this.captureContainer.getWidth();
            // Axes are swapped, y for width and x for height, to match the portrait rotation in
            // decodeFrame. Integer division truncates. Example: a crop 600 high in a 1920-high
            // container with resolution.x 1920 gives 600*1920/1920 = 600.
            int cropHeight = this.captureCropLayout.getHeight() * resolution.x / this.captureContainer.getHeight();
            this.setCropWidth(cropWidth);
            this.setCropHeight(cropHeight);
        } catch (IOException ioException) {
            com.vondear.rxtool.view.RxToast.error("相机打开失败");
            return;
        } catch (RuntimeException runtimeException) {
            com.vondear.rxtool.view.RxToast.error("相机打开失败");
            return;
        }

        // Only one CaptureHandler, and so one decode thread, exists at a time; onPause sets the
        // field back to null.
        if (this.captureHandler == null) {
            this.captureHandler = new CaptureHandler();
        }

    }

    /**
     * Sends the login ticket through a TicketPresenter that is created on first use and then
     * reused. Its callback shows the loading overlay on start. On success it hides the overlay and
     * closes the screen; on failure it hides the overlay and shows a toast, leaving the user on
     * the scanner.
     */
    private void scanLogin(String token) {
        if (scanLoginPresenter == null) {
            scanLoginPresenter = new TicketPresenter();
            scanLoginPresenter.setCallback(new LoadCallback<CommonStringRespones>() {
                @Override
                public void onSuccess(CommonStringRespones data) {
                    dismissLoadingDialog();
                    com.vondear.rxtool.view.RxToast.normal("扫码登陆成功");
                    finish();
                }

                @Override
                public void onFailed(boolean cannotRetry, String message) {
                    dismissLoadingDialog();
                    com.vondear.rxtool.view.RxToast.normal("扫码登录失败");
                }

                @Override
                public void onStartLoad() {
                    showLoading();
                }
            });
        }
        // The ticket is set on each call, so a reused presenter sends the latest token.
        scanLoginPresenter.setTicket(token);
        scanLoginPresenter.start();

    }

    /**
     * Runs on DecodeThread once per preview frame. It rotates the luminance plane, decodes it, and
     * posts either decode_succeeded (with the Result and a rendered bitmap) or decode_failed to
     * the current CaptureHandler.
     */
    private void decodeFrame(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        byte[] rotatedData = new byte[data.length];

        // rotate the preview frame by 90 degrees for portrait scanning
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // Rotates clockwise: pixel (x, y) of a width-by-height frame lands at row x,
                // column height-1-y of a height-by-width frame. Example with width 4 and height 3:
                // (x=1, y=0) goes to index 1*3+3-0-1 = 5. Only the first width*height bytes are
                // moved; the rest of rotatedData stays zero.
                rotatedData[x * height + height - y - 1] = data[y * width + x];
            }
        }

        // Width and height are passed swapped to match the rotated buffer.
        YuvLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, height, width);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result rawResult = null;

        try {
            // A ReaderException means no code was found in this frame and leaves rawResult null.
            // The finally block resets the reader before the next frame either way.
            rawResult = this.multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException readerException) {
        } finally {
            this.multiFormatReader.reset();
        }

        // The field is read once into a local because onPause may null it on the main thread
        // meanwhile. A null handler means scanning has stopped, and the result is dropped.
        CaptureHandler handler = this.captureHandler;
        if (handler == null) {
            return;
        }

        if (rawResult == null) {
            // decode_failed makes CaptureHandler request another frame, which keeps the loop
            // going.
            Message message = Message.obtain(handler, R.id.decode_failed);
            message.sendToTarget();
        } else {
            Log.d("ContentValues", "Found barcode (" + (System.currentTimeMillis() - start) + " ms):\n" + rawResult.toString());
            Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", source.renderBitmap());
            message.setData(bundle);
            message.sendToTarget();
        }

    }

    private void initViews() {
        this.topMask = this.findViewById(R.id.top_mask);
        this.captureContainer = this.findViewById(R.id.capture_containter);
        this.captureCropLayout = this.findViewById(R.id.capture_crop_layout);
        this.loadingView = this.findViewById(R.id.fl_loading);
    }

    /**
     * Writing CameraManager's static field is how the crop size reaches the camera code.
     */
    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        CameraManager.cropWidth = this.cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
        CameraManager.cropHeight = this.cropHeight;
    }

    /**
     * Public and taking a View so it can serve as the click handler for three ids. The mask
     * toggles the torch, back closes the screen, and the picture button opens the gallery.
     */
    public void btn(View view) {
        switch (view.getId()) {
            case R.id.top_mask:
                toggleTorch();
                break;
            case R.id.top_back:
                finish();
                break;
            case R.id.top_openpicture:
                // 从相册选二维码图片, 结果在 onActivityResult 里识别
                com.vondear.rxtool.RxPhotoTool.openLocalImage(this);
                break;
        }
    }

    /**
     * initViews and initScanLine look up views, so they come after setContentView.
     * CameraManager.init runs before onResume calls CameraManager.get().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.vondear.rxtool.RxBarTool.setNoTitle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanner);
        com.vondear.rxtool.RxBarTool.setTransparentStatusBar(this);
        initDecoder();
        initViews();
        requestCameraPermission();
        initScanLine();
        CameraManager.init(this);
        this.hasSurface = false;
        this.inactivityTimer = new InactivityTimer(this);
    }

    private void requestCameraPermission() {
        // Asks for camera and storage together when either one is not yet granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void initScanLine() {
        com.vondear.rxtool.RxAnimationTool.ScaleUpDowm((ImageView) findViewById(R.id.capture_scan_line));
    }

    @Override
    protected void onDestroy() {
        // resultCallback is static, so clearing it here keeps it from carrying over to the next
        // scanner instance.
        this.inactivityTimer.shutdown();
        resultCallback = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // quitSynchronously ends the decode looper and the preview and drops pending messages.
        // removeCallbacksAndMessages clears anything else queued. Nulling the field makes a frame
        // still being decoded discard its result. The camera is closed only after the handler has
        // stopped.
        if (this.captureHandler != null) {
            this.captureHandler.quitSynchronously();
            this.captureHandler.removeCallbacksAndMessages(null);
            this.captureHandler = null;
        }

        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens immediately; otherwise opening waits
        // for surfaceCreated.
        if (this.hasSurface) {
            this.initCamera(holder);
        } else {
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                }

                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    // The hasSurface check keeps a repeated surfaceCreated from opening the camera
                    // twice.
                    if (!ScanerCodeActivity.this.hasSurface) {
                        ScanerCodeActivity.this.hasSurface = true;
                        ScanerCodeActivity.this.initCamera(surfaceHolder);
                    }

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    // Reset so the next onResume waits for a new surface instead of using the
                    // destroyed one.
                    ScanerCodeActivity.this.hasSurface = false;
                }
            });
            // SURFACE_TYPE_PUSH_BUFFERS is ignored on newer Android versions but was required for
            // camera preview surfaces on old ones.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * Routes decoded text by prefix. Text starting with "http" is opened in CommonWebviewActivity,
     * text starting with "0_" is a scan-login ticket, and anything else goes to
     * UserDetailsActivity as an id. Every non-empty case except scan login closes the scanner at
     * once. Empty text shows a failure toast and keeps the screen open.
     */
    private void handleScanResult(Result result) {
        String scannedText = result.getText();
        if (!TextUtils.isEmpty(scannedText)) {
            if (scannedText.startsWith("http")) {
                UserInfoBean user = UserManager.getInstance().getUserInfo();
                String url = scannedText;
                // Parameters are appended with "&", so they join an existing query string; a
                // scanned value ending in "?a=1" gets "&userType=…&uId=…&lType=account&token="
                // added. A null user yields empty values.
                url += "&userType=" + (user == null ? "" : user.getLoginUserType());
                url += "&uId=" + (user == null ? "" : user.getUcId());
                url += "&lType=" + "account";
                url += "&token=";

                Log.e("ContentValues", "switchTo: " + url);

                Intent credit = new Intent(ScanerCodeActivity.this, CommonWebviewActivity.class);
                credit.putExtra("arguments_one", url);
                credit.putExtra("arguments_two", "素质评价");
                credit.putExtra("arguments_three", "xx");
                startActivity(credit);
            } else {
                if (scannedText.startsWith("0_")) {
                    //扫码登陆
                    scanLogin(scannedText.substring(2));
                    return;
                }
                UserDetailsActivity.launch(ScanerCodeActivity.this, scannedText, false);
            }
            finish();
        } else {
            com.vondear.rxtool.view.RxToast.normal(getString(R.string.scanning_failed));
        }
    }

    /**
     * Called on the main thread by CaptureHandler after decode_succeeded. It resets the inactivity
     * timer and plays the beep. No new frame is requested here, so decoding stops after a result.
     */
    public void handleDecodeResult(Result rawResult) {
        this.inactivityTimer.onActivity();
        com.vondear.rxtool.RxBeepTool.playBeep(this, this.playBeep);
        String result = rawResult.getText();
        Log.v("二维码/条形码 扫描结果", result);
        if (resultCallback == null) {
            handleScanResult(rawResult);
        } else {
            resultCallback.onScanResult("From to Camera", rawResult);
        }

    }

    private void toggleTorch() {
        if (this.torchOff) {
            this.torchOff = false;
            CameraManager.get().openLight();
        } else {
            this.torchOff = true;
            CameraManager.get().offLight();
        }

    }

    /**
     * Handles the gallery pick from btn for any request code when the result is OK. It loads the
     * image and decodes it with QRCodeDecoder. A null decode and an IOException both end in the
     * same failure report, given to resultCallback when set and otherwise shown as a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ContentResolver resolver = this.getContentResolver();
            Uri uri = data.getData();

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
                Result result = QRCodeDecoder.decode(bitmap);
                if (result == null) {
                    if (resultCallback == null) {
                        com.vondear.rxtool.view.RxToast.error("图片识别失败.");
                    } else {
                        resultCallback.onScanFailed("From to Picture", "图片识别失败");
                    }
                } else if (resultCallback == null) {
                    handleScanResult(result);
                } else {
                    resultCallback.onScanResult("From to Picture", result);
                }

            } catch (IOException e) {
                e.printStackTrace();
                if (resultCallback == null) {
                    com.vondear.rxtool.view.RxToast.error("图片识别失败.");
                } else {
                    resultCallback.onScanFailed("From to Picture", "图片识别失败");
                }
            }
        }
    }

    /**
     * Uses the in-layout fl_loading overlay as the loading UI, which scanLogin's callback shows
     * and hides.
     */
    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingDialog() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Main-thread side of the scan loop, created by initCamera. state moves from SUCCESS to
     * PREVIEW when a frame is requested, back to SUCCESS on a result, and to DONE on quit.
     * Auto-focus is re-requested only in PREVIEW, so focusing stops once a code is found.
     */
    final class CaptureHandler extends Handler {
        DecodeThread decodeThread = null;
        private ScanerCodeActivity.State state;

        public CaptureHandler() {
            this.decodeThread = new DecodeThread();
            this.decodeThread.start();
            // Starting in SUCCESS lets restartPreviewAndDecode pass its check and issue the first
            // frame and focus requests.
            this.state = ScanerCodeActivity.State.SUCCESS;
            CameraManager.get().startPreview();
            this.restartPreviewAndDecode();
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.auto_focus) {
                if (this.state == ScanerCodeActivity.State.PREVIEW) {
                    // Requesting focus again with the same message id repeats focusing for as long
                    // as scanning is in PREVIEW.
                    CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
                }
            } else if (message.what == R.id.restart_preview) {
                this.restartPreviewAndDecode();
            } else if (message.what == R.id.decode_succeeded) {
                this.state = ScanerCodeActivity.State.SUCCESS;
                ScanerCodeActivity.this.handleDecodeResult((Result) message.obj);
            } else if (message.what == R.id.decode_failed) {
                this.state = ScanerCodeActivity.State.PREVIEW;
                // getHandler blocks until the decode thread has created its handler.
                CameraManager.get().requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
            }

        }

        /**
         * Does nothing unless state is SUCCESS, so a restart_preview during active scanning does
         * not queue a second frame request.
         */
        private void restartPreviewAndDecode() {
            if (this.state == ScanerCodeActivity.State.SUCCESS) {
                this.state = ScanerCodeActivity.State.PREVIEW;
                CameraManager.get().requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }

        }

        /**
         * Sets DONE first so a late auto_focus message is ignored. It then sends quit to the
         * decode looper, stops the preview and removes queued messages.
         */
        public void quitSynchronously() {
            this.state = ScanerCodeActivity.State.DONE;
            this.decodeThread.interrupt();
            Message.obtain(this.decodeThread.getHandler(), R.id.quit).sendToTarget();
            CameraManager.get().stopPreview();
            this.removeMessages(R.id.decode_succeeded);
            this.removeMessages(R.id.decode_failed);
            this.removeMessages(R.id.decode);
            this.removeMessages(R.id.auto_focus);
        }
    }

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    /**
     * Background looper thread for decoding. The latch makes getHandler wait until run has created
     * the handler, since the first frame request can come before the thread has started running.
     */
    final class DecodeThread extends Thread {
        private Handler handler;
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);

        Handler getHandler() {
            try {
                this.handlerInitLatch.await();
            } catch (InterruptedException e) {
            }
            return this.handler;
        }

        @Override
        public void run() {
            // prepare must come before the Handler is created so that it binds to this thread's
            // looper; loop blocks until quit.
            Looper.prepare();
            this.handler = new DecodeHandler();
            this.handlerInitLatch.countDown();
            Looper.loop();
        }
    }

    /**
     * Runs on DecodeThread. A decode message carries the frame bytes in obj and its width and
     * height in arg1 and arg2; quit stops this thread's looper, which ends run.
     */
    final class DecodeHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode) {
                ScanerCodeActivity.this.decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == R.id.quit) {
                Looper.myLooper().quit();
            }

        }
    }
}
