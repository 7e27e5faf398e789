package jiguang.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.InvitingUserBeanDataBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.utils.AvatarUrlUtils;

/**
 * 发送
 */
public class TransmitMsgByOrganizationAdapter extends AppBaseAdapter<InvitingUserBeanDataBean> {

    /**
     * Takes the list before the context, the reverse of the super constructor's order.
     */
    public TransmitMsgByOrganizationAdapter(List<InvitingUserBeanDataBean> list, Context context) {
        super(context, list);
    }

    @Override
    public View createView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.selected_user_item, null);
            viewHolder.userProfile = view.findViewById(R.id.user_profile);
            viewHolder.checkBtn = view.findViewById(R.id.check_btn);
            viewHolder.userName = view.findViewById(R.id.user_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Hidden on every bind, so recycled rows never show a check button.
        viewHolder.checkBtn.setVisibility(View.GONE);
        InvitingUserBeanDataBean userBean = list.get(position);
        // The fallback avatar is picked from the userId, so a given user always gets the same
        // default picture.
        int def = AvatarUrlUtils.getDefaultAvatarRes(AvatarUrlUtils.getAvatarIndex(userBean.userId));
        // An empty header loads the empty string instead of calling getAvatarUrl. This leaves the
        // display to the def drawables set through createAvatarOptions.
        Glide.with(context).load(TextUtils.isEmpty(userBean.header)? "": ImageUtils.getAvatarUrl(userBean.header))
                .apply(GlideUtils.createAvatarOptions(def, def)).into(viewHolder.userProfile);
        viewHolder.userName.setText(userBean.userName);
        return view;
    }

    class ViewHolder {
        ImageView userProfile;
        ImageView checkBtn;
        TextView userName;
    }
}
