/*
 * Lists grades as selectable rows, each showing a grade name and a blue or gray selection mark
 * taken from the item's isSelected flag. Rows are reused through a holder kept in the view's tag.
 * The flag is read only in createView, so a change to it shows up once the list redraws.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.GradeAndClassBean;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class GradeClassListAdapter extends AppBaseAdapter<GradeAndClassBean.DataBean>{


    public GradeClassListAdapter(Context context, List<GradeAndClassBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup viewGroup) {
        GradeClassViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GradeClassViewHolder();
            // The parent is passed only so the row gets its layout params; the false flag keeps it
            // from being attached here.
            convertView = inflater.inflate(R.layout.subject_item, viewGroup, false);
            viewHolder.selectLayout = (LinearLayout) convertView.findViewById(R.id.ll_select);
            viewHolder.gradeNameView = (TextView) convertView.findViewById(R.id.tv_class_name);
            viewHolder.selectMark = (ImageView) convertView.findViewById(R.id.select_mark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GradeClassViewHolder) convertView.getTag();
        }
        GradeAndClassBean.DataBean bean = list.get(position);
        viewHolder.gradeNameView.setText(bean.gradeName);
        // Set on every bind because a reused row still carries the mark of the grade it showed
        // before.
        viewHolder.selectMark.setBackgroundResource(bean.isSelected ? R.drawable.selected_blue : R.drawable.selected_gray);
        return convertView;
    }

    class GradeClassViewHolder {
        LinearLayout selectLayout;
        TextView gradeNameView;
        ImageView selectMark;
    }
}
