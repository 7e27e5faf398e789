/*
 * Shows group members with an avatar, a name and an owner badge. Special role values mark entries
 * that are not ordinary members and change what the row shows. Ordinary members get their avatar
 * from ImageLoader, with a fallback drawable picked from the role looked up by user id. getItem
 * and getCount read the backing list directly.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.GroupMemberBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.image.ImageLoader;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.utils.AvatarUrlUtils;

public class GroupMemberAdapter extends AppBaseAdapter<GroupMemberBean>{


    class MemberHolder {

        ImageView avatar;
        TextView nameText;
        TextView signText;
    }
    public GroupMemberAdapter(Context context, List<GroupMemberBean> list) {
        super(context, list);
    }


    /**
     * Reads the list without a bounds check, so the position must be within the list.
     */
    public GroupMemberBean getMember(int position) {

        return list.get(position);
    }
    @Override
    public View createView(int position, View cv, ViewGroup parent) {

        MemberHolder holder;

        if (cv == null) {

            holder = new MemberHolder();
            cv = inflater.inflate(R.layout.members_item, null);
            holder.avatar = (ImageView) cv.findViewById(R.id.user_profile);
            holder.nameText = (TextView) cv.findViewById(R.id.user_name);
            holder.signText = (TextView) cv.findViewById(R.id.sign_of_owner);

            cv.setTag(holder);
        } else {

            holder = (MemberHolder) cv.getTag();
        }

        GroupMemberBean bean = list.get(position);
        // The fallback drawable comes from the role found for the user id and is computed for
        // every row, even the add entry that does not use it.
        int selectedRoleImg = UserInfoBean.getSelectedRoleImg(AvatarUrlUtils.getRoleByUserId(bean.userid));

        // role -2 marks the "add member" entry, role -4 the group owner
        holder.nameText.setVisibility(bean.role == -2 ? View.GONE : View.VISIBLE);
        holder.signText.setVisibility(bean.role == -4 ? View.VISIBLE : View.GONE);
        // The add entry shows a fixed drawable instead of loading an avatar.
        if (bean.role == -2) {

            holder.avatar.setImageResource(R.drawable.add_icon);
        } else {

            ImageLoader.getInstance(context).displayImage(holder.avatar,StringUtils.resolveImageUrl(StringUtils.resolveImageUrl(bean.remark3)),selectedRoleImg);
        }

        // The name text is set on every row, including rows where the name view is hidden.
        holder.nameText.setText(bean.remark1);

        return cv;
    }

    @Override
    public int getCount(){
        // The count includes the add entry as well as the real members.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }
}
