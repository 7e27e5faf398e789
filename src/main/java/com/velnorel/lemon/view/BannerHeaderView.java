/*
 * A ViewPager whose inline PagerAdapter builds one CENTER_CROP ImageView per URL in the shared
 * urls list and loads it with Glide through StringUtils.resolveImageUrl. setImgUrlData replaces
 * that list and notifies the adapter, and onMeasure sets the height from the width.
 */
package com.velnorel.lemon.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页顶部的轮播图: 每个图片地址一页, 用 Glide 加载; 高度为宽度的 2/5。
 */
public class BannerHeaderView extends ViewPager {

    /**
     * Filled by copying in setImgUrlData, so later changes to the caller's list do not reach the
     * pager.
     */
    private final List<String> urls = new ArrayList<>();

    public BannerHeaderView(Context context) {
        this(context, null);
    }

    public BannerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so a new URL list of the same size still shows the new
                // images.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(StringUtils.resolveImageUrl(urls.get(position))).into(imageView);
                container.addView(imageView);
                // The ImageView itself is the page key, matching the identity check in
                // isViewFromObject.
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setImgUrlData(LinkedList<String> list) {
        urls.clear();
        urls.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is exactly 2/5 of the given width in integer pixels, so a 1080 px width gives
        // 432 px whatever height the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 2 / 5, MeasureSpec.EXACTLY));
    }
}
