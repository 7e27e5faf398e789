/*
 * Lists subjects as selectable rows with the subject name and a blue or gray mark taken from
 * isSelected. Rows reuse views through a holder kept in the view's tag.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.GradeListResponse;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class SubjectListAdapter extends AppBaseAdapter<GradeListResponse.DataBean> {


    public SubjectListAdapter(Context context, List<GradeListResponse.DataBean> list) {
        super(context, list);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup viewGroup) {
        SubjectViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SubjectViewHolder();
            // The row layout is the same one GradeClassListAdapter uses, so the subject name goes
            // into the view with id tv_class_name.
            convertView = inflater.inflate(R.layout.subject_item, viewGroup, false);
            viewHolder.selectLayout = (LinearLayout) convertView.findViewById(R.id.ll_select);
            viewHolder.subjectNameView = (TextView) convertView.findViewById(R.id.tv_class_name);
            viewHolder.selectMark = (ImageView) convertView.findViewById(R.id.select_mark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubjectViewHolder) convertView.getTag();
        }
        // The position indexes the base class list directly, so it must be within the list's size.
        GradeListResponse.DataBean bean = list.get(position);
        viewHolder.subjectNameView.setText(bean.subjectName);
        // Updated on every bind, since a recycled row keeps the previous subject's mark.
        viewHolder.selectMark.setBackgroundResource(bean.isSelected ? R.drawable.selected_blue : R.drawable.selected_gray);
        return convertView;

    }

    class SubjectViewHolder {
        LinearLayout selectLayout;
        TextView subjectNameView;
        ImageView selectMark;
    }
}
