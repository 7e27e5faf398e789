package com.galtalin.baselib.utils.callback;

import android.widget.ImageView;

/**
 * Playback events of a voice file played from a path: onImagePath when it starts, displayImage
 * when it has played to the end, displayThumbnail when it stopped early or failed. The ImageView
 * is the one given to the player.
 */
public interface ImageCallback {
    void onImagePath(String path);

    void displayImage(String path, ImageView imageView);

    void displayThumbnail(String path, ImageView imageView);
}
