/*
 * Non-cancelable notice telling the user the agreement was not accepted; either button only closes
 * it. It reuses the student_info layout, hiding content1 and filling the tip title and content2.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.LayoutUtil;

public class UncheckedRegistionProtocolDialog extends BaseDialog {

    public UncheckedRegistionProtocolDialog(Context context) {
        super(context);
    }


    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        LayoutUtil.getInstance(getContext());
        // The width is four fifths of the screen width and the height wraps the content.
        layoutParams.width = LayoutUtil.getScreenWidth() * 4 / 5;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(false);
        return view;
    }

    @Override
    public BaseDialog bindData(Object data) {
        // The data is ignored, and null is returned instead of the dialog.
        return null;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.student_info;
    }

    @Override
    public void setViewBehavior(View view) {
        TextView title = (TextView) view.findViewById(R.id.tip);
        TextView content = (TextView) view.findViewById(R.id.content2);
        // Confirm and cancel behave the same way.
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            UncheckedRegistionProtocolDialog.this.dismiss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            UncheckedRegistionProtocolDialog.this.dismiss();
        });
        
        // This is looked up on the dialog rather than on the passed view. It works because
        // setContentView has already placed the layout in the window.
        findViewById(R.id.content1).setVisibility(View.GONE);

        content.setText("您未同意晨星学园协议！");
        title.setText("提示");
    }
}
