/*
 * Lists role choices from a verification response. Each row shows the role's type name inside the
 * i_am format string and a blue or grey check mark taken from the item's isSelected flag.
 * Selection lives in the data items, so moving the mark means changing isSelected and refreshing
 * the list.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

/**
 * 角色适配器
 */

public class RoleAdapter extends AppBaseAdapter<CheckVertifyCodeResponse.DataBean> {


    /**
     * Takes a raw List, so element types are not checked here; a wrong element fails only when
     * createView reads it as a DataBean.
     */
    public RoleAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View createView(int position, View cv, ViewGroup parent) {

        RoleHolder holder;
        if (cv == null) {

            holder = new RoleHolder();
            cv = inflater.inflate(R.layout.role__item, parent, false);
            holder.roleText = (TextView) cv.findViewById(R.id.tv_role);
            holder.checkIcon = (ImageView) cv.findViewById(R.id.iv_check);

            cv.setTag(holder);
        } else {

            holder = (RoleHolder) cv.getTag();
        }

        CheckVertifyCodeResponse.DataBean bean = list.get(position);
        // R.string.i_am is a format string that takes the type name as its argument.
        holder.roleText.setText(context.getString(R.string.i_am,bean.typeName));
        // The mark is set from the item on every bind, so recycled rows always show the current
        // item's state.
        holder.checkIcon.setBackgroundResource(bean.isSelected? R.drawable.selected_blue : R.drawable.selected_gray);

        return cv;
    }

    class RoleHolder{

        TextView roleText;
        ImageView checkIcon;
    }
}
