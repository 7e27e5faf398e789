/*
 * Lists user accounts with avatar, name, a current-account marker and an optional checkbox. Each
 * row is bound from a UserInfoBean: isSelect marks the current account, which shows the marker and
 * never the checkbox, while other rows show the checkbox only when showCheck is on. The list can
 * be replaced through refreshUsers and read back through getUsers; setShowCheck changes the flag
 * without redrawing rows itself.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;

/**
 * 用户信息adapter
 */

public class UserInfoAdapter extends AppBaseAdapter<UserInfoBean> {

    /**
     * Whether rows other than the current account show a checkbox.
     */
    private boolean showCheck;

    public UserInfoAdapter(Context context, List<UserInfoBean> userList, boolean showCheck) {
        super(context, userList);
        this.showCheck = showCheck;
    }

    public List<UserInfoBean> getUsers() {
        // Returns the adapter's own list, not a copy.
        return list;
    }

    public void refreshUsers(List<UserInfoBean> userList) {
        bindData(userList);
    }

    public void setShowCheck(boolean showCheck) {
        // Rows take the new value only when they are next bound, e.g. after notifyDataSetChanged.
        this.showCheck = showCheck;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parentView) {
        final UserViewHolder userViewHolder;
        View contentView;
        if (convertView == null) {
            userViewHolder = new UserViewHolder();
            contentView = inflater.inflate(R.layout.item_account_layout, parentView, false);

            userViewHolder.headImage = (ImageView) contentView.findViewById(R.id.iv_head);
            userViewHolder.selectImage = (ImageView) contentView.findViewById(R.id.iv_select);
            userViewHolder.nameText = (TextView) contentView.findViewById(R.id.tv_name);
            userViewHolder.currentAccountText = (TextView) contentView.findViewById(R.id.tv_current_account);
            userViewHolder.checkBox = (CheckBox) contentView.findViewById(R.id.check_btn);
            contentView.setTag(userViewHolder);
        } else {
            contentView = convertView;
            userViewHolder = (UserViewHolder) contentView.getTag();
        }
        UserInfoBean userInfoBean = getData(position);
        // A missing entry leaves the row as it was.
        if (userInfoBean != null) {
            // Shown only when showCheck is true and the row is not the current account, e.g.
            // showCheck true with isSelect false shows it, and isSelect true hides it either way.
            userViewHolder.checkBox.setVisibility(showCheck && !userInfoBean.isSelect ? View.VISIBLE : View.GONE);
            userViewHolder.checkBox.setChecked(userInfoBean.isChecked());
            if (userInfoBean.isSelect) {
                userViewHolder.currentAccountText.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.currentAccountText.setVisibility(View.GONE);
            }
            userViewHolder.nameText.setText(userInfoBean.getUserName());
            //加载头像图片
            int roleImgSrc = UserInfoBean.getSelectedRoleImg(userInfoBean.getLoginUserType());
            // The fallback avatar follows this user's own role, and the header path goes through
            // resolveImageUrl before loading.
            Glide.with(context).load(StringUtils.resolveImageUrl(userInfoBean.header))
                    .apply(GlideUtils.getRequestOptions(roleImgSrc, roleImgSrc))
                    .into(userViewHolder.headImage);
        }

        return contentView;
    }

    class UserViewHolder {

        CheckBox checkBox;
        TextView nameText;
        TextView currentAccountText;
        ImageView headImage, selectImage;
    }
}
