/*
 * Fills an app grid in which each cell shows an app name, its logo and a management icon. The
 * actionType chosen at construction decides whether that icon means remove (0) or add (any other
 * value), and editMode decides whether it appears. Two built-in entries, 签到 and 数据报表, carry a
 * drawable resource id instead of a logo path and never show the management icon.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.api.BaseUrls;
import jiguang.chat.entity.ApplicationBean;

/**
 * 应用APPs 适配器
 */

public class AppAdapter extends AppBaseAdapter<ApplicationBean.ApplicationResult> {
    /**
     * 0 selects the remove icon; any other value selects the add icon.
     */
    private int actionType;
    private boolean editMode = false;  // 编辑模式标志
    private String className = getClass().getSimpleName();

    public AppAdapter(Context context, List<ApplicationBean.ApplicationResult> appLists, int type) {
        super(context, appLists);
        this.actionType = type;
    }

    @Override
    public View createView(int position, View view, ViewGroup viewGroup) {
        AppViewHolder viewHolder;
        if (view == null) {
            viewHolder = new AppViewHolder();
            view = inflater.inflate(R.layout.item_app_layout, viewGroup, false);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_app_icon);
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_app_name);
            viewHolder.removeIcon = (ImageView) view.findViewById(R.id.iv_remove);
            viewHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AppViewHolder) view.getTag();
        }
        ApplicationBean.ApplicationResult app = getData(position);
        String appName = app.clientName;
        if (editMode) {  //设置管理图标,签到和数据报表没有管理按钮
            if (!"签到".equals(appName) || !"数据报表".equals(appName)) {
                viewHolder.removeIcon.setVisibility(View.VISIBLE);
            }
            int icon = (actionType == 0) ? R.drawable.icon_remove : R.drawable.icon_add;
            viewHolder.removeIcon.setImageResource(icon);
        } else {
            // Outside edit mode the icon is hidden and its drawable dropped, so a recycled cell
            // carries nothing over.
            viewHolder.removeIcon.setVisibility(View.GONE);
            viewHolder.removeIcon.setImageDrawable(null);
        }
        // This check runs after the edit-mode branch, and it is what keeps the icon hidden for the
        // two built-in entries in every mode.
        if ("签到".equals(appName) || "数据报表".equals(appName)) {
            viewHolder.removeIcon.setVisibility(View.GONE);
        }

        // Reset on each bind so recycled cells all share the same background.
        viewHolder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_app_item_bg));
        if (app != null) {
            viewHolder.nameText.setText(appName);
            String phoneLogo = BaseUrls.getAltBaseUrl() + app.phoneLogo;
            if ("签到".equals(appName) || "数据报表".equals(appName)) {//添加两个默认的，签到和数据报表
                // For these entries phoneLogo holds a drawable resource id as text, so it is
                // parsed and set directly; a non-numeric value throws NumberFormatException.
                viewHolder.iconView.setImageResource(Integer.valueOf(app.phoneLogo));
            } else {
                // With an empty logo no request is made, and the icon view is cleared.
                if (!TextUtils.isEmpty(app.phoneLogo)) {
                    com.bumptech.glide.Glide.with(context).load(phoneLogo).apply(GlideUtils.getNoTransformOptions(0, 0)).into(viewHolder.iconView);
                } else {
                    com.bumptech.glide.Glide.with(context).clear(viewHolder.iconView);
                    viewHolder.iconView.setImageDrawable(null);
                }
            }
        }
        return view;
    }

    /**
     * Holds the cell's views so a recycled cell skips the findViewById lookups.
     */
    class AppViewHolder {
        RelativeLayout contentLayout;
        TextView nameText;//应用名
        ImageView iconView;//应用logo
        ImageView removeIcon;//应用管理图标
    }
}
