package jiguang.chat.utils;

import android.app.Activity;

/**
 * Short toast on an activity, the same as ToastUtils.show.
 */
public class ToastHelper {

    public static void show(Activity activity, String msg) {
        ToastUtils.show(activity, msg);
    }
}
