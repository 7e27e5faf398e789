/*
 * Lists conversations as forwarding targets in a ListView, reusing one ViewHolder per row view
 * through the view's tag. Group rows show the conversation title and an avatar looked up in a map
 * of group records keyed by numeric group id. Single-chat rows show the peer's display name and
 * either a local avatar file or a default picture chosen from the user name. The group map is
 * optional and is supplied after construction through setHeaderInfo.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.ImGroupListBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.utils.AvatarUrlUtils;

public class ForwardMsgAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<Conversation> mConvList;
    /**
     * Group records keyed by group id; while this is null, every group row shows the default group
     * picture.
     */
    private HashMap<Long, ImGroupListBean.DataBean> headerInfo;
    private boolean fromGroup = false;

    public ForwardMsgAdapter(Context context, List<Conversation> convList) {
        this.mContext = context;
        this.mConvList = convList;
    }


    @Override
    public int getCount() {
        return mConvList.size();
    }

    @Override
    public Object getItem(int position) {
        return mConvList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and looks up child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.avatar = (ImageView) view.findViewById(R.id.head_icon_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Conversation conv = mConvList.get(i);
        if (conv.getType() == ConversationType.group) {
            holder.name.setText(conv.getTitle());
            String targetId = conv.getTargetId();
            if (headerInfo == null) {
                holder.avatar.setImageResource(R.drawable.group);
            } else {
                // Group target ids must be numeric strings, since Long.parseLong throws
                // NumberFormatException otherwise.
                long key = Long.parseLong(targetId);
                ImGroupListBean.DataBean dataBean = headerInfo.get(key);
                // With no record or an empty remark2, an empty string is loaded instead of a URL,
                // leaving the avatar to the group drawable passed to the request options.
                Glide.with(mContext)
                        .load(dataBean == null || TextUtils.isEmpty(dataBean.remark2) ? "" :
                                ImageUtils.getImageUrl(dataBean.remark2))
                        .apply(GlideUtils.getRequestOptions(R.drawable.group, R.drawable.group, 300))
                        .into(holder.avatar);
            }
        } else {
            // Any non-group conversation is treated as a single chat whose target info is a
            // UserInfo.
            UserInfo userInfo = (UserInfo) conv.getTargetInfo();
            // The fallback avatar is picked from a key derived from the user name, so each user
            // name maps to its own default picture.
            int iconRes = AvatarUrlUtils.getDefaultAvatarRes(AvatarUrlUtils.getAvatarKey(userInfo.getUserName()));
            holder.name.setText(userInfo.getDisplayName());
            if (null == userInfo.getAvatarFile()) {
                holder.avatar.setImageResource(iconRes);
            } else {
                // The local avatar file is decoded synchronously on each bind, without caching.
                holder.avatar.setImageBitmap(BitmapFactory.decodeFile(userInfo.getAvatarFile().getAbsolutePath()));
            }
        }
        return view;
    }

    public void setHeaderInfo(HashMap<Long, ImGroupListBean.DataBean> queryMap) {
        this.headerInfo = queryMap;
    }

    private static class ViewHolder {

        TextView name;
        ImageView avatar;
    }
}
