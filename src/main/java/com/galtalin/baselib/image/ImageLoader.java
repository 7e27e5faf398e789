/*
 * Loads image URLs into views with Glide; each with or getInstance call builds a new loader that
 * holds only the given Context. The plain display overload and its aliases displayImage, loadImage
 * and load let Glide put the image straight into the view, with defaultRes as both placeholder and
 * error image. The callback overload loads a Bitmap into its own target instead, so the caller
 * decides what to do with the result.
 */
package com.galtalin.baselib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galtalin.baselib.utils.GlideUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Loads an image URL into an ImageView with Glide, showing defaultRes while loading and on
 * failure.
 */
public class ImageLoader {

    /**
     * Told when the bitmap is ready or the load failed.
     */
    public interface LoadCallback {
        void onLoadCompleted(View view, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

        void onLoadFailed(View view, String url, Drawable errorDrawable);
    }

    /**
     * Passed to Glide.with on every request this loader makes.
     */
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context);
    }

    public void display(ImageView view, String url, int defaultRes) {
        Glide.with(context).load(url).apply(GlideUtils.getRequestOptions(defaultRes, defaultRes)).into(view);
    }

    public void displayImage(ImageView view, String url, int defaultRes) {
        display(view, url, defaultRes);
    }

    public void loadImage(ImageView view, String url, int defaultRes) {
        display(view, url, defaultRes);
    }

    public void load(ImageView view, String url, int defaultRes) {
        display(view, url, defaultRes);
    }

    /**
     * The bitmap is handed to the callback, which sets it on the view itself.
     */
    public void display(final ImageView view, final String url, int defaultRes, final LoadCallback callback) {
        // asBitmap makes Glide decode to a Bitmap that can be handed to LoadCallback; because the
        // SimpleTarget is not bound to the view, Glide does not set the image itself.
        Glide.with(context).asBitmap().load(url).apply(GlideUtils.getRequestOptions(defaultRes, defaultRes)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The target does not touch the view, so the placeholder is set here by hand;
                // onLoadFailed below does not replace it.
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The xUtils config and load-source arguments have no Glide counterpart here, so
                // both are passed as null.
                callback.onLoadCompleted(view, url, resource, null, null);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed(view, url, errorDrawable);
            }
        });
    }
}
