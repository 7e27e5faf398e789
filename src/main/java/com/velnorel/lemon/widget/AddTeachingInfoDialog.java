/*
 * A dialog whose content view is supplied after construction through addContentView. That method
 * also centers the dialog, applies the centWindowAnim animation and stops taps outside from
 * cancelling it.
 */
package com.velnorel.lemon.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnorel.lemon.R;

public class AddTeachingInfoDialog extends Dialog {
    public int page_index=1;
    public AddTeachingInfoDialog(@NonNull Context context) {
        super(context);
    }

    public AddTeachingInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Returns this dialog, so a call such as addContentView(v).show() can be chained.
     */
    public Dialog addContentView(View view){
        Window dialogWindow = getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.centWindowAnim);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        return this;
    }
}
