/*
 * A FrameLayout that holds a swipe flag, true until setSwipeEnabled changes it; its layout and
 * touch handling are plain FrameLayout.
 */
package jiguang.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 会话列表条目的容器；列表里侧滑一律关闭（setSwipeEnabled(false)），所以只保存开关。
 */
public class SwipeLayoutConv extends FrameLayout {

    private boolean swipeEnabled = true;

    public SwipeLayoutConv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
