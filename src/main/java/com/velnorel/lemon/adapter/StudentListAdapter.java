/*
 * Shows a user's role entries as rows, each with a role name, a check mark visible only when the
 * entry is selected, and a delete button. Row taps and delete taps are both passed to the
 * registered OnItemActionListener with the row's position, and nothing is done when no listener is
 * set. getItems exposes the backing list so the listener can resolve a position to an entry.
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

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.entity.UserLoginBean;

public class StudentListAdapter extends AppBaseAdapter<UserLoginBean.UserResultBean.UserTypeBean> {
    private final String className = this.getClass().getSimpleName();
    private OnItemActionListener itemClickListener;

    public StudentListAdapter(Context context, List<UserLoginBean.UserResultBean.UserTypeBean> userTypeBeen) {
        super(context, userTypeBeen);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by callers show up after the
     * next refresh.
     */
    public List<UserLoginBean.UserResultBean.UserTypeBean> getItems() {
        return list;
    }

    public void setItemClickListener(OnItemActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.student_list_item, parent, false);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checked);
            holder.nameView = (TextView) convertView.findViewById(R.id.student_name);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.llContent);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserLoginBean.UserResultBean.UserTypeBean bean = list.get(position);
        holder.nameView.setText(bean.roleName);
        holder.checkBox.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        // A new listener is attached on every bind so it captures this row's position, because a
        // recycled view may have shown another row.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(position);
                }
            }
        });
        // This overrides the GONE set above, so the button keeps its layout space but is not
        // drawn.
        holder.deleteButton.setVisibility(View.INVISIBLE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onRemoveItemClicked(position);
                }
            }
        });
        return convertView;
    }


    /**
     * Callbacks for row actions. Both methods receive the position captured when the row was last
     * bound.
     */
    public interface OnItemActionListener {
        void onItemClickListener(int position);

        void onRemoveItemClicked(int position);
    }

    class ViewHolder {
        ImageView checkBox;
        TextView nameView;
        LinearLayout contentLayout;
        Button deleteButton;
    }


}
