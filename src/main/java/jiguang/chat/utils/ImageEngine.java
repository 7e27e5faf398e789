/*
 * Loads Matisse's picker thumbnails with Glide as bitmaps, so an animated GIF shows a still frame.
 */
package jiguang.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Matisse选图界面的缩略图加载（Glide）。
 */
public class ImageEngine implements com.zhihu.matisse.engine.ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // override decodes at the thumbnail size and centerCrop fills the square cell; Glide.with
        // ties the load to the context's lifecycle.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().placeholder(placeholder).override(resize, resize).centerCrop())
                .into(imageView);
    }
}
