/*
 * A ProgressBar built with the platform's horizontal progress bar style attribute as its default
 * style.
 */
package jiguang.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条（上传、下载进度）。
 */
public class FlikerProgressBar extends ProgressBar {

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
