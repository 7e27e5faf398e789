/*
 * Shows account roles as rows with a role image and a label. A row's selected flag switches both
 * the image set and the text color. getRoleLabel maps the type code to the display text.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.widget.RoundImageView;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class RoleListAdapter extends AppBaseAdapter<CheckVertifyCodeResponse.DataBean> {
    public RoleListAdapter(Context context, List<CheckVertifyCodeResponse.DataBean> list) {
        super(context, list);
    }

    /**
     * Maps the type code to a display label. Unknown codes fall back to the same label as
     * "add_role". type must not be null, because a switch on a String calls its hashCode.
     */
    private String getRoleLabel(String type) {
        String label = "添加新角色";
        switch (type) {
            case "Executive":
                label = "教育机构人员";
                break;
            case "Teacher":
                label = "教师";
                break;
            case "add_role":
                label = "添加新角色";
                break;
            case "Guardian":
                label = "家长";
                break;
        }
        return label;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        RoleViewHolder holder;
        if (convertView == null) {
            holder = new RoleViewHolder();
            convertView = inflater.inflate(R.layout.swift_role_item, parent, false);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.round_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.role_name);
            convertView.setTag(holder);
        } else {
            holder = (RoleViewHolder) convertView.getTag();
        }
        CheckVertifyCodeResponse.DataBean dataBean = list.get(position);
        String type = dataBean.type;
        // Selected rows use the highlighted role image and unselected rows the plain one, both
        // looked up by the same type.
        holder.avatar.setBackgroundResource(dataBean.isSelected ? UserInfoBean.getSelectedRoleImg(type) : UserInfoBean.getNoSelectRoleImg(type));
        holder.nameView.setText(getRoleLabel(type));
        // Selected rows use the main color and all others a dark gray.
        holder.nameView.setTextColor(dataBean.isSelected ? context.getResources().getColor(R.color.main_color) : context.getResources().getColor(R.color.color_black_333333));
        return convertView;
    }

    class RoleViewHolder {
        RoundImageView avatar;
        TextView nameView;
    }
}
