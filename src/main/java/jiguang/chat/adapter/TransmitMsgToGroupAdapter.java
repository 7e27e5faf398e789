package jiguang.chat.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.entity.ImGroupListBean;
import jiguang.chat.pickerimage.utils.ImageUtils;

public class TransmitMsgToGroupAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    /**
     * Held by reference, so later changes to the caller's map affect subsequent binds.
     */
    private Map<Long, ImGroupListBean.DataBean> mGroupMapBothContain;

    public TransmitMsgToGroupAdapter(int layoutResId, @Nullable List<Conversation> data,
                                     Map<Long, ImGroupListBean.DataBean> mGroupMapBothContain) {
        super(layoutResId, data);
        this.mGroupMapBothContain = mGroupMapBothContain;
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        helper.setText(R.id.user_name,item.getTitle());
        // Every conversation in the data must target a group. Any other target type throws
        // ClassCastException here.
        GroupInfo groupInfo = (GroupInfo) item.getTargetInfo();

        ImGroupListBean.DataBean dataBean = mGroupMapBothContain.get(groupInfo.getGroupID());
        // If the group ID is missing from the map, the empty string is loaded. If remark2 is
        // empty, getGroupAvatarUrl gets the empty string. In both cases the group drawable is the
        // fallback.
        Glide.with(mContext).load(dataBean == null?"":ImageUtils.getGroupAvatarUrl(
                TextUtils.isEmpty(dataBean.remark2)?"":dataBean.remark2))
                .apply(GlideUtils.createGroupOptions(R.drawable.group, R.drawable.group))
                .into((ImageView) helper.getView(R.id.user_profile));

        // With false as the flag, the check button is set to GONE, making the row display-only.
        helper.setGone(R.id.check_btn,false);
    }
}
