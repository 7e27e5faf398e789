/*
 * A digit-only field limited to six characters that calls the listener whenever a change leaves
 * exactly six. A listener set later is not told about text already entered.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 验证码输入框：只收数字，最多 6 位，输满 6 位时把验证码交给监听器。
 */
public class VerifyEditText extends EditText {

    private static final int CODE_LENGTH = 6;

    private OnVerifyInputCompleteListener listener;

    public interface OnVerifyInputCompleteListener {
        void onCompleteInput(String code);
    }

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number input type brings up a numeric keyboard. The length filter cuts off anything
        // past six characters, including pasted text.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every change, so replacing one digit of a full six-digit code
                // fires the listener again with the new code. When no listener is set, the event
                // is simply dropped.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onCompleteInput(s.toString());
                }
            }
        });
    }

    public void setOnVerifyInputCompleteListener(OnVerifyInputCompleteListener listener) {
        this.listener = listener;
    }
}
