// Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels;
// submit hands the three picked positions to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private NumberPicker wheel1, wheel2, wheel3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Only the three-list form exists here, while Android-PickerView also accepts one or two
     * lists.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        if (wheel1 == null) {
            wheel1 = addWheel();
            wheel2 = addWheel();
            wheel3 = addWheel();
            wheel1.setOnValueChangedListener((p, oldVal, newVal) -> refill(2));
            wheel2.setOnValueChangedListener((p, oldVal, newVal) -> refill(3));
        }
        fill(wheel1, options1);
        refill(2);
    }

    /** Refills the wheels from {@code from} on to match the positions picked to their left. */
    private void refill(int from) {
        int i1 = wheel1.getValue();
        if (from <= 2) fill(wheel2, options2 == null || i1 >= options2.size() ? null : options2.get(i1));
        int i2 = wheel2.getValue();
        List<List<T>> third = options3 == null || i1 >= options3.size() ? null : options3.get(i1);
        fill(wheel3, third == null || i2 >= third.size() ? null : third.get(i2));
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        String[] values = new String[items == null || items.isEmpty() ? 1 : items.size()];
        // Items are shown by their toString, while Android-PickerView shows getPickerViewText for
        // items implementing IPickerViewData.
        for (int i = 0; i < values.length; i++) values[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(0);
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void returnData(View v) {
        listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
    }
}
