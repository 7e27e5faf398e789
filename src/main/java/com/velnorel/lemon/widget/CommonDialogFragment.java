/*
 * Shows a two-button confirmation as a fragment dialog, built from four strings that newInstance
 * stores in the arguments bundle. onCreateView reads the strings back, removes the title bar and
 * window background, fills in the message and button texts, and shows the tips line only when tips
 * is non-empty. The right button reports to mListener and dismisses, while the left button only
 * dismisses.
 */
package com.velnorel.lemon.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velnorel.lemon.R;

public class CommonDialogFragment extends DialogFragment {
    private TextView btn_ok,btn_cancel,tvNeed,tvTips;
    private String title,left,right,tips;
    /**
     * Not kept in the arguments, so it must be set through setOnConfirmListener before the right
     * button is tapped, including on a recreated fragment.
     */
    public ConifirmListener mListener;
    private TextView tvCurrent;

    /**
     * message is stored under "title" and shown in need_coins_tv, not as a title.
     */
    public static CommonDialogFragment newInstance(String message, String left, String right, String tips) {

        Bundle args = new Bundle();
        CommonDialogFragment fragment = new CommonDialogFragment();
        args.putString("title",message);
        args.putString("left",left);
        args.putString("right",right);
        args.putString("tips",tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, which is why
        // this call comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.common_dialog_fragment, container, false);
        title = getArguments().getString("title");
        left = getArguments().getString("left");
        right = getArguments().getString("right");
        tips = getArguments().getString("tips");
        btn_ok = view.findViewById(R.id.tv_confirm);
        btn_cancel = view.findViewById(R.id.tv_cancel);
        tvNeed = view.findViewById(R.id.need_coins_tv);
        tvTips = view.findViewById(R.id.charge_tips);

        // For null or empty tips, the view keeps the visibility set in its layout.
        if (!TextUtils.isEmpty(tips)){
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tips);
        }

        btn_cancel.setText(left);
        btn_ok.setText(right);
        tvNeed.setText(title);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always passes false, since this is the only call to the listener.
                mListener.confirm(false);
                getDialog().dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getDialog().dismiss();
            }
        });

        return view;
    }

    public void setOnConfirmListener(ConifirmListener mListener) {
        this.mListener = mListener;
    }

    public interface ConifirmListener{
        void confirm(boolean b);
    }
}
