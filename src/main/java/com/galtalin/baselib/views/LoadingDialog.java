/*
 * Shows a centered dialog with a rotating loading image and an optional message. Each constructor
 * picks a theme and sets the dialog_loading layout. It then calls initDialogData, which binds the
 * views, hides or fills in the message and starts the rotation. Last, it sets the window's gravity
 * to center.
 */
package com.galtalin.baselib.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.baselib.R;

/**
 * 自定义的进度框
 */
public class LoadingDialog extends Dialog {
    private boolean isBlueLoading;
    private String content;
    private TextView content_tv;
    private ImageView ivLoading;
    private Animation animation;

    public LoadingDialog(Context context, String content, boolean isBlue) {
        // This constructor uses the Theme_Dialog_unenabled_dim style and also makes the window
        // background transparent. The other constructor uses Theme_Dialog and keeps its theme's
        // background.
        super(context, R.style.Theme_Dialog_unenabled_dim);
        this.content = content;
        this.isBlueLoading = isBlue;
        // setContentView must run before initDialogData, because findViewById finds the views only
        // after the layout is set.
        setContentView(R.layout.dialog_loading);
        //加载dialog数据
        initDialogData(context);
        //设置dialog在layout水平与垂直居中
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public LoadingDialog(Context context, boolean flag, boolean isBlue) {
        super(context, R.style.Theme_Dialog);
        this.content = content;
        this.isBlueLoading = isBlue;
        setContentView(R.layout.dialog_loading);
        //加载dialog数据
        initDialogData(context);
        //设置dialog在layout水平与垂直居中
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void initDialogData(Context context) {
        content_tv = (TextView) findViewById(R.id.loading_content_tv);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        // A null or empty message hides the text view with GONE, so it takes no space and the
        // image stands alone.
        if (TextUtils.isEmpty(content)) {
            content_tv.setVisibility(View.GONE);
        } else {
            content_tv.setVisibility(View.VISIBLE);
            // setTextSize(float) reads 14.0F in scaled pixels, the default unit for that call.
            content_tv.setTextSize(14.0F);
            content_tv.setText(content);
        }

        // The rotation is loaded once per dialog and then reused. The null check stops a later
        // call from loading a new copy.
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(context, R.anim.image_rotate);
            ivLoading.setAnimation(animation);
        }
        ivLoading.startAnimation(animation);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        ivLoading.clearAnimation();
    }
}
