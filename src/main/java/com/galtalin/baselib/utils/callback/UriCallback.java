package com.galtalin.baselib.utils.callback;

import android.net.Uri;

/**
 * Playback events of a voice file played from a Uri: onPhotoTaken when it starts, onPhotoCropped
 * when it has played to the end, onPhotoSaved when it stopped early or failed.
 */
public interface UriCallback {
    void onPhotoTaken(Uri uri);

    void onPhotoCropped(Uri uri);

    void onPhotoSaved(Uri uri);
}
