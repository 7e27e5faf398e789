/*
 * A plain BaseAdapter that shows an array of labels, one text row each, inflated through the
 * owning Activity's layout inflater. setItems only replaces the array without notifying the list,
 * so the caller is responsible for refreshing the view.
 */
package com.velnorel.lemon.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnorel.lemon.R;

public class PopupItemAdapter extends BaseAdapter {

    public CharSequence[] items;
    private final Activity activity;
    private String logTag = getClass().getSimpleName();

    public PopupItemAdapter(Activity activity, CharSequence[] items) {

        this.activity = activity;
        this.items = items;
    }

    public void setItems(CharSequence[] items) {

        this.items = items;
    }

    public boolean hasMultipleItems() {

        // True only for three or more labels; for example, two labels give false.
        return items.length > 2;
    }

    @Override
    public int getCount() {

        // A null array is treated as empty.
        if (items == null) {
            return 0;
        }
        return items.length;
    }

    @Override
    public Object getItem(int position) {

        // Rows have no backing object or stable id, so callers work with positions.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {

        ItemHolder holder;
        if (cv == null) {

            holder = new ItemHolder();
            cv = activity.getLayoutInflater().inflate(R.layout.pop_textview, parent, false);
            holder.text = (TextView) cv.findViewById(R.id.text1);
            cv.setTag(holder);
        } else {

            holder = (ItemHolder) cv.getTag();
        }
        holder.text.setText(items[position]);

        return cv;
    }

    class ItemHolder{

        TextView text;
    }
}
