/*
 * Shows one notice: its title, text, sender and time, how many members have read it, and its
 * attachments. init reads the notice id, class info and a master flag from the intent, sets them
 * on NoticeGroupPresenter and starts a load. onSuccess passes the result to showNoticeDetails,
 * which fills the views and splits the attachments into a media grid and a document list. Grid
 * taps open the photo viewer, an audio player or the video player, and list taps open the file.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.route.Router;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jiguang.chat.R;
import jiguang.chat.adapter.BrowseFileAdapter;
import jiguang.chat.adapter.BrowseMediaAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.NoticeDetailsItemBean;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.NoticeGroupPresenter;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.view.MyGridView;

public class ClassNoticeDetailsActivity extends BaseActivity<NoticeGroupPresenter>
        implements LoadCallback, AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.send_user_and_time)
    TextView sendUserAndTime;
    @BindView(R.id.header_master_part)
    LinearLayout headerMasterPart;
    @BindView(R.id.ll_attachment)
    View llSttachment;

    /**
     * From "arguments_three", false by default; it only sets the visibility of the read-statistics
     * entry.
     */
    private boolean isMaster;
    private String noticeId;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    /**
     * Both lists are cleared and refilled on every showNoticeDetails call.
     */
    private List<NoticeDetailsItemBean.SendedNoticeInfo.FileInfo> mediaFiles = new ArrayList<>();
    private List<NoticeDetailsItemBean.SendedNoticeInfo.FileInfo> documentFiles = new ArrayList<>();

    private Queue<PhotoBean> photoQueue = new LinkedList<>();

    public void showNoticeDetails(NoticeDetailsItemBean noticeDetailsItemBean) {
        showSuccess();
        NoticeDetailsItemBean.SendedNoticeInfo noticeDetails = noticeDetailsItemBean.result;
        tvTitle.setText(noticeDetails.title);
        tvContent.setText(noticeDetails.content);
        // The sender line reads REALNAME | createTime.
        sendUserAndTime.setText(noticeDetails.REALNAME + " | " + noticeDetails.createTime);
        tvReadNum.setText(noticeDetails.readCount + "");
        // Unread is userCount minus readCount: 40 members with 25 reads show 25 and 15. Counts are
        // turned into strings because setText with an int would look the value up as a string
        // resource.
        tvUnreadNum.setText((noticeDetails.userCount - noticeDetails.readCount) + "");
        mediaFiles.clear();
        documentFiles.clear();
        // The attachment section is hidden when files is null or empty and shown otherwise.
        if (null == noticeDetails.files || noticeDetails.files.isEmpty()) {
            llSttachment.setVisibility(View.GONE);
        } else {
            llSttachment.setVisibility(View.VISIBLE);
        }
        if (null != noticeDetails.files) {
            for (NoticeDetailsItemBean.SendedNoticeInfo.FileInfo fileInfo : noticeDetails.files) {
                // Matching uses contains, so any type containing image or video goes to the grid
                // and every other type goes to the document list.
                if (fileInfo.fileType.contains("image") || fileInfo.fileType.contains("video")) {
                    mediaFiles.add(fileInfo);
                } else {
                    documentFiles.add(fileInfo);
                }
            }
        }
        if (mediaFiles.isEmpty()) {
            gvFiles.setVisibility(View.GONE);
        }
        if (documentFiles.isEmpty()) {
            rcyFileList.setVisibility(View.GONE);
        }
        // Fresh adapters are built on each call, so a reload replaces the attachments rather than
        // appending to them.
        BrowseMediaAdapter adapter = new BrowseMediaAdapter(this, mediaFiles);
        gvFiles.setAdapter(adapter);
        BrowseFileAdapter browseFileAdapter = new BrowseFileAdapter(R.layout.just_text, documentFiles);
        // Document taps reach the BaseQuickAdapter onItemClick below; grid taps use the
        // AdapterView overload set in init.
        browseFileAdapter.setOnItemClickListener(this);
        rcyFileList.setAdapter(browseFileAdapter);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_class_notice_details;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title, "公告详情")
                .setOnClickListener(R.id.header_left_btn, view -> finish());
        gvFiles.setOnItemClickListener(this);
        Intent intent = getIntent();
        noticeId = intent.getStringExtra("arguments_one");
        classInfo = intent.getParcelableExtra("arguments_two");
        isMaster = intent.getBooleanExtra("arguments_three", false);
        rcyFileList.setLayoutManager(new LinearLayoutManager(this));
        headerMasterPart.setVisibility(isMaster ? View.VISIBLE : View.GONE);
        // A presenter is built only if none exists yet, so init does not replace one that is
        // already set.
        if (null == presenter) {
            presenter = new NoticeGroupPresenter(this);
            presenter.attachView(this);
        }
        // Without class info the request uses an empty group id and the type "class".
        presenter.setGroupId(null == classInfo ? "" : classInfo.groupId);
        presenter.setNoticeId(noticeId);
        presenter.setType(null == classInfo ? "class" : classInfo.type);
        presenter.start();
    }

    @Override
    protected void reload() {
        presenter.start();
    }

    @OnClick(R.id.header_master_part)
    public void onViewClicked() {
        // The statistics screen gets the same notice id and class info this screen received.
        Intent intent = new Intent(this, AnnouncementOfStatisticsActivity.class);
        intent.putExtra("arguments_one", noticeId);
        intent.putExtra("arguments_two", classInfo);
        startActivity(intent);
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onFailed(boolean show, String msg) {
        // The error view and toast are shown on every failure; show is not consulted.
        showError();
        com.vondear.rxtool.view.RxToast.normal(msg);
    }

    @Override
    public void onSuccess(Object data) {
        showNoticeDetails((NoticeDetailsItemBean) data);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked item is read back from the grid's own adapter, which was built from
        // mediaFiles.
        BrowseMediaAdapter adapter = (BrowseMediaAdapter) adapterView.getAdapter();
        NoticeDetailsItemBean.SendedNoticeInfo.FileInfo fileInfo = adapter.getItem(position);
        // Only an exact "image" type opens the viewer. Every grid item goes into the queue with
        // videos flagged, so grid position matches viewer position. URLs are passed as
        // received and marked as coming from the server.
        if ("image".equals(fileInfo.fileType)) {
            photoQueue.clear();
            for (NoticeDetailsItemBean.SendedNoticeInfo.FileInfo item : adapter.list) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPath(item.fileUrl);
                photoBean.setVideo(TextUtils.equals(item.fileType, "video"));
                photoBean.setFromServer(true);
                photoQueue.add(photoBean);
            }
            Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view")
                    .putExtra("isDownloadAvalibale", true)
                    .putExtra("path", (Serializable) photoQueue)
                    .putExtra("position", position)
                    .start(this);
        } else if ("audio".equals(fileInfo.fileType)) {
            ClickUtils.playAudio(ClassNoticeDetailsActivity.this, ImageUtils.getFullUrl(fileInfo.fileUrl));
        } else if ("video".equals(fileInfo.fileType)) {
            FileInfo fileInfoNew = new FileInfo();
            fileInfoNew.fileUrl = ImageUtils.getFullUrl(fileInfo.fileUrl);
            fileInfoNew.fileName = fileInfo.fileName;
            CustomVideoPlayer.start(ClassNoticeDetailsActivity.this, fileInfoNew);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Documents open through ClickUtils.openFile by id and name, whatever their type.
        NoticeDetailsItemBean.SendedNoticeInfo.FileInfo item = (NoticeDetailsItemBean.SendedNoticeInfo.FileInfo) baseQuickAdapter.getItem(position);
        ClickUtils.openFile(ClassNoticeDetailsActivity.this, item.id, item.fileName);
    }
}
