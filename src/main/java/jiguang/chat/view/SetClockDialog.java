/*
 * Shows a bottom-anchored, non-cancelable sheet where the user picks a morning or afternoon
 * reminder slot, or no reminder. The two rows share state through currentSelectedTimeQuantum and
 * currentSelectedTime. Highlighting a row copies its label and time text into those fields. The
 * cancel and confirm buttons pass the fields to the registered listener and then dismiss. Which
 * row starts highlighted is decided from currentSelectedTimeQuantum when the view behaviour is set
 * up.
 */
package jiguang.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import jiguang.chat.R;

public class SetClockDialog extends BaseDialog {
    /**
     * Empty means no slot chosen yet. setViewBehavior treats empty the same as "上午" and highlights
     * the morning row.
     */
    private String currentSelectedTimeQuantum = "";
    /**
     * Overwritten as soon as setUiChangeLight runs, so this default only reaches the listener if
     * confirm fires before any row is highlighted.
     */
    private String currentSelectedTime = "10:00";
    private OnTimeSelectedListener onTimeSelectedListener;

    public SetClockDialog(Context context) {
        super(context);
    }

    @Override
    public View setContentView() {//设置显示的view
        View contentView;
        contentView = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(contentView);
        getWindow().setGravity(Gravity.BOTTOM);//设置显示在底部
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        // With cancelable off, back presses and outside touches do not close the sheet; the cancel
        // and confirm buttons call dismiss themselves.
        setCancelable(false);
        return contentView;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_set_clock;
    }

    @Override
    public BaseDialog bindData(Object data) {
        return this;
    }

    @Override
    public void setViewBehavior(final View contentView) {
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the slot and reports "不提醒" as the time, so the listener receives
                // ("", "不提醒") instead of the highlighted row. The cleared slot also makes the
                // morning row the default the next time the starting highlight is chosen.
                currentSelectedTimeQuantum = "";
                currentSelectedTime = "不提醒";
                if (null != onTimeSelectedListener)
                    onTimeSelectedListener.onTimeSelectedListener(currentSelectedTimeQuantum, currentSelectedTime);
                dismiss();
            }
        });
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports whatever the last setUiChangeLight call recorded. With a null
                // listener the callback is skipped and the dialog still dismisses.
                if (null != onTimeSelectedListener)
                    onTimeSelectedListener.onTimeSelectedListener(currentSelectedTimeQuantum, currentSelectedTime);
                dismiss();
            }
        });
        final ImageView iv_forenoon = (ImageView) contentView.findViewById(R.id.iv_forenoon);
        final ImageView iv_afternoon = (ImageView) contentView.findViewById(R.id.iv_afternoon);
        final TextView afternoon_txt = (TextView) contentView.findViewById(R.id.afternoon_txt);
        final TextView forenoon_txt = (TextView) contentView.findViewById(R.id.forenoon_txt);
        final TextView afternoon_time = (TextView) contentView.findViewById(R.id.afternoon_time);
        final TextView forenoon_time = (TextView) contentView.findViewById(R.id.forenoon_time);
        // Any other non-empty value, for example "下午", falls to the else branch and highlights the
        // afternoon row. The starting highlight itself goes through setUiChangeLight, so it
        // overwrites both fields with the lit row's text.
        if ("上午".equals(currentSelectedTimeQuantum) || TextUtils.isEmpty(currentSelectedTimeQuantum)) {
            setUiChangeLight(iv_forenoon, forenoon_txt, forenoon_time);
            setUiChange(iv_afternoon, afternoon_txt, afternoon_time);
        } else {
            setUiChangeLight(iv_afternoon, afternoon_txt, afternoon_time);
            setUiChange(iv_forenoon, forenoon_txt, forenoon_time);
        }
        // Row taps switch the highlight and, through setUiChangeLight, replace the recorded slot
        // and time with the tapped row's text.
        contentView.findViewById(R.id.forenoon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUiChangeLight(iv_forenoon, forenoon_txt, forenoon_time);
                setUiChange(iv_afternoon, afternoon_txt, afternoon_time);
            }
        });
        contentView.findViewById(R.id.afternoon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUiChangeLight(iv_afternoon, afternoon_txt, afternoon_time);
                setUiChange(iv_forenoon, forenoon_txt, forenoon_time);
            }
        });
    }

    /**
     * Dims a row by hiding its marker icon and greying both texts. It leaves the selection fields
     * untouched, so dimming a row never clears a choice.
     */
    private void setUiChange(ImageView imageView, TextView labelView, TextView timeView) {
        imageView.setVisibility(View.GONE);
        labelView.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
        timeView.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
    }

    /**
     * Highlights a row and records its label and time text as the current selection. Apart from
     * the cancel handler, this is the only method that writes both fields.
     */
    private void setUiChangeLight(ImageView imageView, TextView labelView, TextView timeView) {
        imageView.setVisibility(View.VISIBLE);
        labelView.setTextColor(context.getResources().getColor(R.color.color333));
        timeView.setTextColor(context.getResources().getColor(R.color.color333));
        currentSelectedTimeQuantum = labelView.getText().toString();
        currentSelectedTime = timeView.getText().toString();
    }

    /**
     * Returns the label text of the highlighted row, or empty after cancel.
     */
    public String getCurrentSelectedTimeQuantum() {
        return currentSelectedTimeQuantum;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    /**
     * Receives the slot label and time text; after cancel these are "" and "不提醒".
     */
    public interface OnTimeSelectedListener {
        void onTimeSelectedListener(String timeQuantum, String selectedTime);
    }
}
