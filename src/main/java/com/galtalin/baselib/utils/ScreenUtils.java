/*
 * Exposes the status bar height by delegating to StatusBarUtils.
 */
package com.galtalin.baselib.utils;

import android.app.Activity;

/**
 * Screen measures.
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Activity activity) {
        return StatusBarUtils.getStatusBarHeight(activity);
    }
}
