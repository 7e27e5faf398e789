/*
 * Composes and publishes a check-in task with a title, content, frequency, optional reminder time,
 * target classes and optional photo, video or voice attachments. Each attachment starts uploading
 * as soon as it is picked, and uploadingFiles maps a per-upload integer id to its PhotoBean. The
 * id comes back as bindId in onLoading, onSuccess and onFailure, and those callbacks funnel into
 * onUploadResult, which stores the server file details on the entry. Publishing checks the inputs
 * and requires every attachment to carry server details before it configures and starts
 * CreatePunchPresenter. After a success, a delayed handler message posts an AnnouncementBean(2)
 * event and closes the screen.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.route.Router;
import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.utils.callback.AudioPlayManager;
import com.galtalin.baselib.utils.callback.UriCallback;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxImageTool;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.R2;
import jiguang.chat.adapter.PublishedNoticeAdapter;
import jiguang.chat.adapter.SelectedPhotoeAdapter;
import jiguang.chat.adapter.UploadedFileAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.FileUploadSuccessBean;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.filter.FileSizeFilter;
import jiguang.chat.model.Constant;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.CreatePunchPresenter;
import jiguang.chat.presenter.FileUploadPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.UploadCallback;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.utils.ImageEngine;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.UploadManager;
import jiguang.chat.utils.UserInfoManager;
import jiguang.chat.view.MyGridView;
import jiguang.chat.view.SetClockDialog;
import jiguang.chat.view.SetFrequencyDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 描述： 发布打卡页面
 */
public class PublishClockInActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        SelectedPhotoeAdapter.OnContentViewClickedListener, SelectedPhotoeAdapter.OnRemovePicClicked, UploadCallback {
    /**
     * Kind of media last requested: 1 video, 2 picture, 4 voice. The upload buttons set it and
     * onPerssionRequested reads it, and it also becomes the request code for the picker or
     * recorder.
     */
    private int uploadType;

    @BindView(R2.id.header_view)
    WhiteHeaderView headerView;

    //设置频率
    @BindView(R2.id.tv_set_frequency)
    TextView tvSetFrequency;
    //设置提醒
    @BindView(R2.id.tv_set_time)
    TextView settedTime;
    //展开的列表
    @BindView(R2.id.rcy_published_class)
    RecyclerView rcyPublishedClass;
    //设置的频率
    @BindView(R2.id.setted_frequency)
    TextView settedFrequency;
    //上传的文件列表
    @BindView(R2.id.rcy_file_list)
    RecyclerView rcyFileList;
    //内容输入框
    @BindView(R2.id.et_input_content)
    EditText etInputContent;

    @BindView(R2.id.et_input_title)
    EditText etInputTitle;

    //图片视频
    @BindView(R2.id.gv_video_pic)
    MyGridView gvVideoPic;
    //发布
    @BindView(R2.id.tv_publish)
    TextView tvPublish;

    private SelectedPhotoeAdapter photoAdapter;//图片视频文件提交资源适配器
    private UploadedFileAdapter uploadedFileAdapter;//已上传的音频文件适配器
    private UploadManager uploadHelper;//文件上传辅助器
    private List<PhotoBean> voiceList = new ArrayList<>();//语音文件列表
    private List<PhotoBean> photoList = new ArrayList<>();
    /**
     * Holds entries whose upload is still pending, keyed by upload id. onUploadResult removes the
     * key, so a second result for the same id is ignored.
     */
    private final Map<Integer, PhotoBean> uploadingFiles = new HashMap<>();
    /**
     * Grows by one per prepared file, so ids stay distinct for the lifetime of the activity.
     */
    private int nextUploadId;
    private SetFrequencyDialog frequencyDialog;
    //选择的班级
    private ClassInfoBean.ClassInfoDetails.ClassInfo selectedClass;
    //已经选择的班级
    private PublishedNoticeAdapter publishedClassAdapter;
    /**
     * Backing list for publishedClassAdapter. After addClassItems it ends with the "ADD_CLASS"
     * entry, which getSelectedClassIds leaves out.
     */
    private List<OrganizationInfoBean.OrganizationInfo> classList = new ArrayList<>();
    private SetClockDialog clockDialog;
    private CreatePunchPresenter publisher;
    private String logTag = getClass().getSimpleName();

    /**
     * These limits feed getRemainingCount. The warning texts in onPerssionRequested repeat the
     * numbers 9, 1 and 3 literally, so a change here must also be made there.
     */
    private int maxPhotoCount = 9;
    private int maxVideoCount = 1;
    private int maxVoiceCount = 3;

    /**
     * Message 1 is sent 1500 ms after a successful publish and posts the refresh event before
     * finishing. onDestroy drops any pending message so it cannot run after the activity is
     * destroyed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    EventBus.getDefault().post(new AnnouncementBean(2));
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_publish_clock_in;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title, "打卡")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        // Lets the frequency label scroll when the list of selected weeks is longer than the view.
        tvSetFrequency.setMovementMethod(ScrollingMovementMethod.getInstance());

        //获取传过来的班级信息
        selectedClass = getIntent().getParcelableExtra("arguments_one");
        uploadHelper = new UploadManager();
        setupRecyclerView(rcyPublishedClass, LinearLayoutManager.HORIZONTAL);
        setupRecyclerView(rcyFileList, LinearLayoutManager.VERTICAL);

        // The list is filled before the adapter is built, so the first layout already shows the
        // passed-in class and the add entry.
        addClassItems(classList, true);
        publishedClassAdapter = new PublishedNoticeAdapter(this, classList);
        rcyPublishedClass.setAdapter(publishedClassAdapter);
        // Removal goes by adapter position from the shared data list, and the whole row is then
        // redrawn.
        publishedClassAdapter.setOnItemCloseClickedListener((view, position) -> {
            publishedClassAdapter.getData().remove(position);
            publishedClassAdapter.notifyDataSetChanged();
        });
        // A tap on any item opens the class picker with the current entries. Its result comes back
        // in onActivityResult under request code 512.
        publishedClassAdapter.setOnItemClickedListener((view, position) -> {
            Intent intent = new Intent(this, SendNoticeClassActivity.class);
            intent.putExtra("arguments_one", selectedClass);
            intent.putExtra("arguments_two", "添加班级");
            intent.putExtra("arguments_three", false);
            intent.putExtra("arguments_seven", 0);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("arguments_four", (ArrayList<? extends Parcelable>) publishedClassAdapter.getData());
            intent.putExtras(bundle);
            startActivityForResult(intent, 512);
        });

        //图片
        photoAdapter = new SelectedPhotoeAdapter(this, photoList, false);
        photoAdapter.setOnContentViewClickedListener(this);
        photoAdapter.setOnRemovePicClicked(this);
        gvVideoPic.setAdapter(photoAdapter);

        //音频文件
        uploadedFileAdapter = new UploadedFileAdapter(R.layout.uploaded_voice_item);
        uploadedFileAdapter.setOnItemChildClickListener(this);
        rcyFileList.setAdapter(uploadedFileAdapter);
    }

    /**
     * Applies a 15 dp margin on the right of each item for the horizontal class row and on the
     * bottom for the vertical voice list.
     */
    private void setupRecyclerView(RecyclerView view, int orientation) {
        view.setHasFixedSize(true);
        view.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        MarginItemDecoration decoration = new MarginItemDecoration(RxImageTool.dp2px(15f));
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            decoration.setRight(true);
        } else {
            decoration.setBottom(true);
        }
        view.addItemDecoration(decoration);
    }

    @OnClick(R2.id.tv_set_frequency)
    public void onViewClicked() {
        // The dialog and its listener are created only once, and a tap while the dialog is showing
        // is ignored.
        if (frequencyDialog == null) {
            frequencyDialog = new SetFrequencyDialog(this);
            frequencyDialog.setOnSettedFrequencyListenter(frequency -> {
                        if (frequency.equals("每周")) {
                            tvSetFrequency.setText(getString(R.string.set_the_frequency));
                        } else {
                            tvSetFrequency.setText(frequencyDialog.getSelectedWeeks());
                        }
                        settedFrequency.setVisibility(View.VISIBLE);
                        settedFrequency.setText(frequency);
                    }
            );
        } else if (frequencyDialog.isShowing()) {
            return;
        }
        frequencyDialog.show();
    }

    @OnClick(R2.id.ll_set_remind_time)
    public void onLlSetRemindTimeClicked() {
        if (clockDialog == null) {
            clockDialog = new SetClockDialog(this);
            // The reminder is optional: if this dialog was never created, publishing sends "不提醒".
            clockDialog.setOnTimeSelectedListener((timeQuantum, time) -> settedTime.setText(time));
        } else if (clockDialog.isShowing()) {
            return;
        }
        clockDialog.show();
    }

    //设置打卡
    @OnClick(R2.id.tv_publish)
    public void onTvPublishClicked() {
        // Throttles repeated taps before any validation or network call.
        if (!ClickUtils.isClickAllowed()) {
            com.vondear.rxtool.view.RxToast.normal("点击频繁！");
            return;
        }
        String title = etInputTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            com.vondear.rxtool.view.RxToast.normal("标题不能为空");
            return;
        }
        // The limit counts Java chars, so 31 chars is rejected and 30 is accepted.
        if (title.length() > 30) {
            com.vondear.rxtool.view.RxToast.normal("标题不能超过30个字符");
            return;
        }
        String content = etInputContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            com.vondear.rxtool.view.RxToast.normal("内容不能为空");
            return;
        }
        if (tvSetFrequency.getText().toString().equals(getString(R.string.set_the_frequency))) {
            com.vondear.rxtool.view.RxToast.normal("请设置打卡频次");
            return;
        }
        if (TextUtils.isEmpty(getSelectedClassIds())) {
            com.vondear.rxtool.view.RxToast.normal("请选择需要发布的班级");
            return;
        }
        // Returns "" as soon as any attachment lacks server details.
        String fileIds = getFileIds();
        // The number of ids must equal the number of attachments. Example: two photos and one
        // voice, all uploaded, give "11,12,30", which splits into 3 and matches 2 + 1. An id
        // string with no comma must stand for exactly one attachment.
        if (photoList.size() + voiceList.size() > 0) {
            if (TextUtils.isEmpty(fileIds)) {
                com.vondear.rxtool.view.RxToast.normal(this, "存在未上传成功的文件，请确认所有文件上传完毕后再发布！", 2000);
                return;
            }
            if (fileIds.contains(",")) {
                if (fileIds.split(",").length != photoList.size() + voiceList.size()) {
                    com.vondear.rxtool.view.RxToast.normal(this, "存在未上传成功的文件，请确认所有文件上传完毕后再发布！", 2000);
                    return;
                }
            } else {
                if (photoList.size() + voiceList.size() != 1) {
                    com.vondear.rxtool.view.RxToast.normal(this, "存在未上传成功的文件，请确认所有文件上传完毕后再发布！", 2000);
                    return;
                }
            }
        }
        // The presenter and its callback are created once and then reused, with new field values,
        // for every publish attempt.
        if (publisher == null) {
            publisher = new CreatePunchPresenter(this);
            publisher.setCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {
                    // The button is disabled with a progress label while the request runs. Success
                    // and failure both restore it.
                    activeBtn(tvPublish, "发布中...", true);
                }

                @Override
                public void onSuccess(Object data) {
                    onPublished((CommonBooleanRespones) data);
                }

                @Override
                public void onFailed(boolean showMessage, String error) {
                    activeBtn(tvPublish, "发布", false);
                    if (showMessage) {
                        com.vondear.rxtool.view.RxToast.normal(error);
                    }
                }

                public void onPublished(CommonBooleanRespones data) {
                    activeBtn(tvPublish, "发布", false);
                    handler.sendEmptyMessageDelayed(1, 1500);
                    com.vondear.rxtool.view.RxToast.success("发布成功");
                }
            });
        }
        // The signed-in user's id is sent as the publisher.
        UserInfoBean userInfoBean = UserInfoManager.getInstance(this).getUserInfo();
        //发布
        publisher.setContent(content);
        publisher.setTitle(title);
        publisher.setEndTime(frequencyDialog.getEndDate());
        publisher.setPunchRemind(clockDialog != null ? clockDialog.getCurrentSelectedTimeQuantum() : "不提醒");
        publisher.setFiles(fileIds);
        publisher.setClassId(getSelectedClassIds());
        publisher.setSendUser(userInfoBean.getUserId());
        publisher.setPunchTime(frequencyDialog.getRecordFrequency());
        publisher.setCountDay(frequencyDialog.getCountDay());
        publisher.start();
    }

    //数据处理
    private void uploadFiles(List<String> paths, int uploadType, int duration) {
        for (String path : paths) {
            PhotoBean uploadingFile = new PhotoBean();
            uploadingFile.setPath(path);
            uploadingFile.setVideo(uploadType == 1);
            uploadingFile.type = uploadType;
            Bitmap uploadBitmap = null;
            FileUploadPresenter uploader;
            try {
                // Pictures go through ImageUtils.decodeBitmap with 2560 and are then written back
                // with saveBitmap, and the saved file is the one uploaded. If decoding yields
                // null, or for video and voice, the original file is uploaded.
                if (uploadType == 2) {
                    uploadBitmap = ImageUtils.decodeBitmap(path, 2560);
                }
                uploader = new FileUploadPresenter(this);
                uploader.setApiPath("group/uploadFile");
                if (uploadBitmap == null) {
                    File file = new File(path);
                    uploader.setTargetFile(file);
                    uploadingFile.setFile(file);
                    // Only voice entries keep a duration, which comes from the recorder's result
                    // extra.
                    if (uploadType == 4) {
                        uploadingFile.duration = duration;
                    }
                } else {
                    File saved = ImageUtils.saveBitmap(uploadBitmap, path);
                    uploader.setTargetFile(saved);
                    uploadingFile.setFile(saved);
                }

                // Each upload gets a new id; it goes to the upload as bindId and onUploadResult
                // looks the entry up by it.
                int uploadId = nextUploadId++;
                uploadingFiles.put(uploadId, uploadingFile);
                // Voice entries go to the voice list; photos and videos share photoList and its
                // grid.
                if (uploadType == 4) {
                    voiceList.add(uploadingFile);
                    uploadedFileAdapter.setNewData(voiceList);
                } else {
                    photoList.add(uploadingFile);
                    photoAdapter.bindData(photoList);
                }
                uploadHelper.upload(uploader, uploadType, this, uploadId);
            } catch (IOException e) {
                Log.e(logTag, "uploadFile: " + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * Optionally adds the class passed to this screen first, then always appends the add entry
     * with groupId "ADD_CLASS", so the add entry stays last.
     */
    private void addClassItems(List<OrganizationInfoBean.OrganizationInfo> items, boolean isAddSelected) {
        if (selectedClass != null && isAddSelected) {
            OrganizationInfoBean.OrganizationInfo selected = new OrganizationInfoBean.OrganizationInfo();
            selected.groupName = selectedClass.groupName;
            selected.groupId = selectedClass.classId;
            items.add(selected);
        }
        OrganizationInfoBean.OrganizationInfo addClass = new OrganizationInfoBean.OrganizationInfo();
        addClass.groupName = "添加班级";
        addClass.groupId = "ADD_CLASS";
        items.add(addClass);
    }

    /**
     * Joins the server ids of grid items, then of voice items, with commas and cuts the trailing
     * comma. Example: ids 7 and 9 produce "7,9," and then "7,9". Any item still without details
     * makes it toast and return "". With no attachments it also returns "".
     */
    private String getFileIds() {
        StringBuilder fileIds = new StringBuilder();
        if (photoAdapter != null) {
            for (PhotoBean fileItem : photoAdapter.getList()) {
                if (fileItem.fileDetials != null) {
                    fileIds.append(fileItem.fileDetials.id).append(",");
                } else {
                    com.vondear.rxtool.view.RxToast.normal("存在未上传成功的文件，请确认所有文件上传完毕后再发布！");
                    return "";
                }
            }
        }
        if (uploadedFileAdapter != null) {
            for (PhotoBean fileItem : uploadedFileAdapter.getData()) {
                if (fileItem.fileDetials != null) {
                    fileIds.append(fileItem.fileDetials.id).append(",");
                } else {
                    com.vondear.rxtool.view.RxToast.normal("存在未上传成功的文件，请确认所有文件上传完毕后再发布！");
                    return "";
                }
            }
        }
        String fileIdsResult = fileIds.toString();
        if (!TextUtils.isEmpty(fileIdsResult)) {
            fileIdsResult = fileIdsResult.substring(0, fileIdsResult.length() - 1);
        }
        return fileIdsResult;
    }

    /**
     * Each upload button only records the requested kind and asks for the same permission set. The
     * follow-up work happens in onPerssionRequested, which reads uploadType.
     */
    @OnClick(R2.id.tv_upload_voice)
    public void onUploadVoiceClicked() {
        uploadType = 4;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }

    @OnClick(R2.id.tv_upload_video)
    public void onUploadVideoClicked() {
        uploadType = 1;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }

    @OnClick(R2.id.tv_upload_pic)
    public void onUploadPicClicked() {
        uploadType = 2;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }

    /**
     * The duration area plays the recorded file. Any other child view removes that voice entry
     * from voiceList, and the list is redrawn.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PhotoBean uploadedFile = (PhotoBean) adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.ll_duration) {
            AudioPlayManager.getInstance().play(this, Uri.fromFile(uploadedFile.getFile()), new UriCallback() {
                @Override
                public void onPhotoTaken(Uri uri) {

                }

                @Override
                public void onPhotoCropped(Uri uri) {

                }

                @Override
                public void onPhotoSaved(Uri uri) {

                }
            });
        } else {
            voiceList.remove(position);
            if (uploadedFileAdapter != null) {
                uploadedFileAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example after a cancelled pick, is ignored for every request code.
        if (data == null) {
            return;
        }
        List<String> results = com.zhihu.matisse.Matisse.obtainPathResult(data);
        // For the class picker, the row is rebuilt as the returned classes followed by a single
        // add entry. Passing false means the original class is not added again unless the picker
        // returned it.
        if (requestCode == 512) {
            ArrayList<OrganizationInfoBean.OrganizationInfo> newItems = data.getParcelableArrayListExtra("arguments_one");
            List<OrganizationInfoBean.OrganizationInfo> oldItems = publishedClassAdapter.getData();
            oldItems.clear();
            addClassItems(oldItems, false);
            oldItems.addAll(0, newItems);
            publishedClassAdapter.notifyDataSetChanged();
        } else {
            // Any other request code is the upload type used to start the picker (1 or 2) or the
            // recorder (4). The duration extra defaults to 0 when absent.
            uploadFiles(results, requestCode, data.getIntExtra("arguments_one", 0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Removes the grid item at that position from photoList, the list backing the grid.
     */
    @Override
    public void oRemovePicClicked(View view, final int position) {
        photoList.remove(position);
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A video opens the single-video player. A picture opens the photo viewer route with the whole
     * list and the tapped position.
     */
    @Override
    public void OnContentViewClickedListener(int position, ViewGroup parent, View view) {
        if (photoAdapter != null) {
            PhotoBean photo = photoList.get(position);
            if (photo.isVideo()) {
                PlaySingleVideoActivity.launch(this, photo.getPath());
            } else {
                Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view")
                        .putExtra("path", (Serializable) photoList)
                        .putExtra("position", position)
                        .start(this);
            }
        }
    }

    /**
     * Updates progress only for photo or video entries that are still pending and still in the
     * grid. A value lower than the stored progress is dropped, so the bar never moves backwards.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading, int uniqueId, int uploadType) {
        Log.i(logTag, "onLoading: ==> current == > " + current + "total == > " + total);
        PhotoBean photo = uploadingFiles.get(uniqueId);
        if (uploadType != 4 && photo != null && photoList.contains(photo)) {
            if (current >= photo.currentSize) {
                photo.currentSize = current;
                photo.totalSize = total;
                photo.isUploadError = false;
                photo.isShowProgress = true;
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    // 1 视频，2 图片，4 音频
    public int getRemainingCount(int uploadType) {
        if (uploadType == 4) {
            return maxVoiceCount - voiceList.size();
        }
        int videoCount = 0;
        int photoCount = 0;
        for (PhotoBean photo : photoList) {
            if (photo.isVideo()) {
                videoCount++;
            } else {
                photoCount++;
            }
        }
        if (uploadType == 1) {
            return maxVideoCount - videoCount;
        }
        return maxPhotoCount - photoCount;
    }

    @Override
    protected void onPerssionRequested() {
        int count = getRemainingCount(uploadType);
        // Checking only the first item is enough because this check keeps photos and videos from
        // ever being mixed in photoList.
        if (!photoList.isEmpty()) {
            boolean isVideo = photoList.get(0).isVideo();
            if ((isVideo && uploadType == 2)
                    || (!isVideo && uploadType == 1)) {
                com.vondear.rxtool.view.RxToast.warning("视频和图片不能同时存在！");
                return;
            }
        }
        // A count of 0 means the limit for the requested kind is reached, so nothing is opened.
        if (count == 0) {
            String warnMsg = "";
            if (uploadType == 1) {
                warnMsg = "您最多只能选取1个视频文件";
            } else if (uploadType == 2) {
                warnMsg = "您最多只能选择9张图片";
            } else {
                warnMsg = "您最多只能选择3个音频文件";
            }
            com.vondear.rxtool.view.RxToast.warning(warnMsg);
            return;
        }
        // Voice is recorded instead of picked, and request code 4 routes the result into
        // uploadFiles as voice.
        if (uploadType == 4) {
            Intent intent = new Intent(this, RecordVoiceActivity.class);
            startActivityForResult(intent, 4);
            return;
        }
        openMediaPicker(uploadType, count);
    }

    /**
     * Opens the media picker for images when the type is 2 and for videos otherwise. Files over 10
     * MB are filtered out, camera capture is stored through this package's file provider, and the
     * picker type is used as the request code.
     */
    private void openMediaPicker(int pickerType, int maxSelectable) {
        final boolean isPhoto = pickerType == 2;//是否是图片
        com.zhihu.matisse.Matisse.from(this)
                .choose(isPhoto ? MimeType.ofImage() : MimeType.ofVideo())
                .countable(true)
                .capture(true)
                .addFilter(new FileSizeFilter(10 * 1024 * 1024))
                .showSingleMediaType(true)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(maxSelectable)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.m100dp))
                .restrictOrientation(1)
                .thumbnailScale(0.85F)
                .imageEngine(new ImageEngine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(pickerType);
    }

    /**
     * Ends a pending upload: the map entry is removed and a missing entry ends the call. Null
     * details mark a failure with the error flag set; on success the details are stored, and
     * getFileIds relies on them.
     */
    public void onUploadResult(int uploadType, FileUploadSuccessBean.FileDetials fileDetails, int bindId) {
        PhotoBean entry = uploadingFiles.remove(bindId);
        if (entry == null) {
            return;
        }
        if (1 == uploadType || 2 == uploadType) {
            PhotoBean photo = entry;
            photo.isUploadError = fileDetails == null;
            // For photos and videos the progress overlay stays visible only on failure, so the
            // error state shows.
            photo.isShowProgress = fileDetails == null;
            photo.fileDetials = fileDetails;
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
        } else {
            PhotoBean voice = entry;
            voice.isUploadError = fileDetails == null;
            voice.fileDetials = fileDetails;
            if (uploadedFileAdapter != null) {
                uploadedFileAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(String resultMsg, int bindId, int uploadType) {
        if (TextUtils.isEmpty(resultMsg)) {
            onUploadResult(uploadType, null, bindId);
            return;
        }
        FileUploadSuccessBean uploadResults = GsonUtils.fromJson(resultMsg, FileUploadSuccessBean.class);
        if (uploadResults != null) {
            if (uploadResults.isSuccess()) {
                onUploadResult(uploadType, uploadResults.result.get(0), bindId);
            } else {
                onUploadResult(uploadType, null, bindId);
                com.vondear.rxtool.view.RxToast.normal(uploadResults.errorMessage);
            }
        }
    }

    @Override
    public void onFailure(Exception exception, String errorMessage, int bindId, int uploadType) {
        Log.i(logTag, "onFailure: ==>" + errorMessage);
        onUploadResult(uploadType, null, bindId);
    }

    /**
     * Joins the groupIds of all real classes with commas and leaves out the add entry. Example:
     * classes 5 and 8 plus the add entry give "5,8", and the add entry alone gives "".
     */
    private String getSelectedClassIds() {
        StringBuilder ids = new StringBuilder();
        for (OrganizationInfoBean.OrganizationInfo info : publishedClassAdapter.getData()) {
            if (!"ADD_CLASS".equals(info.groupId)) {
                ids.append(info.groupId).append(",");
            }
        }
        String selectedClassesId = ids.toString();
        if (!TextUtils.isEmpty(selectedClassesId)) {
            selectedClassesId = selectedClassesId.substring(0, selectedClassesId.length() - 1);
        }
        return selectedClassesId;
    }
}
