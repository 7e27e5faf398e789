/*
 * Plays one video file passed in by Intent, under a transparent status bar. start puts the
 * FileInfo under the key "FILE", and onCreate reads it back, loads its URL into the player and
 * shows its name as the title. Back presses go to the shared NiceVideoPlayerManager first. onStop
 * releases the player through that manager.
 */
package jiguang.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.galtalin.baselib.utils.StatusBarUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import jiguang.chat.R;
import jiguang.chat.entity.FileInfo;

/**
 * @描述 基于NiceVideoPlayer的视频播放页面
 */

public class CustomVideoPlayer extends AppCompatActivity {

    private NiceVideoPlayer videoPlayer;

    public static void start(Context context, FileInfo file) {
        Intent intent = new Intent(context, CustomVideoPlayer.class);
        // The key "FILE" must match the one onCreate reads, and FileInfo travels as a Parcelable.
        intent.putExtra("FILE", file);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When the manager handles the back press and returns true, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        StatusBarUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.acitivity_custom_player);

        FileInfo fileInfo = getIntent().getParcelableExtra("FILE");

        videoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(fileInfo.fileUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(fileInfo.fileName);
        videoPlayer.setController(controller);
        // Playback starts on its own only while the player has not been started yet.
        if (videoPlayer.isIdle()) {
            videoPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing in onStop means playback does not go on once the page is hidden.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
