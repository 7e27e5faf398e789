/*
 * Lists grade names as single text rows from the pop_textview layout. Recycled rows are reused
 * through a GradeViewHolder stored in each row's tag, and each bind only sets the grade name for
 * its position.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.GradeListResponse;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class GradeListAdapter extends AppBaseAdapter<GradeListResponse.DataBean> {
    private String logTag = getClass().getSimpleName();
    private TextView topView, bottomView;

    public GradeListAdapter(Context context, List<GradeListResponse.DataBean> gradeList) {
        super(context, gradeList);
    }

    public void setTopView(TextView topView) {
        this.topView = topView;
    }

    public void setBottomView(TextView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parentView) {
        View contentView;
        GradeViewHolder gradeViewHolder;
        if (convertView == null) {
            gradeViewHolder = new GradeViewHolder();
            // Inflated against the parent without attaching it, so the parent's layout params
            // apply to the row.
            contentView = inflater.inflate(R.layout.pop_textview, parentView, false);

            gradeViewHolder.nameText = (TextView) contentView.findViewById(R.id.text1);
            contentView.setTag(gradeViewHolder);
        } else {
            contentView = convertView;
            gradeViewHolder = (GradeViewHolder) contentView.getTag();
        }
        // Reads list directly, so position has to be within the bound list.
        gradeViewHolder.nameText.setText(list.get(position).gradeName);
        return contentView;
    }

    class GradeViewHolder {
        TextView nameText;
    }
}
