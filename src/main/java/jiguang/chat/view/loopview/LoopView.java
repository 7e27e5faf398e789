/*
 * Shows a list of strings in a NumberPicker as the values 0 to size minus 1 and reports the newly
 * selected index to a listener.
 */
package jiguang.chat.view.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 滚轮选择器：在 NumberPicker 上显示一组文字，选中项变化时回调它的下标
 */
public class LoopView extends NumberPicker {

    private List<String> items;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Displayed values are cleared first because NumberPicker rejects an array shorter than
        // its current range; setting them last, after the new range, keeps the array and range in
        // step.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list gives a maximum of -1, which NumberPicker refuses with
        // IllegalArgumentException.
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
    }

    public void setInitPosition(int position) {
        // Setting the value from code does not call the value-changed listener.
        setValue(position);
    }

    public void setListener(OnItemSelectedListener listener) {
        // Replaces any earlier listener; a null listener throws NullPointerException on the first
        // change.
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
