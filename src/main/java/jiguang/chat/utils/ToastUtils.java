package jiguang.chat.utils;

import android.content.Context;

import com.velnorel.lemon.helper.ToastUtil;

/**
 * Short toasts (ToastUtil.show). A null context shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        ToastUtil.show(context, msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
