package com.galtalin.baselib.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Builds item layout params from a width: the item is width * widthRatio wide and ratio times
 * that high.
 */
public class LayoutParamsHelper {
    private static LayoutParamsHelper instance;

    public static LayoutParamsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LayoutParamsHelper();
        }
        return instance;
    }

    /**
     * type: 0 LinearLayout, 1 RelativeLayout, 2 ViewGroup, 3 FrameLayout params.
     */
    public static ViewGroup.LayoutParams createLayoutParams(Context context, int type, float ratio, float widthRatio, int width) {
        int w = (int) (width * widthRatio);
        int h = (int) (w * ratio);
        switch (type) {
            case 0:
                return new LinearLayout.LayoutParams(w, h);
            case 1:
                return new RelativeLayout.LayoutParams(w, h);
            case 3:
                return new FrameLayout.LayoutParams(w, h);
            default:
                return new ViewGroup.LayoutParams(w, h);
        }
    }
}
