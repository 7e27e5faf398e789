// Stand-in for NiceVideoPlayer's NiceVideoPlayerManager: keeps the one player that is
// playing (no full-screen or tiny window mode here, so back is never consumed).
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) instance = new NiceVideoPlayerManager();
        return instance;
    }

    void setCurrent(NiceVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    void clear(NiceVideoPlayer player) {
        if (current == player) current = null;
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) current.release();
    }

    public boolean onBackPressd() {
        return false;
    }
}
