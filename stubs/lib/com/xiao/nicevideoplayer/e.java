// Stand-in for NiceVideoPlayer's NiceVideoPlayerManager (obfuscated e): keeps the one player that is
// playing. a() = instance, b() = releaseNiceVideoPlayer, c() = onBackPressd (no full-screen or tiny
// window mode here, so back is never consumed).
package com.xiao.nicevideoplayer;

public class e {
    private static e instance;
    private NiceVideoPlayer current;

    public static synchronized e a() {
        if (instance == null) instance = new e();
        return instance;
    }

    void setCurrent(NiceVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    void clear(NiceVideoPlayer player) {
        if (current == player) current = null;
    }

    public void b() {
        if (current != null) current.release();
    }

    public boolean c() {
        return false;
    }
}
