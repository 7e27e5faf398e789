// Stand-in for RxTool's RxAnimationTool: the scanner's sweeping scan-line animation.
package com.vondear.rxtool;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class RxAnimationTool {
    /** Grows the view from its top edge to full height, over and over. */
    public static void ScaleUpDowm(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, 0f, 1f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }
}
