/*
 * Wraps zxing's PlanarYUVLuminanceSource over one rectangle of a YUV frame and hands every row and
 * matrix read to it. renderBitmap turns zxing's grey thumbnail of that rectangle into an ARGB_8888
 * Bitmap.
 */
package jiguang.chat.utils.scanner;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * 相机预览帧 (YUV) 中扫描框那一块的亮度数据, 交给 zxing 解码; 也能画成一张灰度小图。
 */
public final class YuvLuminanceSource extends LuminanceSource {

    private final PlanarYUVLuminanceSource source;

    public YuvLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // The final false asks for no horizontal mirroring; zxing rejects a rectangle that does
        // not fit inside dataWidth by dataHeight.
        source = new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top, width, height, false);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }

    public Bitmap renderBitmap() {
        // renderThumbnail returns ARGB ints whose size is given by getThumbnailWidth and
        // getThumbnailHeight.
        return Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
    }
}
