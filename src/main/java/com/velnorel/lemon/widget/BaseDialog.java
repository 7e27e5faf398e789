/*
 * Abstract alias that adds only a Context constructor to the chat module's dialog base.
 */
package com.velnorel.lemon.widget;

import android.content.Context;

/**
 * 弹窗基类，即 jiguang.chat.view.BaseDialog
 */
public abstract class BaseDialog extends jiguang.chat.view.BaseDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
