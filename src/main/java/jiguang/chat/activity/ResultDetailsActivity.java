/*
 * Shows one submitted result: the poster's avatar, name, time and text, with the attached files
 * split into a picture grid and a list of voice clips. init reads the record and title from the
 * launching intent, fills the views and wires both adapters. Tapping a grid cell opens an image
 * viewer or a video player. Tapping a child view in a voice row plays that clip through the shared
 * AudioPlayManager, whose callback drives the play icon's animation. The manager is released when
 * the activity is destroyed.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.activity.PhotoViewActivity;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.utils.callback.AudioPlayManager;
import com.galtalin.baselib.utils.callback.ImageCallback;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxImageTool;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.PicAdapter;
import jiguang.chat.adapter.VoiceFileAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.ResultData;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.view.MyGridView;
import jiguang.chat.view.RoundImageView;

public class ResultDetailsActivity extends BaseActivity<Object> implements AdapterView.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.user_profile)
    RoundImageView userProfile;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time_of_duration)
    TextView timeOfDuration;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.gv_pics)
    MyGridView gvPics;
    @BindView(R.id.rcy_voice)
    RecyclerView rcyVoice;
    private ResultData.ResultDetailsData detailsData;
    private String title;
    /**
     * imageFiles backs the grid and voiceFiles backs the voice list, and both are filled once, in
     * init.
     */
    private List<FileInfo> imageFiles = new ArrayList<>();
    private List<FileInfo> pendingFiles = new ArrayList<>();
    private List<FileInfo> voiceFiles = new ArrayList<>();
    private PicAdapter picAdapter;
    private MediaPlayer mediaPlayer;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_result_details;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The record arrives under "arguments_one"; if it is null, only the header is set up and
        // both lists stay empty.
        detailsData = intent.getParcelableExtra("arguments_one");
        title = intent.getStringExtra("arguments_three");
        headerView.setOnClickListener(R.id.header_left_btn, v -> this.finish())
                .setText(R.id.header_title, title);
        rcyVoice.setLayoutManager(new LinearLayoutManager(this));
        // Sets the gap between voice rows to 7 dp, converted to pixels for the current screen
        // density.
        MarginItemDecoration itemDecoration = new MarginItemDecoration(RxImageTool.dp2px(7.0F));
        rcyVoice.addItemDecoration(itemDecoration);

        gvPics.setOnItemClickListener(this);
        if (null != detailsData) {
            int defultHead = R.drawable.default_head;
            Glide.with(ResultDetailsActivity.this).load(detailsData.userHead).apply(GlideUtils.createOptions(defultHead,
                    defultHead, 0)).into(userProfile);
            name.setText(detailsData.userName);
            timeOfDuration.setText(detailsData.punchTime);
            content.setText(detailsData.content);
            // Without a file list, neither view gets an adapter.
            if (null != detailsData.fileList) {
                for (FileInfo fileInfo : detailsData.fileList) {
                    // Putting the constant first copes with a null fileType; every type other than
                    // audio, null included, lands in the grid.
                    if ("audio".equals(fileInfo.fileType)) {
                        voiceFiles.add(fileInfo);
                    } else {
                        imageFiles.add(fileInfo);
                    }
                }
                // The count covers the grid files only: one file gives a single column, two or
                // more give three.
                gvPics.setNumColumns(imageFiles.size() > 1 ? 3 : 1);
                // picAdapter is created only here, at the same moment the grid receives it, so a
                // grid with cells always has it and onItemClick can rely on it.
                picAdapter = new PicAdapter(this, imageFiles);
                gvPics.setAdapter(picAdapter);
                VoiceFileAdapter voiceFileAdapter = new VoiceFileAdapter(R.layout.uploaded_voice_item,
                        voiceFiles);
                // Voice rows report clicks on their child views to onItemChildClick.
                voiceFileAdapter.setOnItemChildClickListener(this);
                rcyVoice.setAdapter(voiceFileAdapter);
            }
        }
        // The player comes from the shared AudioPlayManager, which is released in onDestroy.
        if (null == mediaPlayer) {
            mediaPlayer = AudioPlayManager.getInstance().getMediaPlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayManager.getInstance().release();
    }

    /**
     * Stops the play icon's animation if the given image currently shows one, then puts a fresh,
     * unstarted copy of the animation resource on voiceView.
     */
    private void stopVoiceAnimation(ImageView displayImage, ImageView voiceView) {
        Drawable drawable = displayImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (null != animationDrawable) {
                animationDrawable.stop();
            }
        }
        voiceView.setImageResource(R.drawable.play_voice_anim);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter here is the voice list's, so its items are entries of voiceFiles.
        FileInfo fileInfo = (FileInfo) adapter.getItem(position);
        ImageView voiceView = view.findViewById(R.id.play_voice);
        // onImagePath swaps in the animation and starts it; displayImage and displayThumbnail both
        // stop it through stopVoiceAnimation.
        ImageCallback imageCallback = new ImageCallback() {
            @Override
            public void onImagePath(String path) {
                // The cast requires play_voice_anim to be an animation-list drawable; a new
                // instance is loaded on each call, so each tap animates its own copy.
                AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.play_voice_anim);
                voiceView.setImageDrawable(drawable);
                drawable.start();
            }

            @Override
            public void displayImage(String path, ImageView displayImage) {
                stopVoiceAnimation(displayImage, voiceView);
            }

            @Override
            public void displayThumbnail(String path, ImageView displayImage) {
                stopVoiceAnimation(displayImage, voiceView);
            }
        };
        // Stored file URLs pass through ImageUtils.resolveUrl before playback, as they do before
        // viewing in onItemClick.
        String url = ImageUtils.resolveUrl(fileInfo.fileUrl);
        AudioPlayManager.getInstance().play(this, url, imageCallback, voiceView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FileInfo fileInfo = picAdapter.getItem(position);
        // Only image and video cells react; any other type falls through and does nothing.
        if ("image".equals(fileInfo.fileType)) {
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putExtra("path", ImageUtils.resolveUrl(fileInfo.fileUrl));
            startActivity(intent);
            return;
        }
        if ("video".equals(fileInfo.fileType)) {
            // Writes the resolved URL back into the FileInfo the grid holds, so that entry keeps
            // the resolved form after this tap and the player receives the updated object.
            fileInfo.fileUrl = ImageUtils.resolveUrl(fileInfo.fileUrl);
            CustomVideoPlayer.start(this, fileInfo);
        }
    }
}
