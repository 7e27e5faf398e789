// Stand-in for RxTool's RxToast (obfuscated as a.a_2): plain text toasts over android.widget.Toast.
// The String-only ones show at once with the context given to p.a(Context); the Context ones return
// the Toast for the caller to show. The styled variants (normal/warning/info/success/error) look alike.
package com.vondear.rxtool.a;

import android.content.Context;
import android.widget.Toast;

import com.vondear.rxtool.p;

public class a_2 {
    /** normal(String) */
    public static void a(String message) {
        show(message);
    }

    /** warning(String) */
    public static void b(String message) {
        show(message);
    }

    /** success(String) */
    public static void d(String message) {
        show(message);
    }

    /** error(String) */
    public static void e(String message) {
        show(message);
    }

    /** normal(Context, String) */
    public static Toast a(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /** warning(Context, String) */
    public static Toast b(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /** info(Context, String) */
    public static Toast c(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /** normal(Context, String, duration) */
    public static Toast a(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** warning(Context, String, duration) */
    public static Toast b(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    private static void show(String message) {
        Toast.makeText(p.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
