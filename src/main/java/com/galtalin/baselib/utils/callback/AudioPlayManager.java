/*
 * Plays audio from a path or a Uri on one lazily created MediaPlayer owned by the singleton, and
 * maps each playback's start, end and early stop onto the caller's ImageCallback or UriCallback
 * methods. The field current holds the listener of the playback in progress, and start replaces
 * it. The prepared, completion and error handlers act only while their listener is still current,
 * so events from a replaced playback are dropped. release reports any playback as stopped and
 * frees the player, which getMediaPlayer recreates on next use.
 */
package com.galtalin.baselib.utils.callback;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Plays one voice file at a time with a shared MediaPlayer. Starting a new file stops the one
 * that is playing, which is then reported as stopped.
 */
public class AudioPlayManager {
    private static final AudioPlayManager instance = new AudioPlayManager();
    private MediaPlayer mediaPlayer;
    /**
     * The listener of the playback that is preparing or playing; null when idle.
     */
    private Listener current;

    /** Started, played to the end, stopped early or failed. */
    private interface Listener {
        void onStart();

        void onComplete();

        void onStop();
    }

    public static AudioPlayManager getInstance() {
        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    public void play(Activity activity, final String path, final ImageCallback callback, final ImageView imageView) {
        start(activity, Uri.parse(path), new Listener() {
            public void onStart() {
                callback.onImagePath(path);
            }

            public void onComplete() {
                callback.displayImage(path, imageView);
            }

            public void onStop() {
                callback.displayThumbnail(path, imageView);
            }
        });
    }

    public void play(Activity activity, final Uri uri, final UriCallback callback) {
        start(activity, uri, new Listener() {
            public void onStart() {
                callback.onPhotoTaken(uri);
            }

            public void onComplete() {
                callback.onPhotoCropped(uri);
            }

            public void onStop() {
                callback.onPhotoSaved(uri);
            }
        });
    }

    public void release() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stop() {
        Listener listener = current;
        current = null;
        if (listener != null) {
            // current is cleared before reset and onStop, so any handler of this playback that
            // fires later finds its listener stale and does nothing.
            mediaPlayer.reset();
            listener.onStop();
        }
    }

    private void start(Activity activity, Uri uri, final Listener listener) {
        stop();
        MediaPlayer player = getMediaPlayer();
        // reset returns the player to the idle state, so setDataSource can be called again.
        player.reset();
        player.setOnPreparedListener(mp -> {
            if (current == listener) {
                mp.start();
                listener.onStart();
            }
        });
        player.setOnCompletionListener(mp -> finish(listener, true));
        player.setOnErrorListener((mp, what, extra) -> finish(listener, false));
        try {
            player.setDataSource(activity, uri);
        } catch (Exception e) {
            // When the data source fails, stop is reported at once and current stays null, so
            // nothing is prepared.
            listener.onStop();
            return;
        }
        // current is set before prepareAsync so the prepared handler recognises this listener as
        // current.
        current = listener;
        player.prepareAsync();
    }

    private boolean finish(Listener listener, boolean completed) {
        if (current != listener) {
            // Returning true from the error handler keeps MediaPlayer from also calling the
            // completion handler, whether or not the listener is still current.
            return true;
        }
        current = null;
        if (completed) {
            listener.onComplete();
        } else {
            listener.onStop();
        }
        return true;
    }
}
