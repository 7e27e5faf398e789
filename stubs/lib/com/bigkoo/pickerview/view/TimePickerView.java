// Stand-in for Android-PickerView's TimePickerView: one wheel per shown field (year, month, day,
// hour, minute, second) within a date range; submit hands the picked Date to the listener. d() = show.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start, end, date;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
                          Calendar start, Calendar end, Calendar date) {
        super(context);
        this.listener = listener;
        this.end = end != null ? end : Calendar.getInstance();
        this.start = start != null ? start : (Calendar) this.end.clone();
        // With no range given, the wheels span the 100 years up to now, not Android-PickerView's
        // default of 1900 to 2100.
        if (start == null) this.start.add(Calendar.YEAR, -100);
        this.date = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        for (int i = 0; i < 6; i++) {
            if (type != null && !type[i]) continue;
            final String label = labels != null && labels[i] != null ? labels[i] : "";
            NumberPicker wheel = addWheel();
            wheel.setFormatter(v -> v + label);
            wheel.setMinValue(i == 0 ? this.start.get(Calendar.YEAR) : i == 1 || i == 2 ? 1 : 0);
            wheel.setMaxValue(i == 0 ? this.end.get(Calendar.YEAR) : i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59);
            wheel.setValue(this.date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels[i] = wheel;
        }
        if (wheels[2] != null) {
            NumberPicker.OnValueChangeListener fixDays = (p, o, n) -> wheels[2].setMaxValue(picked().getActualMaximum(Calendar.DAY_OF_MONTH));
            if (wheels[0] != null) wheels[0].setOnValueChangedListener(fixDays);
            if (wheels[1] != null) wheels[1].setOnValueChangedListener(fixDays);
            fixDays.onValueChange(wheels[2], 0, 0);
        }
    }

    /** The shown fields as picked, the hidden ones as in the initial date, kept within the range. */
    private Calendar picked() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Out-of-range picks are clamped only on submit, because the month and day wheels always
        // span the whole year, while Android-PickerView narrows those wheels at the ends of the
        // range.
        if (c.before(start)) return (Calendar) start.clone();
        if (c.after(end)) return (Calendar) end.clone();
        return c;
    }

    @Override
    protected void returnData(View v) {
        listener.onTimeSelect(picked().getTime(), v);
    }
}
