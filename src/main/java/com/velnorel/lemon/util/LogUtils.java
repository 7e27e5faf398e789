/*
 * Writes debug and info logs under one shared "LogUtils" tag, with the caller's tag put in front
 * of the message; for example, debug("Main", "start") logs "Main-->start".
 */
package com.velnorel.lemon.util;

import android.util.Log;

public class LogUtils {
    public static void debug(String tag, String msg) {
        Log.d("LogUtils", tag + "-->" + msg);
    }
    public static void info(String tag, String msg) {
        Log.i("LogUtils", tag + "-->" + msg);
    }
}
