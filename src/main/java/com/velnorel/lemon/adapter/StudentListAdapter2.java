/*
 * Lists students by name with a check mark for selected ones, a content area and a delete button.
 * Taps on either are forwarded by position to an optional listener that the host sets. The adapter
 * changes no data itself and leaves selection and deletion to the listener.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.StudentInfoBean;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

/**
 * 学生列表适配器
 */
public class StudentListAdapter2 extends AppBaseAdapter<StudentInfoBean.DataBean> {
    private final String className = getClass().getSimpleName();
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemActionListener listener;

    public interface OnItemActionListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public StudentListAdapter2(Context context, List<StudentInfoBean.DataBean> list) {
        super(context, list);
    }

    @Override
    public View createView(final int position, View view, ViewGroup viewGroup) {
        StudentViewHolder viewHolder;
        if (view == null) {
            viewHolder = new StudentViewHolder();
            view = inflater.inflate(R.layout.student_list_item, viewGroup, false);
            viewHolder.checkedIcon = (ImageView) view.findViewById(R.id.checked);
            viewHolder.nameText = (TextView) view.findViewById(R.id.student_name);
            viewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.llContent);
            viewHolder.deleteButton = (Button) view.findViewById(R.id.btn_delete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (StudentViewHolder) view.getTag();
        }
        StudentInfoBean.DataBean dataBean = list.get(position);
        viewHolder.nameText.setText(dataBean.studentRealName);
        // GONE removes the mark's space for unchecked students.
        viewHolder.checkedIcon.setVisibility(dataBean.isChecked ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind, so a recycled row reports its current position,
        // not the one it was created for.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // Only reports the position; removing the student is up to the listener.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Caches the row views so recycled rows skip the lookups.
     */
    class StudentViewHolder {
        ImageView checkedIcon;
        TextView nameText;    //姓名
        LinearLayout contentLayout;
        Button deleteButton;
    }
}
