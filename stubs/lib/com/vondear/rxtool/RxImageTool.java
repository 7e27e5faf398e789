// Stand-in for RxTool's RxImageTool: dp to px, and bitmap scaling.
package com.vondear.rxtool;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class RxImageTool {
    /** dip2px */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** dp2px */
    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    /** Scales the bitmap to width x height. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
