/*
 * Lists a user's roles for SelectRoleActivity. Each row shows the role name inside the i_am format
 * string and a blue check mark when the item's isSelect flag is set, grey otherwise. It uses the
 * same row layout as RoleAdapter but reads roleName and isSelect from UserInfoBean.
 */
package com.velnorel.lemon.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.SelectRoleActivity;
import com.velnorel.lemon.bean.UserInfoBean;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

public class UserRoleAdapter extends AppBaseAdapter<UserInfoBean> {


    /**
     * Requires a SelectRoleActivity specifically, which ties this adapter to that screen; the
     * activity is passed on as the context.
     */
    public UserRoleAdapter(SelectRoleActivity contactRoleActivity, List<UserInfoBean> roles) {
        super(contactRoleActivity,roles);
    }

    @Override
    public View createView(int position, View cv, ViewGroup parent) {

        UserRoleHolder holder;
        if (cv == null) {

            holder = new UserRoleHolder();
            cv = inflater.inflate(R.layout.role__item, parent, false);
            holder.roleText = (TextView) cv.findViewById(R.id.tv_role);
            holder.checkIcon = (ImageView) cv.findViewById(R.id.iv_check);

            cv.setTag(holder);
        } else {

            holder = (UserRoleHolder) cv.getTag();
        }

        UserInfoBean bean = list.get(position);
        holder.roleText.setText(context.getString(R.string.i_am,bean.roleName));
        // The flag here is isSelect, not the isSelected field read by the other role and subject
        // lists.
        holder.checkIcon.setBackgroundResource(bean.isSelect? R.drawable.selected_blue : R.drawable.selected_gray);

        return cv;
    }

    class UserRoleHolder{

        TextView roleText;
        ImageView checkIcon;
    }
}
