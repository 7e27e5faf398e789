/*
 * Pages through photos in zoomable image views, loading each from the server or a local path.
 * instantiateItem inflates an ImageViewTouch, sets up long-press reporting by position, and loads
 * the image with Glide. The view itself is the page key, so destroyItem removes it and
 * isViewFromObject compares by identity.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velnorel.lemon.R;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.List;

import jiguang.chat.entity.PhotoBean;

public class PicsBrowseAdapter extends PagerAdapter {
    public interface OnImageLongClickListener {
        void onImageLongClick(View v, int position);
    }
    private List<PhotoBean> photos;
    private Context context;
    private OnImageLongClickListener listener;

    public PicsBrowseAdapter(Context context, List<PhotoBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (null == photos) return 0;
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout's root must be an ImageViewTouch for this cast to succeed.
        final ImageViewTouch imageView = (ImageViewTouch) LayoutInflater
                .from(context).inflate(R.layout.photoview_layout, null);
        // Each image starts scaled to fit the screen.
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setOnLongClickListener(v -> {
            if (null != listener) {
                listener.onImageLongClick(v, position);
            }
            // The long press is always consumed, even when no listener is present.
            return true;
        });
        PhotoBean photo = photos.get(position);
        SimpleTarget<BitmapDrawable> target = new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(BitmapDrawable drawable, Transition<? super BitmapDrawable> transition) {
                imageView.setImageDrawable(drawable);
            }
        };

        // Server photos have their path resolved to a full address; local paths load unchanged.
        Glide.with(context)
                .load(photo.isFromServer() ? StringUtils.resolveUrl(photo.getPath()) : photo.getPath())
                .apply(GlideUtils.getNoTransformOptions(R.drawable.jmui_picture_not_found, R.drawable.jmui_picture_not_found))
                .into(imageView);
        // The view is both added to the container and returned as the page object.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
