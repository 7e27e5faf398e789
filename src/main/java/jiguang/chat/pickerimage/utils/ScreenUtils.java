/*
 * Screen measurements in pixels. The width comes from the system display metrics with no context
 * needed, and the status-bar height comes from DisplayUtils.
 */
package jiguang.chat.pickerimage.utils;

import android.content.Context;
import android.content.res.Resources;

import jiguang.chat.utils.imagepicker.util.DisplayUtils;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Uses the system Resources, so it works before any activity exists.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }
}
