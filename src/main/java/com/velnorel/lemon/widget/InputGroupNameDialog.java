/*
 * A non-cancelable dialog for entering a group name, capped at fewer than 64 bytes of UTF-8 by a
 * text watcher that trims each insertion back until the whole text fits. Cancel closes it. Confirm
 * rejects a blank trimmed name with a toast, and otherwise passes the trimmed name to a callback
 * typed as InputMobileDialog.ConfirmClicked while leaving the dialog open.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.LayoutUtil;
import com.vondear.rxtool.view.RxToast;

import java.io.UnsupportedEncodingException;

import jiguang.chat.utils.ToastUtils;

/**
 * 描    述: 填写群名称
 */
public class InputGroupNameDialog extends BaseDialog {
    private EditText etGroupName;
    private View tvYes;
    private View tvNo;
    private InputMobileDialog.ConfirmClicked confirmClicked;
    /**
     * Strict upper bound in UTF-8 bytes, so the text may hold at most 63. A value of zero or less
     * turns the limit off.
     */
    private int byteLength = 64;

    public InputGroupNameDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object data) {
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_input_group_name;
    }

    public void setConfirmClicked(InputMobileDialog.ConfirmClicked confirmClicked) {
        this.confirmClicked = confirmClicked;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        LayoutUtil.getInstance(getContext());
        params.width = LayoutUtil.getScreenWidth() * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(false);
        return view;
    }

    @Override
    public void setViewBehavior(View view) {
        etGroupName = (EditText) view.findViewById(R.id.et_group_name);
        tvYes = view.findViewById(R.id.tv_yes);
        tvNo = view.findViewById(R.id.tv_no);
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String editable = s.toString();
                    if (count > 0) {
                        try {
                            // 在这里做了输入字符的长度限制
                            if (byteLength > 0) {
                                // i is how many of the count inserted chars to keep. Each pass
                                // rebuilds the text with only the first i of them, and drops one
                                // more char while the result is still too long, showing a toast on
                                // each pass.
                                int i = count;
                                String str;
                                while (true) {
                                    str = s.toString().substring(0, start + i) + s.toString().substring(start + count);
                                    if (str.getBytes("utf-8").length < byteLength) {
                                        break;
                                    }
                                    RxToast.info(context, "输入的字符已经超过限制！").show();
                                    if (i-- <= 0) {
                                        break;
                                    }
                                    // Avoids keeping the high half of a surrogate pair alone at
                                    // the cut, so an emoji is removed whole.
                                    if (i > 0 && Character.isHighSurrogate(s.charAt(start + i - 1))) {
                                        i--;
                                    }
                                }
                                // Example: 60 bytes of text plus a pasted two-character Chinese
                                // string of 3 bytes per char gives 66, which is too long. Keeping
                                // one char gives 63, so the text is set with that char and the
                                // cursor after it. The setText call fires this watcher again, but
                                // the new text already fits, so nothing changes.
                                if (!str.equals(s.toString())) {
                                    etGroupName.setText(str);
                                    etGroupName.setSelection(start + i);
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The name is checked after trimming, so spaces alone count as empty.
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String groupName = etGroupName.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils.show(getContext(), "请输入群名称");
                    return;
                }
                if (confirmClicked != null) {
                    confirmClicked.onConfirmClicked(etGroupName.getText().toString().trim());
                }
            }
        });
    }

    public interface ConfirmClicked {
        void onConfirmClicked(String content);
    }
}
