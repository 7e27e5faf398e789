// Stand-in for NiceVideoPlayer's TxVideoPlayerController: a title over the video and a bottom
// button that shows the player's state and plays / pauses it.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    NiceVideoPlayer player;
    private final TextView title;
    private final TextView button;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 24, 24, 24);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        button = new TextView(context);
        button.setTextColor(Color.WHITE);
        button.setPadding(24, 24, 24, 24);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        button.setOnClickListener(v -> {
            if (player == null) return;
            if (player.isPlaying()) player.pause();
            else player.start();
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void onStateChanged(int state) {
        // This text button is the only control here; the library's controller adds a seek bar,
        // play times, a cover image and a full-screen button.
        button.setText(state == NiceVideoPlayer.STATE_PLAYING ? "暂停"
                : state == NiceVideoPlayer.STATE_PREPARING ? "正在准备..."
                : state == NiceVideoPlayer.STATE_ERROR ? "播放错误，点击重试" : "播放");
    }
}
