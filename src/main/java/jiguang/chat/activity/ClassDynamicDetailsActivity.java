/*
 * Shows the details of one class dynamic post. init reads the post id, send time and class from
 * the intent and starts NoticeDetailPresenter with the post id. The LoadCallback methods switch
 * the screen between loading, error and content states, and on success showNoticeDetails fills the
 * text and builds a grid of attached media. Tapping a grid item plays a video directly or opens
 * the photo viewer over all attachments at the tapped position. reload reruns the same request
 * after an error.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.activity.PhotoViewActivity;
import com.velnorel.route.Router;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Queue;

import jiguang.chat.R;
import jiguang.chat.adapter.BrowseMediaAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.NoticeDetailsItemBean;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.NoticeDetailPresenter;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.view.MyGridView;

/**
 * <p/>
 * 班级动态详情页
 */
public class ClassDynamicDetailsActivity extends BaseActivity<NoticeDetailPresenter>
        implements AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener, LoadCallback {
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.send_user_and_time)
    TextView sendUserAndTime;
    @BindView(R.id.tv_read_num)
    TextView tvReadNum;
    @BindView(R.id.tv_unread_num)
    TextView tvUnreadNum;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gv_files)
    MyGridView gvFiles;
    @BindView(R.id.rcy_file_list)
    RecyclerView rcyFileList;
    @BindView(R.id.ll_sttachment)
    View llSttachment;
    @BindView(R.id.head_master_part)
    LinearLayout headerMasterPart;
    /**
     * Taken from arguments_one and sent to the presenter as the thing id.
     */
    private String noticeId;
    /**
     * Taken from arguments_three and shown next to the sender's name; the time shown comes from
     * the intent, not from the server.
     */
    private String sendTime;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    /**
     * Reused across taps and cleared before each fill, so it holds only the current grid's files.
     */
    private Queue<PhotoBean> photoQueue = new LinkedList<>();

    /**
     * The attachment section is hidden when the file list is null or empty. The grid adapter is
     * still built from that list either way. The sender line joins the name and time, for example
     * "A | 09:30".
     */
    public void showNoticeDetails(NoticeDetailsItemBean noticeDetailsItemBean) {
        showSuccess();
        NoticeDetailsItemBean.SendedNoticeInfo bean;
        bean = noticeDetailsItemBean.result;
        tvTitle.setText(bean.title);
        tvContent.setText(bean.content);
        sendUserAndTime.setText(bean.REALNAME + " | " + sendTime);
        tvReadNum.setText(bean.readCount + "");
        tvUnreadNum.setText(bean.unreadCount + "");
        if (bean.files == null || bean.files.isEmpty()) {
            llSttachment.setVisibility(View.GONE);
        } else {
            llSttachment.setVisibility(View.VISIBLE);
        }
        BrowseMediaAdapter mediaAdapter = new BrowseMediaAdapter(this, bean.files);
        gvFiles.setAdapter(mediaAdapter);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_class_notice_details;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title, "动态详情").setOnClickListener(R.id.header_left_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title view is hidden, so only the content is shown.
        tvTitle.setVisibility(View.GONE);
        gvFiles.setOnItemClickListener(this);

        noticeId = getIntent().getStringExtra("arguments_one");
        sendTime = getIntent().getStringExtra("arguments_three");
        classInfo = getIntent().getParcelableExtra("arguments_two");

        // The recycler list is hidden, so attachments are shown through the grid.
        rcyFileList.setVisibility(View.GONE);
        // The presenter and its callback are set up only if none exists yet. Later calls only
        // update the id and restart the load.
        if (presenter == null) {
            presenter = new NoticeDetailPresenter(this);
            presenter.setLoadCallback(this);
        }
        presenter.setThingId(noticeId);
        presenter.start();
    }

    @Override
    public void onFailed(boolean toast, String errorMsg) {
        showError();
    }


    @Override
    protected void reload() {
        // Reruns the load with the same thing id that init set.
        presenter.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrowseMediaAdapter mediaAdapter = (BrowseMediaAdapter) parent.getAdapter();
        NoticeDetailsItemBean.SendedNoticeInfo.FileInfo item = mediaAdapter.getItem(position);
        // Videos play straight away from their full URL. Any other type opens the viewer over
        // every attachment.
        if (TextUtils.equals(item.fileType, "video")) {
            FileInfo info = new FileInfo();
            info.fileUrl = ImageUtils.getFullUrl(item.fileUrl);
            info.fileName = item.fileName;
            CustomVideoPlayer.start(this, info);
        } else {
            PhotoBean bean;
            photoQueue.clear();
            // The queue follows the adapter list's order and stores raw file URLs marked as coming
            // from the server. Videos stay in the queue, flagged, so position still lines up with
            // the grid item that was tapped.
            for (NoticeDetailsItemBean.SendedNoticeInfo.FileInfo file : mediaAdapter.list) {
                bean = new PhotoBean();
                bean.setPath(file.fileUrl);
                bean.setVideo(TextUtils.equals(file.fileType, "video"));
                bean.setFromServer(true);
                photoQueue.add(bean);
            }
            // The LinkedList is passed as Serializable, and position tells the viewer which entry
            // to open first.
            Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view")
                    .putExtra("path", (Serializable) photoQueue)
                    .putExtra("isDownloadAvalibale", true)
                    .putExtra("position", position).start(this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens images in the photo viewer and plays audio and video from their full URLs. Any
        // other file type is ignored.
        NoticeDetailsItemBean.SendedNoticeInfo.FileInfo item = (NoticeDetailsItemBean.SendedNoticeInfo.FileInfo) adapter.getItem(position);
        if ("image".equals(item.fileType)) {
            Intent intent = new Intent(this, PhotoViewActivity.class);
            String filePath = ImageUtils.getFullUrl(item.fileUrl);
            intent.putExtra("path", filePath);
            startActivity(intent);
        } else if ("audio".equals(item.fileType)) {
            ClickUtils.playAudio(this, ImageUtils.getFullUrl(item.fileUrl));
        } else if ("video".equals(item.fileType)) {
            FileInfo info = new FileInfo();
            info.fileUrl = ImageUtils.getFullUrl(item.fileUrl);
            info.fileName = item.fileName;
            CustomVideoPlayer.start(this, info);
        }
    }

    @OnClick(R.id.head_master_part)
    public void onViewClicked() {
    }

    @Override
    public void onStartLoad() {
        // Shows the loading state until onSuccess or onFailed replaces it.
        showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        showNoticeDetails((NoticeDetailsItemBean ) data);
    }
}
