/*
 * A Dialog whose onCreate, run when it is first shown, asks the subclass to build its content view
 * and then passes that view to setViewBehavior.
 */
package jiguang.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 弹窗基类：首次显示时由子类生成内容视图并设置行为，bindData需在show之前调用
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Window features have to be requested before any content is added, so this is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the class's own abstract no-argument setContentView, not one of Dialog's
        // overloads.
        setViewBehavior(setContentView());
    }

    public abstract BaseDialog bindData(Object data);

    public abstract int generateContentViewId();

    public abstract View setContentView();

    public abstract void setViewBehavior(View view);
}
