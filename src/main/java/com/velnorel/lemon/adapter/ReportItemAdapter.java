/*
 * Shows report option strings, each in a single text row. The row whose text is the delete label
 * gets a pink pressed-state background, and every other row gets the translate color.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class ReportItemAdapter extends AppBaseAdapter<String> {


    /**
     * The list comes first here, and the two arguments are passed to the superclass in the reverse
     * order.
     */
    public ReportItemAdapter(List<String> list, Context context) {
        super(context, list);
    }

    @Override
    public View createView(int position, View cv, ViewGroup parent) {

        ReportHolder holder;
        if (cv == null) {

            cv = inflater.inflate(R.layout.report_list_item, null);

            holder = new ReportHolder();
            holder.label = (TextView) cv.findViewById(R.id.report_item_txt);

            cv.setTag(holder);
        } else {

            holder = (ReportHolder) cv.getTag();
        }

        String data = getData(position);
        // A null or empty string leaves the row's text and background as they were last bound.
        if (!TextUtils.isEmpty(data)) {

            holder.label.setText(data);
            // Needs an exact match on the delete label; any other text, including a variant with
            // extra spaces, gets the plain background.
            if (data.equals("删除")) {

                holder.label.setBackgroundResource(R.drawable.btn_press_pink);
            } else {

                holder.label.setBackgroundResource(R.color.translate);

            }
        }

        return cv;
    }

    private static class ReportHolder {

        TextView label;
    }
}
