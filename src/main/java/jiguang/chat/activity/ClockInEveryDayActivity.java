/*
 * Lists the clock-in results of one date for a punch task and lets the user play voice clips, view
 * images, add comments and delete their own comments. init reads the date, punch id, group id and
 * role from the intent and starts two presenters. SpecifiedDatePunchPresenter reports through this
 * activity's LoadCallback methods into showResults, while PunchDataPresenter fills the two count
 * labels through its own callback, which ignores start and failure. New comments return through
 * onActivityResult, and deletions go through one reused DeleteCommentDialog that reads the
 * positions stored in itemPosition and commentPosition.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.route.Router;
import com.galtalin.baselib.utils.callback.AudioPlayManager;
import com.galtalin.baselib.utils.callback.ImageCallback;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxImageTool;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.ClockInRecordAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.CommentResultData;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.DeleteCommentBean;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.entity.PunchData;
import jiguang.chat.entity.ResultData;
import jiguang.chat.entity.SpecifiedDateResultsBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchDataPresenter;
import jiguang.chat.presenter.SpecifiedDatePunchPresenter;
import jiguang.chat.utils.UserInfoManager;
import jiguang.chat.view.DeleteCommentDialog;
import jiguang.chat.view.VoicePlayButton;

public class ClockInEveryDayActivity extends BaseActivity<SpecifiedDatePunchPresenter> implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, ClockInRecordAdapter.OnCommentChildItemClick, ClockInRecordAdapter.OnCommentItemClick, LoadCallback {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.punch_user_num)
    TextView punchUserNum;
    @BindView(R.id.results_num)
    TextView resultsNum;
    @BindView(R.id.ll_check_statistic)
    LinearLayout llCheckStatistic;

    @BindView(R.id.rcy_record)
    RecyclerView rcyRecord;
    @BindView(R.id.ll_punch_info)
    View llPunchInfo;
    private ClockInRecordAdapter recordAdapter;
    /**
     * Inflated once in init. showResults attaches it when the date has no results.
     */
    private View emptyView;
    @BindView(R.id.fl_loading)
    View loadingView;

    private PunchDataPresenter punchPresenter;

    /**
     * The arguments_one extra. It is the header text, the date sent to the results presenter, and
     * the title forwarded to ResultDetailsActivity.
     */
    private String headerTitle;
    private String punchId;
    private String groupId;
    private String userRole;
    /**
     * Taken from AudioPlayManager at the end of init. While it is null, taps on a result row's
     * voice buttons play nothing.
     */
    private MediaPlayer mediaPlayer;
    private DeleteCommentDialog deleteDialog;
    private UserInfoBean userInfo;
    /**
     * Reused for every image tap: it is cleared and refilled before being handed to the photo
     * viewer.
     */
    private List<PhotoBean> photoList = new LinkedList<>();
    private PunchBean.PunchDetails punchDetails;
    private boolean hideInfo;
    /**
     * itemPosition and commentPosition are set just before the delete dialog is shown and read by
     * its success listener, so they hold the row and comment of the latest delete request.
     */
    private int itemPosition;
    private int commentPosition;

    /**
     * 重置voice_play图片
     *
     * @param imageView
     */
    private void resetVoiceIcon(final ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Only an AnimationDrawable has an animation to stop; any other drawable is simply
        // replaced.
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
        imageView.setImageResource(R.drawable.play_voice_anim);
    }


    /**
     * 播放音频
     *
     * @param path
     */
    private void playVoice(String path, View view) {
        // The tapped view must be a VoicePlayButton whose first child is the ImageView icon, or
        // one of these casts throws ClassCastException.
        VoicePlayButton voicePlayButton = (VoicePlayButton) view;
        final ImageView icon = (ImageView) voicePlayButton.getChildAt(0);
        // The manager reports back through ImageCallback. onImagePath puts a fresh play_voice_anim
        // drawable on the icon and starts it, and both display callbacks reset the image view they
        // receive.
        AudioPlayManager.getInstance().play(this, path, new ImageCallback() {
            @Override
            public void onImagePath(String path) {
                AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.play_voice_anim);
                icon.setImageDrawable(animationDrawable);
                animationDrawable.start();
            }

            @Override
            public void displayImage(String path, ImageView imageView) {
                resetVoiceIcon(imageView);
            }

            @Override
            public void displayThumbnail(String path, ImageView imageView) {
                resetVoiceIcon(imageView);
            }
        }, icon);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_clock_in_every_day;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        headerTitle = intent.getStringExtra("arguments_one");
        punchId = intent.getStringExtra("arguments_two");
        groupId = intent.getStringExtra("arguments_three");
        punchDetails = intent.getParcelableExtra("arguments_four");
        // arguments_seven hides the punch-info block. arguments_eight is the user role, which is
        // given to the adapter and checked before a comment can be deleted.
        hideInfo = intent.getBooleanExtra("arguments_seven", false);
        userRole = intent.getStringExtra("arguments_eight");

        llPunchInfo.setVisibility(hideInfo ? View.GONE : View.VISIBLE);

        headerView.setOnClickListener(R.id.header_left_btn, view -> {
            finish();
        }).setText(R.id.header_title, headerTitle);
        // Inflated without a parent so that the adapter can attach it later as its empty view. Its
        // top bar is hidden and its text replaced.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout2, null);

        TextView content = (TextView) emptyView.findViewById(R.id.no_content);
        View topBar = emptyView.findViewById(R.id.top_bar);
        topBar.setVisibility(View.GONE);
        content.setText("暂无成果");

        rcyRecord.setHasFixedSize(true);
        rcyRecord.setLayoutManager(new LinearLayoutManager(this));
        // Spaces result rows by half a dp, converted to pixels for the device.
        RecyclerView.ItemDecoration itemDecoration = new MarginItemDecoration(RxImageTool.dp2px(0.5F));
        rcyRecord.addItemDecoration(itemDecoration);

        // This activity receives item clicks, child clicks and both kinds of comment-level click
        // from the adapter.
        recordAdapter = new ClockInRecordAdapter(R.layout.clock_in_result_item, userRole);
        recordAdapter.setOnItemClickListener(this);
        recordAdapter.setOnItemChildClickListener(this);
        recordAdapter.setOnCommentChildItemClick(this);
        recordAdapter.setOnCommentItemClick(this);

        rcyRecord.setAdapter(recordAdapter);

        //获取打卡信息
        presenter = new SpecifiedDatePunchPresenter(this);
        // This presenter drives the page state: its start, failure and success arrive at
        // onStartLoad, onFailed and onSuccess below.
        presenter.setCallback(this);
        presenter.setGroupId(groupId);
        presenter.setPunchId(punchId);
        presenter.setDate(headerTitle);
        presenter.start();


        // Runs independently of the results load. A failure changes nothing on screen, and reload
        // does not restart it.
        punchPresenter = new PunchDataPresenter(this);
        punchPresenter.setCallback(new LoadCallback() {
            // Each count is joined to an empty string so that setText receives text. An int would
            // be taken as a resource id.
            public void showPunchData(PunchData punchData) {
                punchUserNum.setText("" + punchData.result.tPunch);
                resultsNum.setText("" + punchData.result.tResult);
            }

            @Override
            public void onStartLoad() {

            }

            @Override
            public void onFailed(boolean toast, String msg) {

            }

            @Override
            public void onSuccess(Object data) {
                showPunchData((PunchData) data);
            }
        });

        punchPresenter.setGroupId(groupId);
        punchPresenter.setPunchId(punchId);
        punchPresenter.start();

        mediaPlayer = AudioPlayManager.getInstance().getMediaPlayer();

        userInfo = UserInfoManager.getInstance(this).getUserInfo();
    }

    public void showResults(SpecifiedDateResultsBean results) {
        showSuccess();
        List<ResultData.ResultDetailsData> resultData = results.result;
        // Null or empty results clear the list and show emptyView instead.
        if (resultData != null && !resultData.isEmpty()) {
            recordAdapter.setNewData(resultData);
        } else {
            recordAdapter.setNewData(null);
            recordAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = new Intent(this, ResultDetailsActivity.class);
        intent.putExtra("arguments_one", (ResultData.ResultDetailsData) baseQuickAdapter.getItem(position));
        intent.putExtra("arguments_three", headerTitle);
        startActivity(intent);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ClockInRecordAdapter clockInRecordAdapter = (ClockInRecordAdapter) baseQuickAdapter;
        // The comment button opens AddCommentActivity with request code 512, the punch id, the
        // result id and the row position.
        if (view.getId() == R.id.ll_go_comment) {
            //评论-跳转
            Intent intent = new Intent(this, AddCommentActivity.class);
            intent.putExtra("arguments_one", punchId);
            intent.putExtra("arguments_two", clockInRecordAdapter.getItem(position).resultId);
            intent.putExtra("arguments_three", position);
            startActivityForResult(intent, 512);
        }
        // Runs for every child click, including the comment button. Audio files are looked up by
        // row position, and any view other than the three voice buttons returns below.
        List<FileInfo> audioList = clockInRecordAdapter.getAudioMap().get(position);
        if (audioList != null && !audioList.isEmpty()) {

            if (mediaPlayer == null) {
                return;
            }

            FileInfo fileInfo = null;
            // voice_play, voice_play1 and voice_play2 map to the first, second and third audio
            // file. For example, a row with two clips ignores voice_play2 because 2 < 3.
            if (view.getId() == R.id.voice_play) {
                fileInfo = audioList.get(0);
            } else if (view.getId() == R.id.voice_play1) {
                //第二条
                if (audioList.size() < 2) {
                    return;
                }
                fileInfo = audioList.get(1);
            } else if (view.getId() == R.id.voice_play2) {
                //第三条
                if (audioList.size() < 3) {
                    return;
                }
                fileInfo = audioList.get(2);
            } else {
                return;
            }

            // Stored file URLs are expanded with toFullUrl before playback.
            playVoice(ImageUtils.toFullUrl(fileInfo.fileUrl), view);
        }
    }

    @Override
    public void OnCommentItemClick(View view, int position, int commentPosition) {
        // Only the TeacherCourse and ClassManager roles may delete, and only comments whose userId
        // matches the signed-in user. Any other tap does nothing.
        if (TextUtils.equals("TeacherCourse", userRole) || TextUtils.equals("ClassManager", userRole)) {
            if (recordAdapter == null) {
                return;
            }

            // position indexes the adapter data, and commentPosition indexes that row's comment
            // list.
            ResultData.ResultDetailsData detailsData = recordAdapter.getData().get(position);
            List<CommentResultData> commentList = detailsData.commentList;

            CommentResultData commentData = commentList.get(commentPosition);
            String commentId = commentData.commentId;

            if (!TextUtils.equals(commentData.userId, userInfo.getUserId())) {
                return;
            }

            // The request names the comment, the punch task and the result the comment belongs to.
            DeleteCommentBean deleteCommentBean = new DeleteCommentBean(commentId, punchId, detailsData.resultId);
            this.commentPosition = commentPosition;
            this.itemPosition = position;
            // The dialog and its listener are built on first use and reused afterwards. While the
            // dialog is already open, a new request is not shown.
            if (deleteDialog == null) {
                deleteDialog = new DeleteCommentDialog(this);

                // The listener shows the loading overlay while the delete runs and hides it on
                // both outcomes.
                deleteDialog.setOnLoadListener(new DeleteCommentDialog.setOnLoadListener() {
                    @Override
                    public void onStartLoad() {
                        loadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailed(boolean toast, String msg) {
                        loadingView.setVisibility(View.GONE);
                        com.vondear.rxtool.view.RxToast.normal("删除失败");
                    }

                    @Override
                    public void onSuccess(CommonBooleanRespones respones) {
                        loadingView.setVisibility(View.GONE);
                        com.vondear.rxtool.view.RxToast.success("删除成功");
                        // the listener outlives this call, so look up the list of the item being deleted from
                        recordAdapter.getData().get(ClockInEveryDayActivity.this.itemPosition)
                                .commentList.remove(ClockInEveryDayActivity.this.commentPosition);
                        recordAdapter.notifyItemChanged(ClockInEveryDayActivity.this.itemPosition);
                    }
                });
            } else if (deleteDialog.isShowing()) {
                return;
            }
            deleteDialog.bindData(deleteCommentBean).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent with data is treated as a new comment, whatever the request and
        // result codes. The row position defaults to 0.
        if (data == null || recordAdapter == null) {
            return;
        }
        int position = data.getIntExtra("arguments_one", 0);
        CommentResultData commentData = data.getParcelableExtra("COMMENT_ITEM");
        // The new comment goes to the head of the row's list, and only that row is redrawn.
        recordAdapter.getData().get(position).commentList.add(0, commentData);
        recordAdapter.notifyItemChanged(position);
    }

    @Override
    public void onCommentChildItemClick(View view, int position, int index) {
        if (recordAdapter == null) {
            return;
        }

        // icon_link taps open images. Every other child view is treated as a possible voice
        // button.
        if (view.getId() == R.id.icon_link) {
            //点击图片
            if (view instanceof TextView) {
                // The view's tag holds the comment's image list. Entries whose fileId is not
                // LOCAL_FILE are marked as coming from the server, and the paths are passed on
                // unchanged.
                List<FileInfo> images = (List<FileInfo>) view.getTag();
                photoList.clear();

                for (FileInfo fileInfo : images) {
                    PhotoBean photoBean = new PhotoBean();
                    if (!TextUtils.equals(fileInfo.fileId, "LOCAL_FILE")) {
                        photoBean.setFromServer(true);
                    }
                    photoBean.setPath(fileInfo.fileUrl);
                    photoList.add(photoBean);
                }
                // Opens the photo viewer with the list and with downloads enabled. The list is
                // cast to Serializable to match putExtra.
                Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view")
                        .putExtra("path", (Serializable) photoList)
                        .putExtra("isDownloadAvalibale", true)
                        .start(this);
            }
        } else {
            //点击声音
            if (view instanceof VoicePlayButton && Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
                String path = (String) view.getTag(R.id.tag_one);
                // Unboxing throws if the tag is missing. tag_two flags local files (CommentAdapter),
                // so only server files are passed through toFullUrl.
                boolean localFile = (boolean) view.getTag(R.id.tag_two);
                if (!localFile) {
                    path = ImageUtils.toFullUrl(path);
                }
                playVoice(path, view);
            }
        }
    }

    @OnClick(R.id.ll_check_statistic)
    public void onViewClicked() {
        // Opens the statistics screen with the punch details from the intent and the group id.
        Intent intent = new Intent(this, PunchStatisticActivity.class);
        intent.putExtra("arguments_one", punchDetails);
        intent.putExtra("arguments_two", groupId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the AudioPlayManager instance used for playback on this page.
        AudioPlayManager.getInstance().release();
    }

    @Override
    protected void reload() {
        // Restarts only the results load. The count labels keep the values from the first load.
        presenter.start();
    }

    @Override
    public void onFailed(boolean toast, String msg) {
        // A failed results load shows the empty state, not an error page.
        showEmpty();
        if (toast) {
            com.vondear.rxtool.view.RxToast.normal(msg);
        }
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        showResults((SpecifiedDateResultsBean) (data));
    }
}
