/*
 * A ProgressBar that always uses the platform horizontal style; the one-argument constructor goes
 * through the two-argument one, which passes progressBarStyleHorizontal as the default style
 * attribute.
 */
package com.galtalin.baselib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar (max, progress and secondary progress).
 */
public class RxTextRoundProgressBar extends ProgressBar {

    public RxTextRoundProgressBar(Context context) {
        this(context, null);
    }

    public RxTextRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
