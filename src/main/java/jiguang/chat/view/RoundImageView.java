/*
 * Adds nothing to CircleImageView; its three constructors pass straight through, so it draws the
 * same circular clip.
 */
package jiguang.chat.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar view; the same as CircleImageView.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
