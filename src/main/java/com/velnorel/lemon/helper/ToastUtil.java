/*
 * Shows a short toast with the given text, and does nothing when the context is null.
 */
package com.velnorel.lemon.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param msg     信息
     */
    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
