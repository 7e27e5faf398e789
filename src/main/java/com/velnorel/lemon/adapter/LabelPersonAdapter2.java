/*
 * Binds label members into list rows showing the name, a blue or gray check mark from the item's
 * isSelected flag, and the head image. convert casts every item to LablePersonCommonBean.DataBean,
 * so the data list must hold only that type.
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

public class LabelPersonAdapter2  extends BaseQuickAdapter{


    public LabelPersonAdapter2(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void fillLabelPerson(BaseViewHolder holder, LablePersonCommonBean.DataBean item) {
        // Each bind hides the select_contact_item_lay block and shows user_info_layout, whatever a
        // reused row showed before.
        holder.setGone(R.id.select_contact_item_lay, false);
        holder.setVisible(R.id.user_info_layout, true);
        holder.setText(R.id.user_name, item.userName);
        holder.setBackgroundRes(R.id.check_btn, item.isSelected ? R.drawable.check_mark_blue : R.drawable.check_mark_gray);
        String role = TextUtils.isEmpty(item.type) ? "" : item.type;
        // A missing type becomes an empty string. The role image picked from it fills both
        // getRequestOptions arguments before the head URL loads.
        int headRes = UserInfoBean.getSelectedRoleImg(role);
        com.bumptech.glide.Glide.with(mContext).load(StringUtils.resolveImageUrl(item.header)).apply(GlideUtils.getRequestOptions(headRes, headRes)).into((ImageView) holder.getView(R.id.user_profile));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        fillLabelPerson(holder, (LablePersonCommonBean.DataBean) o);
    }
}
