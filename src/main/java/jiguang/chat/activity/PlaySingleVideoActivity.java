/*
 * Plays a single video from the path in the "path" extra and shows the player's standard
 * controller, titled with the file name. launch is the way in, and playback starts as soon as
 * onCreate has run. onStop releases the player through the shared manager, so playback ends once
 * the screen is hidden.
 */
package jiguang.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.io.File;

import jiguang.chat.R;

/**
 * 播放一个本地或网络视频（发布页里预览已选的视频）
 */
public class PlaySingleVideoActivity extends AppCompatActivity {

    public static void launch(Activity activity, String path) {
        Intent intent = new Intent(activity, PlaySingleVideoActivity.class);
        // Stored under the same "path" key that onCreate reads back.
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_custom_player);

        String path = getIntent().getStringExtra("path");
        NiceVideoPlayer videoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        videoPlayer.setUp(path, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        // Only the last segment of the path becomes the title, e.g. "/sdcard/DCIM/a.mp4" gives
        // "a.mp4".
        controller.setTitle(new File(path).getName());
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The manager is a singleton holding the current player, so releasing here stops that
        // player when the screen leaves view.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
