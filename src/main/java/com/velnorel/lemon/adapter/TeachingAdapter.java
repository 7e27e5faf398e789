/*
 * Lists a teacher's subject and class assignments as text rows, each with a remove icon. Tapping
 * the icon deletes that entry from the adapter's list and redraws, so the list is changed in
 * place.
 */
package com.velnorel.lemon.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CommitTeacherInfoBean;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class TeachingAdapter extends AppBaseAdapter<CommitTeacherInfoBean.DataListBean> {


    public TeachingAdapter(Activity activity, List<CommitTeacherInfoBean.DataListBean> list) {
        super(activity, list);
    }

    @Override
    public View createView(int position, View view, ViewGroup viewGroup) {
        TeachingViewHolder textViewHolder;
        if (view == null) {
            // Inflated without a parent, so layout params from the item's root are not applied.
            view = inflater.inflate(R.layout.teaching_item, null);
            textViewHolder = new TeachingViewHolder();
            textViewHolder.subjectInfo = (TextView) view.findViewById(R.id.tv_subject_info);
            textViewHolder.removeIcon = (ImageView) view.findViewById(R.id.remove_item);
            textViewHolder.dashLine = view.findViewById(R.id.vertical_dash_line);
            view.setTag(textViewHolder);
        } else {
            textViewHolder = (TeachingViewHolder) view.getTag();
        }

        CommitTeacherInfoBean.DataListBean dataListBean = list.get(position);
        // e.g. subject "Math", grade "Grade 1" and class "Class 2" show as "Math  Grade 1Class 2".
        textViewHolder.subjectInfo.setText(dataListBean.subjectName + "  " + dataListBean.gradeName + dataListBean.className);
        // The lambda captures the position from this bind; it is set again when the row is
        // recycled, so it matches the row shown.
        textViewHolder.removeIcon.setOnClickListener(v -> removeItem(position));
        return view;
    }

    /**
     * Removing shifts later entries down by one, and notifyDataSetChanged rebinds every row so
     * their captured positions follow.
     */
    private void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    private class TeachingViewHolder {

        TextView subjectInfo;//科目年级班级
        ImageView removeIcon; //删除图标
        View dashLine; //虚线

    }
}
