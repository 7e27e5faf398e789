/*
 * Decodes a barcode from a bitmap with ZXing. It scales the bitmap to half size, recycles the
 * input, limits the reader to ten formats (eight 1D formats plus QR Code and Data Matrix) and
 * returns the Result. It returns null when the bitmap is null or nothing decodes.
 */
package jiguang.chat.utils.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.vondear.rxtool.RxImageTool;

import java.util.Hashtable;
import java.util.Vector;

import jiguang.chat.utils.qrcode.BitmapLuminanceSource;

public class QRCodeDecoder {
    public static Result decode(Bitmap bitmap) {
        // Stays null when the bitmap is null or decoding throws.
        Result result = null;

        if (bitmap != null){
            // Integer halving, so 101x75 becomes 50x37. Small codes may fall below what the reader
            // can resolve.
            Bitmap scaledBitmap = RxImageTool.scale(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2);
            // The original bitmap is released once the half-size copy exists
            bitmap.recycle();

            // After this call the caller's bitmap is recycled and must not be drawn or reused.
            MultiFormatReader multiFormatReader = new MultiFormatReader();

            // Initial capacity only; one hint is actually stored.
            Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);

            Vector<BarcodeFormat> decodeFormats = new Vector<>();

            // decodeFormats was just created empty, so this branch always runs and fills the list.
            if (decodeFormats.isEmpty()) {
                decodeFormats = new Vector<>();

                Vector<BarcodeFormat> PRODUCT_FORMATS = new Vector<>(5);
                PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
                PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
                PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
                PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);

                Vector<BarcodeFormat> ONE_D_FORMATS = new Vector<>(PRODUCT_FORMATS.size() + 4);
                ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
                ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
                ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
                ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
                ONE_D_FORMATS.add(BarcodeFormat.ITF);

                Vector<BarcodeFormat> QR_CODE_FORMATS = new Vector<>(1);
                QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);

                Vector<BarcodeFormat> DATA_MATRIX_FORMATS = new Vector<>(1);
                DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);

                decodeFormats.addAll(ONE_D_FORMATS);
                decodeFormats.addAll(QR_CODE_FORMATS);
                decodeFormats.addAll(DATA_MATRIX_FORMATS);
            }

            // Restricting the formats keeps the reader from trying every format it supports.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

            // Hints must be set before decodeWithState, which reuses the reader state that
            // setHints prepares.
            multiFormatReader.setHints(hints);

            try {
                // The chain runs from bitmap pixels to luminance, then binarized rows, then a
                // binary bitmap. When no code is found, ZXing throws NotFoundException, which is
                // caught below and leaves result null.
                result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(scaledBitmap))));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
