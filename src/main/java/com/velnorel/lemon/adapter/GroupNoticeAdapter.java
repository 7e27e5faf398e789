/*
 * Binds class-group notices into rows showing the sender's avatar, name, title, content, publish
 * time, a confirm button or confirmation counts, and a grid of attached images. One constructor
 * takes edit and admin rights and reads the current user; the other takes a simple mode with a
 * single showEdit switch. convert passes each item to fillNoticeItem. That method picks which
 * controls are visible from those flags, styles the confirm button from the item's read state, and
 * registers child clicks so the owning screen can handle them.
 */
package com.velnorel.lemon.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.DateUtils;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.AvatarUrlUtils;

/**
 * 班群圈通知
 */
public class GroupNoticeAdapter extends BaseQuickAdapter {
    /**
     * Rebuilt on every bind from the screen width and that notice's image count, then handed to
     * that row's image grid.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Every holder bound so far, each kept once even when the same holder is bound again.
     */
    private List<BaseViewHolder> viewHolders = new ArrayList<>();
    /**
     * Zero until the first bind, which measures the width once and keeps it.
     */
    private int screenWidth;
    private boolean isAdmin;
    private boolean canEdit;
    private UserInfoBean currentUser;
    private boolean showEdit;
    private boolean simpleMode;
    private Resources resources;

    public GroupNoticeAdapter(int layoutResId, @Nullable List<GroupNoticeBean.DataBean> data, boolean canEdit, boolean isAdmin) {
        super(layoutResId, data);
        this.canEdit = canEdit;
        this.isAdmin = isAdmin;
        currentUser = PreferenceStore.getInstance().getCurrentUserInfo();
    }

    public GroupNoticeAdapter(int layoutResId, boolean simpleMode, boolean showEdit, @Nullable List<GroupNoticeBean.DataBean> data) {
        super(layoutResId, data);
        this.simpleMode = simpleMode;
        this.showEdit = showEdit;
    }

    /**
     * Grid column count from the image count. 1 and 2 map to themselves; any other count, 0 and 4
     * included, gives 3.
     */
    private int normalizeColumns(int input) {
        int num;
        switch (input) {
            case 1:
                num = 1;
                break;
            case 2:
                num = 2;
                break;
            case 3:
            default:
                num = 3;
        }
        return num;
    }

    public void addViewHolder(BaseViewHolder holder) {
        if (!viewHolders.contains(holder)) viewHolders.add(holder);
    }

    protected void fillNoticeItem(BaseViewHolder holder, GroupNoticeBean.DataBean item) {
        if (screenWidth == 0) {
            screenWidth = LayoutUtil.getInstance(mContext).getScreenWidth();
        }
        List<GroupNoticeBean.DataBean.ImgsBean> images = item.imgs;
        if (resources == null) resources = mContext.getResources();
        layoutParams = LayoutUtil.getInstance(mContext).createLayoutParams(screenWidth, images == null ? 0 : images.size(), mContext);
        addViewHolder(holder);

        // Taps on these children go to the adapter's child-click listener rather than the row
        // click.
        holder.addOnClickListener(R.id.iv_edit_more);
        holder.addOnClickListener(R.id.tv_confirm);
        holder.addOnClickListener(R.id.ll_content);
        holder.addOnClickListener(R.id.status_of_confirm);
        // The value looked up from the sender's role goes into both getRequestOptions arguments
        // and into loadRoundedImage.
        int iconSize = AvatarUrlUtils.getRoleAvatar(AvatarUrlUtils.getRoleFromUserId(item.senduserid));
        com.bumptech.glide.Glide.with(mContext).load(StringUtils.resolveImageUrl(StringUtils.resolveImageUrl(item.senduserhead))).apply(GlideUtils.getRequestOptions(iconSize, iconSize)).apply(GlideUtils.loadRoundedImage(mContext, iconSize, 90.0F)).into((ImageView) holder.getView(R.id.user_profile));
        // setGone shows a view when its flag is true and hides it otherwise. In simple mode,
        // showEdit true shows the edit menu and the counts and hides the confirm button; false
        // does the reverse.
        if (simpleMode) {
            holder.setGone(R.id.iv_edit_more, showEdit);
            holder.setGone(R.id.tv_confirm, !showEdit);
            holder.setGone(R.id.status_of_confirm, showEdit);
        } else {
            // In full mode, editors see the edit menu, the confirm button is shown only to users
            // who are neither admin nor editor, and admins or editors see the counts. An admin who
            // sent the notice always gets the edit menu.
            boolean releasedByMe = currentUser.getUserId().equals(item.senduserid);
            holder.setGone(R.id.iv_edit_more, canEdit);
            holder.setGone(R.id.tv_confirm, !isAdmin && !canEdit);
            holder.setGone(R.id.status_of_confirm, canEdit || isAdmin);
            if (releasedByMe && isAdmin) holder.setGone(R.id.iv_edit_more, true);
        }
        // A read value of 0 means unconfirmed: a white pressed-style button with main-color text
        // "点击确认". Any other value gives a gray button with white "我已知晓".
        holder.setBackgroundRes(R.id.tv_confirm, 0 == item.read ? R.drawable.btn_press_white : R.drawable.background_light_gray3_10);
        holder.setText(R.id.tv_confirm, 0 == item.read ? "点击确认" : "我已知晓");
        holder.setTextColor(R.id.tv_confirm, 0 == item.read ? resources.getColor(R.color.main_color) : Color.WHITE);
        holder.setText(R.id.user_name, item.sendusername);
        holder.setText(R.id.msg_title, item.title);
        holder.setText(R.id.msg_content, item.content);
        holder.setText(R.id.status_of_confirm, item.readed + "人确认，" + item.unread + "人未确认");
        String relativeDay;
        try {
            relativeDay = DateUtils.getRelativeDay(item.pubtime);
            // With no relative day, the time falls back to the part of pubtime before the first
            // space, or to empty when pubtime is empty. Otherwise it shows the relative day
            // followed by the formatted time.
            holder.setText(R.id.msg_time, TextUtils.isEmpty(relativeDay) ? (TextUtils.isEmpty(item.pubtime) ? "" : item.pubtime.split(" ")[0]) : (relativeDay + DateUtils.formatTime(item.pubtime)));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.setText(R.id.msg_time, "");
        }

        GridView gridView = (GridView) holder.getView(R.id.gv_attachment);
        // A notice without images still gets an empty grid adapter, so a reused row drops the
        // images of its previous notice.
        if (images == null) images = new ArrayList<>();
        gridView.setNumColumns(normalizeColumns(images.size()));
        gridView.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.m5dp));
        gridView.setAdapter(new ImageGridAdapter(mContext, images, layoutParams, false));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        fillNoticeItem(holder, (GroupNoticeBean.DataBean) o);
    }
}
