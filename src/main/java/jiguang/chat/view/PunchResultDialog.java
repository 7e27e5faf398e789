/*
 * Shows a centered result card after a clock-in attempt, with its icon, colors and texts switching
 * on the bound result's success flag. bindData must supply the result before setViewBehavior reads
 * it. On success the lower button offers to add a result, and tapping it notifies an optional
 * listener before dismissing. On failure the button only shows a network hint and does nothing
 * when tapped.
 */
package jiguang.chat.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vondear.rxtool.RxDeviceTool;

import jiguang.chat.R;
import jiguang.chat.entity.PunchError;

/**
 * 智慧打卡  打卡结果的弹出
 */
public class PunchResultDialog extends BaseDialog {

    private PunchError punchError;
    private boolean isSuccess;

    /**
     * The listener is optional; if none is set, tapping the success button just closes the dialog.
     */
    public void setOnAddResultClicked(
            OnAddResultClicked onAddResultClicked) {
        this.onAddResultClicked = onAddResultClicked;
    }

    public interface OnAddResultClicked{
        void onAddResultClicked();
    }

    private OnAddResultClicked onAddResultClicked;



    public PunchResultDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object data) {
        // The cast is unchecked, so the bound data must be this error type.
        this.punchError = (PunchError) data;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_punch_result;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(this.getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The width is three fifths of the screen width, truncated to int: a 1080 px screen gives
        // 648 px.
        attributes.width = (int) (RxDeviceTool.getScreenWidth(context) / 5.0 * 3);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        // A back press can't close the dialog; only the close icon or the success button dismisses
        // it.
        setCancelable(false);
        return view;
    }

    @Override
    public void setViewBehavior(View rootView) {
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        ImageView ivIsSuccess = rootView.findViewById(R.id.iv_is_success);
        TextView tvResult = rootView.findViewById(R.id.tv_result);
        TextView tvNext = rootView.findViewById(R.id.tv_next);
        ivIsSuccess.setBackgroundResource(punchError.isSuccess?R.drawable.icon_clockinsuccess:R.drawable.icon_clockinfail);

        Resources resources = context.getResources();
        // Success uses the main color and a blue-stroked background, while failure uses grey and a
        // plain bottom-rounded background.
        tvNext.setTextColor(resources.getColor(punchError.isSuccess?R.color.main_color:R.color.color_grey_999999));
        tvNext.setText(punchError.isSuccess?"添加成果":"请检查网络设置");
        tvNext.setBackgroundResource(punchError.isSuccess?R.drawable.white_bg_blue_stoke_90:R.drawable.white_bottom_round_3);

        // The tip text comes from the bound result as given, for success and failure alike.
        tvResult.setText(punchError.tips);
        tvResult.setTextColor(resources.getColor(punchError.isSuccess?R.color.main_color:R.color.color_grey_999999));

        tvNext.setOnClickListener(v -> {
            // On failure the tap is ignored and the dialog stays open.
            if (punchError.isSuccess){
                if (onAddResultClicked != null) {
                    onAddResultClicked.onAddResultClicked();
                }
                dismiss();
            }
        });
    }


}
