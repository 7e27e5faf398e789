/*
 * Shows courses in a list, one row each with the course name and a member count. The untyped
 * convert callback casts each item and passes it to bindCourseItem.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CourseInfoListBean;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter {

    public CourseListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindCourseItem(BaseViewHolder holder, CourseInfoListBean.CourseListBean item) {
        holder.setText(R.id.tv_name, item.getCourseName());
        // With selectedNum 2 and getMemberNum() 25 the text is "(2/25)". A selectedNum of 0 hides
        // the selected part, giving "(25)".
        holder.setText(R.id.num, "(" + (item.selectedNum == 0 ? "" : item.selectedNum + "/") + item.getMemberNum() + ")");
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindCourseItem(holder, (CourseInfoListBean.CourseListBean) o);
    }
}
