/*
 * Lets the user write text and attach either images or one video, uploads each picked file as soon
 * as it is chosen, then posts the text and the uploaded file ids to the class group. A picker
 * button sets uploadType and requests permissions. onPerssionRequested opens Matisse with
 * uploadType as the request code, and onActivityResult turns each returned path into a PhotoBean
 * and starts its upload under an index into uploadPhotos. The upload callbacks update that bean by
 * index. publish needs every selected bean to hold fileDetials, and the send result comes back
 * through the LoadCallback methods.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorel.route.Router;
import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.SelectedPhotoeAdapter;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.FileUploadSuccessBean;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.filter.FileSizeFilter;
import jiguang.chat.model.Constant;
import jiguang.chat.presenter.FileUploadPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.SendMessagePresenter;
import jiguang.chat.presenter.UploadCallback;
import jiguang.chat.utils.ImageEngine;
import jiguang.chat.utils.UploadManager;
import jiguang.chat.view.MyGridView;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布班级动态：文字加最多9张图片或1个视频，文件先上传，再发布到班级
 */
public class PublishClassDynamicActivity extends BaseActivity<SendMessagePresenter> implements UploadCallback,
        SelectedPhotoeAdapter.OnContentViewClickedListener, SelectedPhotoeAdapter.OnRemovePicClicked,
        LoadCallback<CommonBooleanRespones> {

    private static final int MAX_PHOTO_COUNT = 9;
    private static final int MAX_VIDEO_COUNT = 1;

    private EditText etInputContent;
    private TextView tvPublish;

    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    /**
     * What the grid shows and what publish sends; removing an item touches only this list, so a
     * later upload callback for it finds the bean missing and is ignored.
     */
    private List<PhotoBean> selectedPhotos = new ArrayList<>();
    /* 上传回调中的 position 为此列表下标，此列表只增不减 */
    private List<PhotoBean> uploadPhotos = new ArrayList<>();
    private SelectedPhotoeAdapter photoAdapter;
    /**
     * Released in onDestroy.
     */
    private UploadManager uploadManager;
    /* 1 视频，2 图片 */
    private int uploadType;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_publish_dynamic;
    }

    @Override
    protected void init() {
        WhiteHeaderView headerView = (WhiteHeaderView) findViewById(R.id.header_view);
        headerView.setText(R.id.header_title, "发布动态").setOnClickListener(R.id.header_left_btn, v -> finish());
        // publish reads groupId from this, so the screen must be started with a "arguments_one"
        // extra.
        classInfo = getIntent().getParcelableExtra("arguments_one");

        etInputContent = (EditText) findViewById(R.id.et_input_content);
        tvPublish = (TextView) findViewById(R.id.tv_publish);
        tvPublish.setText("发布");
        tvPublish.setOnClickListener(v -> publish());

        ImageView uploadPic = (ImageView) findViewById(R.id.upload_pic);
        uploadPic.setImageResource(R.drawable.icon_pic);
        uploadPic.setOnClickListener(v -> {
            // Set before the permission check because onPerssionRequested reads it once permission
            // is granted, and it also serves as the Matisse request code.
            uploadType = 2;
            checkPermissions(Constant.RECORD_PERMISSIONS);
        });
        findViewById(R.id.upload_video).setOnClickListener(v -> {
            uploadType = 1;
            checkPermissions(Constant.RECORD_PERMISSIONS);
        });
        findViewById(R.id.upload_file).setVisibility(View.GONE);
        findViewById(R.id.rcy_file_list).setVisibility(View.GONE);

        photoAdapter = new SelectedPhotoeAdapter(this, selectedPhotos, false);
        photoAdapter.setOnContentViewClickedListener(this);
        photoAdapter.setOnRemovePicClicked(this);
        ((MyGridView) findViewById(R.id.gv_video_pic)).setAdapter(photoAdapter);

        uploadManager = new UploadManager();
    }

    /**
     * 有权限后打开选图或选视频，图片和视频不能同时存在
     */
    @Override
    protected void onPerssionRequested() {
        // Refuses to mix kinds: with a video already selected, tapping images (uploadType 2)
        // compares true with false and shows the warning.
        if (!selectedPhotos.isEmpty() && selectedPhotos.get(0).isVideo() != (uploadType == 1)) {
            RxToast.warning("视频和图片不能同时存在！");
            return;
        }
        // Slots left for this kind, e.g. 3 images give 9 - 3 = 6, and one video already chosen
        // gives 1 - 1 = 0, which is refused.
        int remainCount = (uploadType == 1 ? MAX_VIDEO_COUNT : MAX_PHOTO_COUNT) - selectedPhotos.size();
        if (remainCount == 0) {
            RxToast.warning(uploadType == 1 ? "您最多只能选取1个视频文件" : "您最多只能选择9张图片");
            return;
        }
        // The request code is uploadType, so onActivityResult tells videos (1) from images (2);
        // FileSizeFilter hides files above the byte limit passed to it.
        Matisse.from(this)
                .choose(uploadType == 2 ? MimeType.ofImage() : MimeType.ofVideo())
                .capture(true)
                .addFilter(new FileSizeFilter(10485760))
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(remainCount)
                .imageEngine(new ImageEngine())
                .forResult(uploadType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and results that carry no data.
        if ((requestCode != 1 && requestCode != 2) || data == null) {
            return;
        }
        for (String path : Matisse.obtainPathResult(data)) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPath(path);
            photoBean.setVideo(requestCode == 1);
            photoBean.type = requestCode;
            File file = new File(path);
            photoBean.setFile(file);

            FileUploadPresenter uploadPresenter = new FileUploadPresenter(this);
            uploadPresenter.setApiPath("group/uploadFile");
            uploadPresenter.setTargetFile(file);

            // The bean's index in the append-only uploadPhotos; after two earlier picks, even if
            // one was removed since, the next file gets 2, which still points at the right bean.
            int position = uploadPhotos.size();
            uploadPhotos.add(photoBean);
            selectedPhotos.add(photoBean);
            // Reassigns the same list to the adapter and refreshes the grid.
            photoAdapter.bindData(selectedPhotos);
            // The upload reports back with this position, which the callbacks use to find the
            // bean.
            uploadManager.upload(uploadPresenter, requestCode, this, position);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int position, int uploadType) {
        // Needs both a valid index and a bean that is still selected, so removed items get no
        // progress updates.
        if (position < uploadPhotos.size() && selectedPhotos.contains(uploadPhotos.get(position))) {
            PhotoBean photoBean = uploadPhotos.get(position);
            photoBean.currentSize = current;
            photoBean.totalSize = total;
            photoBean.isUploadError = false;
            photoBean.isShowProgress = true;
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Exception e, String msg, int position, int uploadType) {
        onUploadResult(null, position);
    }

    @Override
    public void onSuccess(String result, int position, int uploadType) {
        // An empty response body counts as a failed upload.
        if (TextUtils.isEmpty(result)) {
            onUploadResult(null, position);
            return;
        }
        FileUploadSuccessBean uploadResult = GsonUtils.fromJson(result, FileUploadSuccessBean.class);
        if (uploadResult.isSuccess()) {
            // Only the first entry of the result list is kept as the bean's uploaded file.
            onUploadResult(uploadResult.result.get(0), position);
        } else {
            onUploadResult(null, position);
            RxToast.normal(uploadResult.errorMessage);
        }
    }

    /**
     * 上传结果，失败时 fileDetials 为 null
     */
    private void onUploadResult(FileUploadSuccessBean.FileDetials fileDetials, int position) {
        if (position < uploadPhotos.size() && selectedPhotos.contains(uploadPhotos.get(position))) {
            PhotoBean photoBean = uploadPhotos.get(position);
            // A null fileDetials marks the bean failed and keeps its progress flag on; a non-null
            // value clears both flags and stores the file info that publish needs.
            photoBean.isUploadError = fileDetials == null;
            photoBean.isShowProgress = fileDetials == null;
            photoBean.fileDetials = fileDetials;
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnContentViewClickedListener(int position, ViewGroup parent, View convertView) {
        // A video opens the player, and an image opens the photo viewer with the whole list and
        // the tapped position.
        if (selectedPhotos.get(position).isVideo()) {
            PlaySingleVideoActivity.launch(this, selectedPhotos.get(position).getPath());
            return;
        }
        Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view")
                .putExtra("path", (Serializable) selectedPhotos)
                .putExtra("position", position)
                .start(this);
    }

    @Override
    public void oRemovePicClicked(View view, int position) {
        // uploadPhotos keeps the bean, so the positions of uploads still running stay valid.
        selectedPhotos.remove(position);
        photoAdapter.notifyDataSetChanged();
    }

    private void publish() {
        String content = etInputContent.getText().toString();
        // Text is required even when files are attached.
        if (TextUtils.isEmpty(content)) {
            RxToast.normal("动态内容不能为空！");
            return;
        }
        String fileIds = "";
        for (PhotoBean photoBean : selectedPhotos) {
            // A file that is still uploading or failed blocks publishing, since only a successful
            // upload sets fileDetials.
            if (photoBean.fileDetials == null) {
                RxToast.normal("存在未上传成功的文件，请确认所有文件上传完毕后再发布！");
                return;
            }
            // Ids are joined with commas, e.g. ids 12 and 15 give "12,15"; with no attachments the
            // string stays empty.
            fileIds += (fileIds.isEmpty() ? "" : ",") + photoBean.fileDetials.id;
        }
        // The presenter is created on first publish and reused for later attempts.
        if (presenter == null) {
            presenter = new SendMessagePresenter(this);
            presenter.setCallback(this);
        }
        presenter.setGroupId(classInfo.groupId);
        presenter.setContent(content);
        presenter.setFiles(fileIds);
        presenter.start();
    }

    @Override
    public void onStartLoad() {
        // The button shows a busy label while sending.
        activeBtn(tvPublish, "发布中...", true);
    }

    @Override
    public void onSuccess(CommonBooleanRespones respones) {
        activeBtn(tvPublish, "发布", false);
        RxToast.success("发布成功");
        // Notifies EventBus subscribers of a new post before the screen closes.
        EventBus.getDefault().post(new AnnouncementBean(3));
        finish();
    }

    @Override
    public void onFailed(boolean toast, String msg) {
        // Restores the button so the user can try again; the message appears only when toast is
        // true.
        activeBtn(tvPublish, "发布", false);
        if (toast) {
            RxToast.normal(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the upload manager's work when the screen goes away.
        uploadManager.release();
    }
}
