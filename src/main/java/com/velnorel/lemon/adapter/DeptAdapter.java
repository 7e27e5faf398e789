/*
 * Fills a list with department names. Each new row inflates pop_textview once and keeps its text
 * view in a DeptHolder stored as the row's tag, so a reused row only has its text reset.
 */
package com.velnorel.lemon.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.DeptBean;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class DeptAdapter extends AppBaseAdapter<DeptBean.DataBean> {

    private TextView textView;

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public DeptAdapter(Activity context, List<DeptBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public View createView(int position, View currentView, ViewGroup parent) {
        DeptHolder deptHolder;
        View rowView=currentView;
        // A null currentView means no recycled row is available; otherwise the holder saved in the
        // tag avoids another findViewById.
        if (rowView == null) {
            deptHolder =new DeptHolder();
            rowView =inflater.inflate(R.layout.pop_textview, parent, false);
            deptHolder.textView =(TextView) rowView.findViewById(R.id.text1);
            rowView.setTag(deptHolder);
        } else {
            deptHolder=(DeptHolder)rowView.getTag();
        }
        // The text is the deptName of the item at this position in the list kept by
        // AppBaseAdapter.
        deptHolder.textView.setText(list.get(position).deptName);
        return rowView;
    }

    class DeptHolder {
       TextView textView;
    }
}
