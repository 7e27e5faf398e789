/*
 * Lists classes as subject rows, each showing the class name and a blue or grey mark from the
 * item's isSelected flag. A separate checkable flag is stored alongside the data for callers to
 * set and query, and createView does not read it.
 */
package com.velnorel.lemon.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.GradeAndClassBean;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

/**
 * 科目
 */

public class SubjectAdapter extends AppBaseAdapter<GradeAndClassBean.DataBean.ClassesBean>{

    /**
     * False until setCheckable is called.
     */
    private boolean checkable;

    public SubjectAdapter(Activity activity, List<GradeAndClassBean.DataBean.ClassesBean> classList) {
        super(activity, classList);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public View createView(int position, View cv, ViewGroup parent) {

        ClassHolder holder;
        if (cv == null) {

            holder = new ClassHolder();
            cv = inflater.inflate(R.layout.subject_item, parent, false);
            holder.nameText = (TextView) cv.findViewById(R.id.tv_class_name);
            holder.markIcon = (ImageView) cv.findViewById(R.id.select_mark);

            cv.setTag(holder);
        } else {

            holder = (ClassHolder) cv.getTag();
        }

        final GradeAndClassBean.DataBean.ClassesBean classesBean = list.get(position);
        holder.nameText.setText(classesBean.className);
        // Selection is read from the item on every bind, so toggling isSelected and refreshing the
        // list moves the mark.
        holder.markIcon.setBackgroundResource(classesBean.isSelected? R.drawable.selected_blue : R.drawable.selected_gray);

        return cv;
    }

    /**
     * Public, so code outside the adapter can reach a row's views through the view tag.
     */
    public class ClassHolder {

        public TextView nameText;
        public ImageView markIcon;
    }
}
