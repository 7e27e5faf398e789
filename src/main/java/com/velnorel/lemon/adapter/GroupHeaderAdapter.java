/*
 * Serves a banner pager where each page is an ImageView that shows a group's head image and
 * reports clicks by position. setBanners swaps the list and, because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page. Images load through Glide into a center-cropped
 * view.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.GroupBannerListBean;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

public class GroupHeaderAdapter extends PagerAdapter {
    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    private final Context context;
    private List<GroupBannerListBean.DataBean> banners;
    private OnBannerClickListener listener;

    public GroupHeaderAdapter(List<GroupBannerListBean.DataBean> banners, Context context) {
        this.banners = banners;
        this.context = context;
    }

    public void setOnItemClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Accepts null, which makes getCount return 0.
     */
    public void setBanners(List<GroupBannerListBean.DataBean> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than a failure.
        if (null == banners) return 0;
        return banners.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // With a list present every page is reported as gone, so notifyDataSetChanged from
        // setBanners recreates all visible pages.
        if (null == banners) return super.getItemPosition(object);
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The listener is checked at click time, so a listener set after the page was built is
        // still used.
        imageView.setOnClickListener(v -> {
            if (null != listener) {
                listener.onBannerClick(v, position);
            }
        });
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GroupBannerListBean.DataBean dataBean = banners.get(position);
        String url = "";
        // chassgrouphead takes priority; workgrouphead is used only when the first is empty, and
        // the url stays empty when both are.
        if (!TextUtils.isEmpty(dataBean.chassgrouphead)) {
            url = dataBean.chassgrouphead;
        } else if (!TextUtils.isEmpty(dataBean.workgrouphead)) {
            url = dataBean.workgrouphead;
        }
        // The same default drawable is passed for both option arguments.
        Glide.with(context)
                .load(StringUtils.resolveUrl(url))
                .apply(GlideUtils.getNoTransformOptions(R.drawable.grouphead_defaultbg, R.drawable.grouphead_defaultbg))
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
