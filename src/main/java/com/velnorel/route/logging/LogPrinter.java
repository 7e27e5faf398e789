/*
 * Logger backed by android.util.Log that writes only while enabled is true. enabled starts false
 * and nothing in this class sets it. A null or empty tag falls back to the tag given to the
 * constructor.
 */
package com.velnorel.route.logging;

import android.text.TextUtils;
import android.util.Log;

import com.velnorel.route.internal.hooks.Logger;

public class LogPrinter implements Logger {
    private boolean enabled = false;
    private String tag = "Route";

    public LogPrinter(){

    }

    public LogPrinter(String TAG){
        tag = TAG;
    }

    @Override
    public void debug(String TAG,String msg) {
        if (enabled){
            Log.d(TextUtils.isEmpty(TAG) ? tag : TAG, msg);
        }
    }

    @Override
    public void info(String TAG, String msg) {
        if (enabled){
            Log.i(TextUtils.isEmpty(TAG) ? tag : TAG, msg);
        }
    }
}
