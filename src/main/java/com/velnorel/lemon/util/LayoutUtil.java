/*
 * Converts sizes for the screen and builds layout params whose width is a fraction of a given
 * width and whose height is a fixed ratio of that scaled width. Display metrics are held in a
 * static field filled by the first getInstance call; until then getScreenWidth and dpToPx return
 * 0. createLayoutParams picks the fractions for a layout type and delegates to
 * createLayoutParamsOfType.
 */
package com.velnorel.lemon.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnorel.lemon.R;

public class LayoutUtil {

    private static LayoutUtil instance;
    private Context appContext;
    private static DisplayMetrics metrics;



    private LayoutUtil(Context context) {
        appContext = context.getApplicationContext();
        // Metrics are read once, from the context given to the first getInstance call.
        if (metrics == null) {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    public static LayoutUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LayoutUtil(context);
        }
        return instance;
    }

    /**
     * 获取屏幕宽度
     * @return
     */
    public static int getScreenWidth() {
        return metrics != null ? metrics.widthPixels : 0;
    }

    /**
     * dp值与像素值之间的转换
     * @param dp
     * @return
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return metrics != null ? (int) (dp * metrics.density + 0.5f) : 0;
    }

    /**
     * 创建布局参数
     * @param width
     * @param layoutType
     */
    public static ViewGroup.LayoutParams createLayoutParams(int width, int layoutType, Context context) {
        // The m20dp dimension is subtracted first. If 1000 remains, type 2 yields 500 wide (1000 *
        // 0.5) and 450 high (0.9 * 500).
        width = width-context.getResources().getDimensionPixelSize(R.dimen.m20dp);
        switch (layoutType) {
            case 1:
                // This call only makes sure the shared metrics are set for later getScreenWidth
                // and dpToPx calls; the params built below do not read them.
                getInstance(context);
                return createLayoutParamsOfType(context, 1, 0.6f, 1.0f, width);
            // Every case requests RelativeLayout params (type 1), and types 3 and above share the
            // same one-third width.
            case 2:
                getInstance(context);
                return createLayoutParamsOfType(context, 1, 0.9f, 0.5f, width);
            case 3:
                getInstance(context);
                return createLayoutParamsOfType(context, 1, 0.9f, 0.3333f, width);
            default:
                getInstance(context);
                return createLayoutParamsOfType(context, 1, 0.9f, 0.3333f, width);
        }
    }

    /**
     * 创建布局参数
     * @param layoutParamsType
     * @return
     */

    public static ViewGroup.LayoutParams createLayoutParamsOfType(Context context, int layoutParamsType, float ratio, float widthRatio, int width) {
        float scaledWidth = width * widthRatio;
        float height = ratio * scaledWidth;
        switch (layoutParamsType) {
            case 0:
                // Sizes are truncated: width 1000 at ratio 0.3333 gives 333.3 and then 333. Types
                // other than 0 to 3 return null.
                return new LinearLayout.LayoutParams((int) scaledWidth, (int) height);
            case 1:
                return new RelativeLayout.LayoutParams((int) scaledWidth, (int) height);
            case 2:
                return new ViewGroup.LayoutParams((int) scaledWidth, (int) height);
            case 3:
                return new FrameLayout.LayoutParams((int) scaledWidth, (int) height);
        }
        return null;
    }

}
