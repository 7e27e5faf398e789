/*
 * Shows the people under a label with name, role-based subtitle and avatar. getSubtitle derives
 * the subtitle from the person's type, and the subtitle view is removed when that text is empty.
 * The default avatar also follows the type.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.LablePersonCommonBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

/**
 * label person adapter
 */

public class LabelPersonAdapter extends BaseQuickAdapter {

    private boolean enabled;

    public LabelPersonAdapter(int layoutResId, @Nullable List<LablePersonCommonBean.DataBean> data, boolean enabled) {
        super(layoutResId, data);
        this.enabled = enabled;
    }

    /**
     * Teachers get subName followed by roleList, or null when subName is empty; guardians get
     * childGud; any other type gets "".
     */
    private String getSubtitle(LablePersonCommonBean.DataBean item) {
        switch (item.type) {
            case "Teacher":
                return TextUtils.isEmpty(item.subName) ? null : item.subName + item.roleList;
            case "Guardian":
                return item.childGud;
            default:
                return "";
        }
    }

    protected void bindPerson(BaseViewHolder helper, LablePersonCommonBean.DataBean item) {
        helper.setText(R.id.user_name, item.userName);
        helper.setText(R.id.tv_sub_title, getSubtitle(item));
        // setGone takes a visibility flag, so the view stays only when the subtitle has text.
        helper.setGone(R.id.tv_sub_title, !TextUtils.isEmpty(getSubtitle(item)));
        // Chosen from item.type and used as both placeholder and error image.
        int defaultAvatar = UserInfoBean.getSelectedRoleImg(item.type);
        com.bumptech.glide.Glide.with(mContext).load(StringUtils.prependBaseUrl(item.header)).apply(GlideUtils.getRequestOptions(defaultAvatar, defaultAvatar)).into((ImageView) helper.getView(R.id.user_profile));
    }


    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindPerson(helper, (LablePersonCommonBean.DataBean) o);
    }
}
