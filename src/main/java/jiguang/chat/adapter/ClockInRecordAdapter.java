/*
 * Binds each clock-in record in a list: the poster's avatar, name, time and text, a grid of image
 * and video attachments, up to three voice buttons for audio attachments, and a nested list of
 * comments. convert splits the record's files by type. It hands the non-audio files to a per-row
 * PicAdapter and the audio files to setVoiceBtn, which sizes each button with setVoicePlayWidth.
 * Grid, audio and comment state is cached in maps keyed by adapter position, so a row rebound at
 * the same position reuses its adapters. Grid taps open a photo viewer or video player here, while
 * voice and comment taps go to the host through child-click ids and the two callback interfaces.
 */
package jiguang.chat.adapter;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.route.Router;
import com.galtalin.baselib.utils.GlideUtils;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import jiguang.chat.R;
import jiguang.chat.activity.CustomVideoPlayer;
import jiguang.chat.entity.CommentResultData;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.entity.ResultData;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.view.VoicePlayButton;

public class ClockInRecordAdapter extends BaseQuickAdapter<ResultData.ResultDetailsData, BaseViewHolder> {
    /**
     * Grid adapters cached by adapter position; an existing one is given the new file list instead
     * of being rebuilt.
     */
    private Map<Integer, PicAdapter> adapterMap = new HashMap<>();
    /**
     * Audio attachments of each row by adapter position, read by the host through getAudioMap;
     * list order matches voice_play, voice_play1 and voice_play2.
     */
    private Map<Integer, List<FileInfo>> audioMap = new HashMap<>();
    private MediaPlayer mediaPlayer;
    /**
     * Shared across taps: cleared and refilled each time an image in any grid is tapped, then
     * passed to the photo viewer.
     */
    private Queue<PhotoBean> photoBeans = new LinkedList<>();
    /**
     * Compared in convert with "ClassManager" and "TeacherCourse"; only those two values show the
     * go-comment entry.
     */
    private String userType;
    // 评论数据
    private SparseArray<CommentAdapter> commentAdapters = new SparseArray<>();
    private OnCommentChildItemClick onCommentChildItemClick;
    private OnCommentItemClick onCommentItemClick;

    public ClockInRecordAdapter(int layoutResId,  String userType) {
        super(layoutResId);
        this.userType = userType;
    }

    /**
     * Only lists of one to three entries change the buttons. Each entry's fileRemark is both the
     * label, shown with a trailing apostrophe, and the length passed to setVoicePlayWidth, so it
     * is parsed with Integer.valueOf and a non-numeric remark throws NumberFormatException.
     * Example: remarks "12" and "40" show two buttons labelled 12' and 40' and hide the third.
     */
    private void setVoiceBtn(final BaseViewHolder helper, List<FileInfo>audioList) {
        VoicePlayButton voice1 = helper.getView(R.id.voice_play);
        VoicePlayButton voice2 = helper.getView(R.id.voice_play1);
        VoicePlayButton voice3 = helper.getView(R.id.voice_play2);

        if (audioList == null || audioList.isEmpty()) {
            // 如果没有音频，隐藏音频播放按钮
            voice1.setVisibility(View.GONE);
            voice2.setVisibility(View.GONE);
            voice3.setVisibility(View.GONE);
        } else {
            int size = audioList.size();
            if (size == 1) {
                voice1.setVisibility(View.VISIBLE);
                String duration = audioList.get(0).fileRemark;
                voice1.setText(mContext, duration + "'");
                setVoicePlayWidth(voice1, Integer.valueOf(duration));
                voice2.setVisibility(View.GONE);
                voice3.setVisibility(View.GONE);
            } else if (size == 2) {
                voice1.setVisibility(View.VISIBLE);
                voice2.setVisibility(View.VISIBLE);
                String duration1 = audioList.get(0).fileRemark;
                String duration2 = audioList.get(1).fileRemark;
                voice1.setText(mContext,duration1 + "\'");
                setVoicePlayWidth(voice1, Integer.valueOf(duration1));

                voice2.setText(mContext,  duration2 + "\'");
                setVoicePlayWidth(voice2, Integer.valueOf(duration2));

                voice3.setVisibility(View.GONE);
            } else if (size == 3) {
                voice1.setVisibility(View.VISIBLE);
                voice2.setVisibility(View.VISIBLE);
                voice3.setVisibility(View.VISIBLE);
                String duration1 = audioList.get(0).fileRemark;
                String duration2 = audioList.get(1).fileRemark;
                String duration3 = audioList.get(2).fileRemark;

                voice1.setText(mContext,  duration1 + "\'");
                setVoicePlayWidth(voice1, Integer.valueOf(duration1));

                voice2.setText( mContext, duration2 + "\'");
                setVoicePlayWidth(voice2, Integer.valueOf(duration2));

                voice3.setText( mContext,duration3 + "\'");
                setVoicePlayWidth(voice3, Integer.valueOf(duration3));
            }
        }

        // The three ids are registered as child clicks on every bind, even when hidden, so the
        // host's item-child listener receives the taps and can look up the audio through
        // getAudioMap.
        helper.addOnClickListener(R.id.voice_play);
        helper.addOnClickListener(R.id.voice_play1);
        helper.addOnClickListener(R.id.voice_play2);
    }

    /**
     * Width grows linearly with length. Length 30 gives half of RxDeviceTool.getScreenWidth(mContext), length 60 all of
     * it; below RxImageTool.dp2px(60) the width becomes RxImageTool.dip2px(60).
     */
    private void setVoicePlayWidth(VoicePlayButton voicePlay, int length) {
        // Example on a 1080 px wide screen: length 15 gives 0.25 × 1080 = 270 px; nothing caps the
        // result, so length 90 gives 1620 px.
        double playWidth = (length * 1.0 / 60) * RxDeviceTool.getScreenWidth(mContext);
        int finalWidth;
        if (playWidth < RxImageTool.dp2px(60)) {
            finalWidth = RxImageTool.dip2px(60);
        } else {
            finalWidth = (int) playWidth;
        }
        // The width is written into the view's own layout params, so it shows at the view's next
        // layout pass.
        ViewGroup.LayoutParams params = voicePlay.getLayoutParams();
        params.width = finalWidth;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ResultData.ResultDetailsData item) {
        final List<FileInfo> fileList = item.fileList;

        helper.addOnClickListener(R.id.ll_go_comment);
        // setGone hides the view when its second argument is false, so the entry appears only for
        // the two user types named here.
        helper.setGone(R.id.ll_go_comment, (TextUtils.equals("ClassManager", userType) || TextUtils.equals("TeacherCourse", userType)));

        ImageView userProfile = helper.getView(R.id.user_profile);
        int defaultHead = R.drawable.default_head;
        Glide.with(mContext).load(item.userHead).apply(GlideUtils.getSizedCenterCropOptions(defaultHead, defaultHead, 0)).into(userProfile);
        helper.setText(R.id.name, item.userName);
        helper.setText(R.id.time_of_duration, item.punchTime);
        helper.setText(R.id.content, item.content);

        // The count covers every attached file, audio included; a null list counts as 0.
        helper.setText(R.id.attchment_num, (fileList == null ? 0 : fileList.size()) + "");

        final GridView gridView = helper.getView(R.id.gv_pics);
        helper.setGone(R.id.ll_attachment, !(fileList == null || fileList.isEmpty()));


        // Key for all three caches and the row index handed to the comment callbacks.
        final int position = helper.getAdapterPosition();
        final List<FileInfo> infoList = new LinkedList<>();
        final List<FileInfo> audioList = new LinkedList<>();
        // With no files the grid keeps whatever adapter it had and audioMap is not written for
        // this position; only the voice buttons are reset to hidden.
        if (fileList == null || fileList.isEmpty()) {
            setVoiceBtn(helper, audioList);
        } else {

            // Any file whose type is not exactly "audio" goes to the grid, so images and videos
            // share it.
            for (FileInfo info : fileList) {
                String fileType = info.fileType;
                if (TextUtils.equals(fileType, "audio")) {
                    audioList.add(info);
                } else {
                    infoList.add(info);
                }
            }
            final int NUM_COLUMN1 = 3;
            final int NUM_COLUMN2 = 1;
            int size = infoList.size();
            // Example: two images and one audio give infoList size 2, so three columns; a single
            // image gets one full-width column.
            if (size > 1) {
                gridView.setNumColumns(NUM_COLUMN1);
            } else {
                gridView.setNumColumns(NUM_COLUMN2);
            }

            PicAdapter adapter = adapterMap.get(position);
            if (adapter == null) {
                adapter = new PicAdapter(mContext, infoList);
                adapterMap.put(position, adapter);
            } else {
                adapter.bindData(infoList);
            }
            gridView.setAdapter(adapter);
            final PicAdapter finalAdapter = adapter;
            // Set again on every bind so it refers to this bind's adapter; its own position
            // parameter is the grid index and shadows the row position.
            gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FileInfo item = finalAdapter.getItem(position);
                    String fileType = item.fileType;
                    if ("image".equals(fileType)) {
                        // Every grid entry, video included, becomes a PhotoBean in grid order, so
                        // the tapped grid index passed as "position" points at the same entry in
                        // the viewer.
                        photoBeans.clear();
                        for (FileInfo info : finalAdapter.list) {
                            PhotoBean bean = new PhotoBean();
                            bean.setPath(info.fileUrl);
                            boolean video = TextUtils.equals(info.fileType, "video");
                            bean.setVideo(video);
                            bean.setFromServer(true);
                            photoBeans.add(bean);
                        }
                        Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view").putExtra("path", (Serializable) photoBeans).putExtra("position", position).putExtra("isDownloadAvalibale", true).start(mContext);
                    } else {
                        // Any type other than "image" plays in CustomVideoPlayer; the URL is
                        // resolved in place, so the cached FileInfo keeps the resolved value.
                        item.fileUrl = ImageUtils.resolveUrl(item.fileUrl);
                        CustomVideoPlayer.start(mContext, item);
                    }
                }
            });
            setVoiceBtn(helper, audioList);
            audioMap.put(position, audioList);
        }
        // 评论消息
        List<CommentResultData> commentList = item.commentList;
        RecyclerView recyclerView = helper.getView(R.id.rcy_comment);
        // A recycled row keeps its RecyclerView, so the layout manager is added only the first
        // time.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }

        // A cached adapter gets the new comment list through setNewData.
        CommentAdapter adapter = commentAdapters.get(position);
        if (adapter == null) {
            adapter = new CommentAdapter(R.layout.comment_item, commentList);
            commentAdapters.put(position, adapter);
        } else {
            adapter.setNewData(commentList);
        }
        recyclerView.setAdapter(adapter);
        // Both listeners are replaced on each bind so they capture this bind's row position; each
        // passes the row position and the comment's index to the host callback, and does nothing
        // if no callback is set.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                if (onCommentChildItemClick != null) {
                    onCommentChildItemClick.onCommentChildItemClick(view, position, pos);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                if (onCommentItemClick != null) {
                    onCommentItemClick.OnCommentItemClick(view, position, pos);
                }
            }
        });
    }

    /**
     * Returns the live map; entries exist only for positions bound with a non-empty file list.
     */
    public Map<Integer, List<FileInfo>> getAudioMap() {
        return audioMap;
    }

    public void setOnCommentChildItemClick(OnCommentChildItemClick onCommentChildItemClick) {
        this.onCommentChildItemClick = onCommentChildItemClick;
    }

    public void setOnCommentItemClick(OnCommentItemClick onCommentItemClick) {
        this.onCommentItemClick = onCommentItemClick;
    }

    /**
     * Receives the tapped view, the record's row position and the comment's index when a child
     * view registered in CommentAdapter is tapped.
     */
    public interface OnCommentChildItemClick {
        void onCommentChildItemClick(View view, int position, int childPosition);
    }

    /**
     * Receives the row position and the comment's index when a whole comment item is tapped.
     */
    public interface OnCommentItemClick {
        void OnCommentItemClick(View view, int position, int childPosition);
    }
}
