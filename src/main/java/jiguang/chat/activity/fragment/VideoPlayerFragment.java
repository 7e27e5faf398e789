/*
 * Plays a class file's video in a NiceVideoPlayer with a TxVideoPlayerController. newInstance
 * stores the file item in the arguments, getBundle reads it back, and init sets up the player with
 * its URL, attaches a controller titled with its name and starts playback if the player is idle.
 * playItem switches files on the same player and uses the controller made in init, so init must
 * run first.
 */
package jiguang.chat.activity.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import jiguang.chat.R;
import jiguang.chat.entity.ClassFileBean;

/**
 * 视频播放控件
 */
public class VideoPlayerFragment extends FragmentBaseV4Loading {
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer niceVideoPlayer;
    private ClassFileBean.ClassFileBeanItem fileItem;
    private TxVideoPlayerController playerController;

    public static VideoPlayerFragment newInstance(ClassFileBean.ClassFileBeanItem fileBeanItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments_one", fileBeanItem);

        VideoPlayerFragment playerFragment = new VideoPlayerFragment();
        playerFragment.setArguments(bundle);
        return playerFragment;
    }

    public void playItem(ClassFileBean.ClassFileBeanItem fileBeanItem) {
        // Releases the current playback before the new URL is set up.
        niceVideoPlayer.release();

        niceVideoPlayer.setUp(fileBeanItem.fileUrl, null);
        playerController.setTitle(fileBeanItem.fileName);
        niceVideoPlayer.start();

    }

    @Override
    protected int generateContentViewID() {
        return R.layout.acitivity_custom_player;
    }

    @Override
    public void getBundle() {
        Bundle bundle = getArguments();
        fileItem = bundle.getParcelable("arguments_one");
    }

    @Override
    protected void init() {
        niceVideoPlayer.setPlayerType(222); // IjkPlayer or MediaPlayer
        niceVideoPlayer.setUp(fileItem.fileUrl, null);
        playerController = new TxVideoPlayerController(getActivity());
        playerController.setTitle(fileItem.fileName);
        niceVideoPlayer.setController(playerController);
        // Starts playback only while the player is still idle.
        if (niceVideoPlayer.isIdle()) {
            niceVideoPlayer.start();
        }
    }

    @Override
    protected void loadData() {

    }
}
