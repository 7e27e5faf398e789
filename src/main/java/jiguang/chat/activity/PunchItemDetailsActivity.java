/*
 * Shows one punch task's details. It reads the task, its attachments, a close-permission flag and
 * the class info from the launching Intent, then fills the text views. It splits the attachments
 * into audio items for a vertical list and everything else for a grid. Tapping an audio row plays
 * it through the shared AudioPlayManager with an animated icon. Tapping a grid item opens an image
 * viewer, plays audio or starts the video player, by file type. The end-punch button opens a
 * dialog built on first use; its success callback schedules finishHandler, which posts an event
 * and closes the page one second later.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.route.Router;
import com.galtalin.baselib.utils.callback.ImageCallback;
import com.galtalin.baselib.utils.callback.AudioPlayManager;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jiguang.chat.R;
import jiguang.chat.R2;
import jiguang.chat.adapter.BrowseMediaAdapter2;
import jiguang.chat.adapter.VoiceFileAdapter;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.EndPunchBean;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.entity.PunchDetailsBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.view.ClosePunchDialog;
import jiguang.chat.view.MyGridView;

import org.greenrobot.eventbus.EventBus;

public class PunchItemDetailsActivity extends BaseActivity
        implements AdapterView.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R2.id.rcy_voice)
    RecyclerView rcyVoice;
    @BindView(R2.id.gv_files)
    MyGridView gvFiles;
    @BindView(R2.id.send_user_and_time)
    TextView sendUserAndTime;
    @BindView(R2.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R2.id.remind_time)
    TextView remindTime;
    @BindView(R2.id.start_time)
    TextView startTime;
    @BindView(R2.id.end_time)
    TextView endTime;
    @BindView(R2.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_finished_punch)
    TextView tvFinishedPunch;
    @BindView(R2.id.ll_close_punch)
    View llClosePunch;
    @BindView(R2.id.fl_loading)
    View flLoading;

    /**
     * Filled once in init. Entries whose fileType is exactly "audio" go to audioFiles; every other
     * entry, including one with a null type, goes to mediaFiles. Both lists are handed to the
     * adapters and stay their backing data.
     */
    private List<FileInfo> audioFiles = new ArrayList<>();
    private List<FileInfo> mediaFiles = new ArrayList<>();

    /**
     * Comes from the third Intent extra, false when absent, and only decides whether the
     * close-punch area is shown.
     */
    private boolean canClosePunch;
    private PunchDetailsBean.PunchDetails punchDetails;
    protected ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    private ClosePunchDialog closePunchDialog;

    private String tag = this.getClass().getSimpleName();

    /**
     * Reused across image taps: it is cleared and rebuilt from the whole grid list on each tap,
     * then passed as the "path" extra.
     */
    private Queue<PhotoBean> photoQueue = new LinkedList<>();
    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_punch_item_details;
    }
    @Override
    protected void init() {
        // The header back button just finishes the page; no result is set for the caller.
        headerView.setOnClickListener(R.id.header_left_btn, view -> finish())
                .setText(R.id.header_title, "打卡详情");

        Intent intent = getIntent();
        punchDetails = intent.getParcelableExtra("arguments_one");
        List<FileInfo> files = intent.getParcelableArrayListExtra("arguments_two");
        canClosePunch = intent.getBooleanExtra("arguments_three",false);
        classInfo =    intent.getParcelableExtra("arguments_four");

        rcyVoice.setLayoutManager(new LinearLayoutManager(this));

        // A missing task or class info stops setup after only the layout manager is set. The
        // texts, the close area's visibility and both lists then stay at their layout defaults.
        if(punchDetails ==null || classInfo == null){
            return;
        }

        tvTitle.setText(punchDetails.title);
        tvContent.setText(punchDetails.content);
        tvFrequency.setText(punchDetails.frequency);
        remindTime.setText(punchDetails.recordFemind);

        StringBuilder sb = new StringBuilder();
        // The header line joins group name, sender and the full creation time with " | ", e.g.
        // "Group | Ann | <date> <time>".
        sb.append(classInfo.groupName).append(" | ").append(punchDetails.userName).append(" | ").append(punchDetails.createTime);
        sendUserAndTime.setText(sb.toString());

        String createTime = punchDetails.createTime;
        // Only the text before the first space is shown, so a value holding a date, a space and a
        // time shows just the date. A value without a space is shown as is, and an empty or null
        // one leaves the view untouched.
        if(!TextUtils.isEmpty(createTime)){
            if(createTime.contains(" ")){
                createTime = createTime.split(" ")[0];
            }
            startTime.setText(createTime);
        }

        String endTime = punchDetails.endTime;
        if(!TextUtils.isEmpty(endTime)){
            if(endTime.contains(" ")){
                endTime = endTime.split(" ")[0];
            }
            this.endTime.setText(endTime);
        }

        llClosePunch.setVisibility(canClosePunch?View.VISIBLE:View.GONE);

        /**
         * 文件分配
         */
        if(files == null){
            // A null file list ends setup here: no adapter is set, and the grid and voice list
            // keep their layout visibility.
            return;
        }
        for(FileInfo fileInfo : files){
            List<FileInfo> list = "audio".equals(fileInfo.fileType)?audioFiles:mediaFiles;
            list.add(fileInfo);
        }
        // Each view is hidden when its list is empty, e.g. two audio files and no media show only
        // the voice list.
        gvFiles.setVisibility(mediaFiles.isEmpty()?View.GONE:View.VISIBLE);
        rcyVoice.setVisibility(audioFiles.isEmpty()?View.GONE:View.VISIBLE);

        BrowseMediaAdapter2 browseMediaAdapter = new BrowseMediaAdapter2(this,mediaFiles);
        // The grid's click listener is this activity; onItemClick reads the tapped item back
        // through the adapter.
        gvFiles.setOnItemClickListener(this);
        gvFiles.setAdapter(browseMediaAdapter);


        VoiceFileAdapter adapter =  new VoiceFileAdapter(R.layout.uploaded_voice_item,audioFiles);
        // Child clicks on voice rows go to onItemChildClick, which plays that row's file.
        adapter.setOnItemChildClickListener(this);
        rcyVoice.setAdapter(adapter);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared audio player instance. It also removes any queued finishHandler
        // message, so the delayed close and its event do not fire after destruction.
        AudioPlayManager.getInstance().release();
        if(finishHandler!=null){
            finishHandler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row view passed in holds the icon that gets animated; both locals are final so the
        // anonymous callback can use them.
        final FileInfo audioFileBean = (FileInfo)adapter.getItem(position);
        final ImageView playVoiceIcon = (ImageView)view.findViewById(R.id.play_voice);

        // The file URL is passed through ImageUtils.formatUrl before playing. Of the callbacks,
        // onImagePath swaps in and starts a fresh play_voice_anim drawable on the row icon, while
        // displayImage and displayThumbnail both reset it through resetVoiceIcon.
        AudioPlayManager.getInstance().play(this, ImageUtils.formatUrl(audioFileBean.fileUrl), new ImageCallback() {
            @Override
            public void onImagePath(String path) {
                AnimationDrawable animationDrawable = (AnimationDrawable)getResources().getDrawable(R.drawable.play_voice_anim);
                playVoiceIcon.setImageDrawable(animationDrawable);
                animationDrawable.start();
            }

            @Override
            public void displayImage(String path, ImageView imageView) {
                resetVoiceIcon(imageView,playVoiceIcon);
            }

            @Override
            public void displayThumbnail(String path, ImageView imageView) {
                resetVoiceIcon(imageView,playVoiceIcon);
            }
        },playVoiceIcon);

    }

    /**
     * Stops the animation held by drawableIcon when it is an AnimationDrawable. It then gives
     * playVoiceIcon a new, unstarted play_voice_anim drawable, so the icon shows the animation's
     * first frame.
     */
    private void resetVoiceIcon(ImageView drawableIcon,ImageView playVoiceIcon){
        Drawable drawable = drawableIcon.getDrawable();
        if(drawable instanceof AnimationDrawable){
            AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
            if(animationDrawable!=null){
                animationDrawable.stop();
            }
        }
        playVoiceIcon.setImageResource(R.drawable.play_voice_anim);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's list directly, so it also tells the photo viewer
        // which entry to open first.
        BrowseMediaAdapter2 adapter = (BrowseMediaAdapter2)parent.getAdapter();
        FileInfo fileInfo = (FileInfo) adapter.getItem(position);

        if("image".equals(fileInfo.fileType)){
            // The viewer gets every grid item, not only images: videos are flagged with
            // setVideo(true), and all entries are marked as from the server. For a tap on the
            // third of five items, five beans are queued and position 2 is sent.
            photoQueue.clear();
            for (FileInfo info : adapter.list){
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPath(info.fileUrl);
                photoBean.setVideo(TextUtils.equals(info.fileType, "video"));
                photoBean.setFromServer(true);
                photoQueue.add(photoBean);
            }
            Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view")
                    .putExtra("isDownloadAvalibale",true)
                    .putExtra("path",(Serializable) photoQueue)
                    .putExtra("position",position).start(this);
        }else if("audio".equals(fileInfo.fileType)){
            // Audio opened from the grid is played through ClickUtils instead of the row player. A
            // type other than image, audio or video does nothing.
            ClickUtils.playAudio(this, ImageUtils.formatUrl(fileInfo.fileUrl));
        }else if("video".equals(fileInfo.fileType)){
            CustomVideoPlayer.start(this,fileInfo);
        }
    }

    @OnClick(R2.id.tv_finished_punch)
    public void onViewClicked() {
        // The dialog is built once, and the punch id is captured at that point. Later taps only
        // reshow it when it is not already visible. A null task leaves the id unset in params.
        if(closePunchDialog == null){
            EndPunchBean params = new EndPunchBean();
            if(punchDetails!=null){
                params.punchId = punchDetails.id;
            }
            closePunchDialog = new ClosePunchDialog(PunchItemDetailsActivity.this);
            closePunchDialog.setListner(new ClosePunchDialog.EndPunchListner() {
                @Override
                public void onStartLoad() {
                    // While the request runs, the button is not clickable and the loading overlay
                    // is shown; both are undone on success and on failure.
                    tvFinishedPunch.setClickable(false);
                    flLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    tvFinishedPunch.setClickable(true);
                    flLoading.setVisibility(View.GONE);
                    // After a successful end, the page waits 1000 ms before finishHandler posts
                    // the event and finishes.
                    finishHandler.sendEmptyMessageDelayed(0, 1000);
                }

                @Override
                public void onFailed() {
                    tvFinishedPunch.setClickable(true);
                    flLoading.setVisibility(View.GONE);
                }
            });
            closePunchDialog.bindData(params).show();
        }else if(!closePunchDialog.isShowing()){
            closePunchDialog.show();
        }

    }
    // Posts an announcement event and closes the page after the punch has been ended
    private Handler finishHandler = new Handler(){
        // Built with the no-argument constructor, so it runs on the looper of the thread that
        // created the activity. The message's what value is never examined.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EventBus.getDefault().post(new AnnouncementBean(2));
            finish();
        }
    };
}
