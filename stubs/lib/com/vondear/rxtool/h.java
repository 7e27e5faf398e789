// Stand-in for RxTool's RxImageTool (obfuscated as h): dp to px, and bitmap scaling.
package com.vondear.rxtool;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class h {
    /** dip2px */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** dp2px */
    public static int b(float dp) {
        return a(dp);
    }

    /** Scales the bitmap to width x height. */
    public static Bitmap a(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
