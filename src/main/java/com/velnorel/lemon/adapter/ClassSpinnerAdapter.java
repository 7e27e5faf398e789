/*
 * Fills a list with class names, one text row per ClassResponse.DataBean, reusing recycled rows
 * through a holder kept in the view's tag. setTargetView only stores the given TextView on the
 * adapter.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.ClassResponse;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class ClassSpinnerAdapter extends AppBaseAdapter<ClassResponse.DataBean>{
    private String tag = getClass().getSimpleName();
    private TextView targetView;

    public ClassSpinnerAdapter(Context context, List<ClassResponse.DataBean> list) {
        super(context, list);
    }

    /**
     * 为adapter设置目标view
     */
    public void setTargetView(TextView targetView){
        this.targetView=targetView;
    }


    @Override
    public View createView(int position, View convertView, ViewGroup viewGroup) {
        ClassSpinnerViewHolder viewHolder;
        // On first use of a row, inflate it and cache its text view in the tag, so later reuses
        // skip findViewById.
        if (convertView == null) {
            viewHolder = new ClassSpinnerViewHolder();
            convertView = inflater.inflate(R.layout.pop_textview, viewGroup, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassSpinnerViewHolder) convertView.getTag();
        }
        ClassResponse.DataBean bean = list.get(position);
        // The text is set on every call because a recycled row still shows the class name it
        // displayed last.
        viewHolder.nameView.setText(bean.className);
        return convertView;
    }


    class ClassSpinnerViewHolder {
        TextView nameView;
    }


}
