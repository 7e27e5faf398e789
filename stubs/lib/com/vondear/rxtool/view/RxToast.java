// Stand-in for RxTool's RxToast: plain text toasts over android.widget.Toast.
// The String-only ones show at once with the context given to RxTool.init(Context); the Context ones return
// the Toast for the caller to show. The styled variants (normal/warning/info/success/error) look alike.
package com.vondear.rxtool.view;

import android.content.Context;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {
    public static void normal(String message) {
        show(message);
    }

    public static void warning(String message) {
        show(message);
    }

    public static void success(String message) {
        show(message);
    }

    public static void error(String message) {
        show(message);
    }

    public static Toast normal(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    private static void show(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
