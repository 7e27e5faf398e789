// Stand-in for Android-PickerView's OptionsPickerBuilder (obfuscated b.a_2):
// a(int) = setSubCalSize, b(int) = setTitleSize, a() = build.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.f.b;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class a_2 {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int subCalSize, titleSize;

    public a_2(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public a_2 a(int size) {
        subCalSize = size;
        return this;
    }

    public a_2 b(int size) {
        titleSize = size;
        return this;
    }

    public <T> b<T> a() {
        b<T> view = new b<>(context, listener);
        view.style(null, null, null, 0, 0, 0, subCalSize, titleSize, 0, 0, 0);
        return view;
    }
}
