/*
 * Non-cancelable notice dialog on BaseDialog. It inflates the create-group layout centred at
 * four-fifths of the screen width, hides the cancel view, relabels the other button and sets a
 * fixed message; that button only dismisses.
 */
package jiguang.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import jiguang.chat.R;
import jiguang.chat.pickerimage.utils.ScreenUtils;

public class CannotCreateGroupDialog extends BaseDialog implements View.OnClickListener{

    public CannotCreateGroupDialog(Context context) {
        super(context);
    }

    @Override
    public int generateContentViewId() {
        return R.layout.create_group_dialog;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Multiplies before dividing, so a 1080px screen gives 4320 / 5 = 864px.
        layoutParams.width = ScreenUtils.getScreenWidth() * 4 / 5;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // The back key and outside touches do nothing, so the button is the only way out.
        setCancelable(false);
        return view;
    }

    @Override
    public void setViewBehavior(View viewBehavior) {
        TextView change = (TextView)viewBehavior.findViewById(R.id.go_group_list);
        TextView content = (TextView) viewBehavior.findViewById(R.id.content);
        View cancel = viewBehavior.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        // Button label and message are set in code and override any text in the layout.
        change.setText("确定");
        content.setText("对不起，您不是班主任，目前无法创建班级群。请等待工作群上线！");
        change.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public BaseDialog bindData(Object object) {
        return this;
    }
}
