/*
 * A zoomable image whose single tap finishes the hosting activity, but only while the static
 * isExit flag is true.
 */
package com.velnorel.lemon.widget.pictrue;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * 可缩放的大图；isExit为true时单击图片关闭所在的界面。
 */
public class PhotoView extends ImageViewTouch {

    /**
     * Static, so the flag is shared by every PhotoView in the process; setting it for one screen
     * affects all of them until it is reset.
     */
    public static boolean isExit;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleTapListener(() -> {
            // The instanceof check makes the tap do nothing when the view's context is not an
            // Activity.
            if (isExit && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }
}
