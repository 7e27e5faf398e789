/*
 * Renders a string as a QR code bitmap with zxing, turning each set cell of the encoded matrix
 * into a black pixel and each other cell into a white one; also offers a padding helper for views.
 */
package com.velnorel.lemon.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * 生成二维码
     *
     * @param url
     * @param mBmpW
     * @param mBmpH
     * @return
     */
    public static Bitmap createQrCode(String url, int mBmpW, int mBmpH) {
        try {
            // 判断URL合法性
            if (null == url || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The text is encoded as UTF-8, so non-ASCII content is kept.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();


            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE,
                    mBmpW, mBmpH, hst);

            int width = mBmpW;
            int height = mBmpH;

            // 二维矩阵转为一维像素数组
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are row-major: in a 200-wide bitmap, x 3 and y 2 land at index 2
                        // * 200 + 3 = 403.
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is printed and returns null, the same as empty input.
            e.printStackTrace();
            return null;
        }
    }

    public static void setPadding(View v, int left, int top, int right, int bottom) {
        v.setPadding(left, top, right, bottom);
    }
}
