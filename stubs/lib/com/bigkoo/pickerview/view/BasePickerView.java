// Stand-in for Android-PickerView's BasePickerView: a bottom dialog with a cancel / title / submit
// bar over a row of NumberPicker wheels. d() = show, e() = isShowing, f() = dismiss.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout wheels;
    private final TextView btnCancel, tvTitle, btnSubmit;
    private final View divider;
    private int textSize, textColorCenter;

    protected BasePickerView(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        btnCancel = barText(bar, "取消", 0, pad);
        tvTitle = barText(bar, "", 1, pad);
        tvTitle.setGravity(Gravity.CENTER);
        btnSubmit = barText(bar, "确定", 0, pad);
        root.addView(bar);
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        // A bottom Dialog is used here, whereas Android-PickerView by default adds its view to the
        // activity's decor view and uses a dialog only when asked.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        btnCancel.setOnClickListener(v -> dismiss());
        btnSubmit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
    }

    private static TextView barText(LinearLayout bar, String text, float weight, int pad) {
        TextView view = new TextView(bar.getContext());
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** Applies the builder's texts, colours and sizes (0 or null leaves the default). */
    public void style(String submit, String cancel, String title, int submitColor, int cancelColor, int titleColor,
                      int subCalSize, int titleSize, int contentSize, int centerColor, int dividerColor) {
        if (submit != null) btnSubmit.setText(submit);
        if (cancel != null) btnCancel.setText(cancel);
        if (title != null) tvTitle.setText(title);
        if (submitColor != 0) btnSubmit.setTextColor(submitColor);
        if (cancelColor != 0) btnCancel.setTextColor(cancelColor);
        if (titleColor != 0) tvTitle.setTextColor(titleColor);
        if (subCalSize != 0) {
            btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, subCalSize);
            btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, subCalSize);
        }
        if (titleSize != 0) tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        if (dividerColor != 0) divider.setBackgroundColor(dividerColor);
        textSize = contentSize;
        textColorCenter = centerColor;
        for (int i = 0; i < wheels.getChildCount(); i++) styleWheel((NumberPicker) wheels.getChildAt(i));
    }

    private void styleWheel(NumberPicker wheel) {
        // NumberPicker's setTextSize and setTextColor need API 29, so older devices drop the
        // content size and centre colour, which Android-PickerView's own wheels always apply.
        if (Build.VERSION.SDK_INT < 29) return;
        if (textSize != 0) wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
        if (textColorCenter != 0) wheel.setTextColor(textColorCenter);
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        styleWheel(wheel);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected abstract void returnData(View v);

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
