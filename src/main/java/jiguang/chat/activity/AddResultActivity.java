/*
 * Lets the user write a result text for a punch, attach images (up to 9) or one video plus up to 3
 * voice recordings, upload each attachment as soon as it is chosen, and then submit the text with
 * the uploaded file ids. The three upload buttons set selectedAction and ask for permissions.
 * onPerssionRequested then opens the Matisse picker or the voice recorder, using selectedAction as
 * the request code, and onActivityResult passes the returned paths to uploadFiles. Each upload
 * callback carries an index into uploadItems. listIndex maps that index back to a position in
 * photoList or fileList before updateUploadState marks the item as uploaded or failed.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.route.Router;
import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.utils.callback.AudioPlayManager;
import com.galtalin.baselib.utils.callback.UriCallback;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.SelectedPhotoeAdapter;
import jiguang.chat.adapter.UploadedFileAdapter;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.FileUploadSuccessBean;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.filter.FileSizeFilter;
import jiguang.chat.model.Constant;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.FileUploadPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchCommentPresenter;
import jiguang.chat.presenter.UploadCallback;
import jiguang.chat.utils.ImageEngine;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.UploadManager;
import jiguang.chat.utils.UserManager;
import jiguang.chat.view.MyGridView;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity listens to its own grid adapter, its voice-file adapter and every upload it starts,
 * so all item and upload events come back to these methods.
 */
public class AddResultActivity extends BaseActivity<PunchCommentPresenter> implements AdapterView
        .OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, SelectedPhotoeAdapter.OnContentViewClickedListener,
        SelectedPhotoeAdapter.OnRemovePicClicked, UploadCallback{

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.upload_pic)
    ImageView uploadPic;
    @BindView(R.id.upload_video)
    ImageView uploadVideo;
    @BindView(R.id.upload_file)
    ImageView uploadFile;
    @BindView(R.id.gv_video_pic)
    MyGridView gvVideoPic;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.rcy_file_list)
    RecyclerView rcyFileList;

    /**
     * Voice items (type 4), shown in rcyFileList through fileAdapter.
     */
    private List<PhotoBean> fileList = new ArrayList<>();
    /**
     * Image (type 2) and video (type 1) items, shown in gvVideoPic through photoAdapter.
     */
    private List<PhotoBean> photoList = new ArrayList<>();
    /**
     * Every item whose upload was started, in start order. The upload callbacks get an index into
     * this list.
     */
    private List<PhotoBean> uploadItems = new ArrayList<>();

    /**
     * Read from the "arguments_one" extra in init and sent with the submission.
     */
    private String punchId;
    /**
     * Read from the "arguments_two" extra. Its userType decides which student id is submitted.
     */
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    private String tag = getClass().getSimpleName();
    /**
     * 1 = video, 2 = image, 4 = voice. It is set by the upload buttons, and onPerssionRequested
     * reuses it as the request code, so it comes back as the upload type in onActivityResult.
     */
    private int selectedAction;
    /**
     * Limits checked by getRemainingCount. Images and the video share photoList but are counted
     * separately.
     */
    private int maxPhotoCount = 9;
    private int maxVideoCount = 1;
    private int maxFileCount = 3;

    private UploadManager uploadManager;
    private SelectedPhotoeAdapter photoAdapter;
    private UploadedFileAdapter fileAdapter;

    /**
     * Created on the first submit and reused afterwards, so its callback is registered only once.
     */
    private PunchCommentPresenter publishPresenter;

    /**
     * Receives the delayed message sent after a successful submit. It posts an AnnouncementBean(4)
     * event, then closes the screen.
     */
    private Handler finishHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            EventBus.getDefault().post(new AnnouncementBean(4));
            finish();
        }
    };

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_publish_dynamic;
    }

    @Override
    protected void init() {
        // The upload_file button is given the voice icon here and starts voice recording
        // (selectedAction 4).
        uploadFile.setImageResource(R.drawable.voice_button);
        uploadFile.setVisibility(View.VISIBLE);
        headerView.setText(R.id.header_title,"成果").setOnClickListener(R.id.header_left_btn,
                v-> finish());

        Intent intent = getIntent();
        punchId = intent.getStringExtra("arguments_one");
        classInfo = intent.getParcelableExtra("arguments_two");

        etInputContent.setHint("展示你的劳动成果吧！");
        tvPublish.setText("提交");

        photoAdapter = new SelectedPhotoeAdapter(this, photoList, false);
        photoAdapter.setOnContentViewClickedListener(this);
        photoAdapter.setOnRemovePicClicked(this);
        gvVideoPic.setAdapter(photoAdapter);


        fileAdapter = new UploadedFileAdapter(R.layout.uploaded_voice_item);
        fileAdapter.setOnItemChildClickListener(this);
        initRecyclerView(rcyFileList, OrientationHelper.VERTICAL);
        rcyFileList.setAdapter(fileAdapter);

        uploadManager = new UploadManager();
    }

    /**
     * Upload finished for uploadItems[position]. An empty body, or a response whose isSuccess is
     * false, counts as a failure. Otherwise the first entry of result becomes the item's file
     * details.
     */
    @Override
    public void onSuccess(String jsonResult, int position, int type) {
        // Turns the upload index into the item's current list position. The result is -1 when the
        // item was removed in the meantime, and then the callback is ignored.
        position = listIndex(position, type);
        if (position < 0) {
            return;
        }
        if(TextUtils.isEmpty(jsonResult)){
            updateUploadState(type,null,position);
            return;
        }

        FileUploadSuccessBean result = GsonUtils.fromJson(jsonResult, FileUploadSuccessBean.class);
        if (!result.isSuccess()) {
            updateUploadState(type,null,position);
            com.vondear.rxtool.view.RxToast.normal(result.errorMessage);
            return;
        }

        updateUploadState(type,result.result.get(0),position);
    }

    /**
     * Builds a comma-joined id list from every photo and voice item. For example, ids 12 and 34
     * give "12,34," and then "12,34" once the trailing comma is cut. If any item still lacks file
     * details, it shows a toast and returns "" at once.
     */
    private String getFileIds() {
        String ids = "";
        if (photoAdapter != null) {
            for (PhotoBean photoBean : photoAdapter.getList()) {
                if(photoBean.fileDetials==null){
                    com.vondear.rxtool.view.RxToast.normal("存在未上传成功的文件，请确认所有文件上传完毕后再发布！");
                    return "";
                }
                ids = ids + photoBean.fileDetials.id + ",";
            }
        }

        if (fileAdapter != null) {
            for (PhotoBean photoBean : fileAdapter.getData()) {
                if(photoBean.fileDetials==null){
                    com.vondear.rxtool.view.RxToast.normal("存在未上传成功的文件，请确认所有文件上传完毕后再发布！");
                    return "";
                }
                ids = ids + photoBean.fileDetials.id + ",";
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * mimeType 2 picks images and any other value picks videos. The picker returns its result
     * under mimeType as the request code, so onActivityResult gets the type back. The size filter
     * rejects files over 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private void openMediaPicker(int mimeType, int maxSelectable) {
        boolean image = mimeType == 2;
        Matisse.from(this)
                .choose(image ? MimeType.ofImage() : MimeType.ofVideo())
                .countable(true)
                .capture(true)
                .addFilter(new FileSizeFilter(10 * 1024 * 1024))
                .showSingleMediaType(true)
                .captureStrategy(new CaptureStrategy(
                        true, getPackageName() + ".fileprovider"))
                .maxSelectable(maxSelectable)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.m100dp))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new ImageEngine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(mimeType);
    }

    private void initRecyclerView(RecyclerView view, int orientation) {
        view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, orientation, false);
        view.setLayoutManager(layoutManager);
    }

    /**
     * Adds each path as a new item, then starts its upload. voiceDuration is stored only
     * for type 4. An IOException skips that path and the loop goes on with the rest.
     */
    private void uploadFiles(List<String> filePaths, int type, int voiceDuration) {
        for (String filePath : filePaths) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPath(filePath);
            // Only type 1 is flagged as video. getRemainingCount and the photo click handler rely
            // on that flag.
            photoBean.setVideo(type == 1);
            photoBean.type = type;
            Bitmap compressBitmap = null;
            try {
                // Images go through ImageUtils.decodeBitmap first. When a bitmap comes back, it is
                // saved with saveBitmap and that file is uploaded instead of the original path.
                if (type == 2) {
                    compressBitmap = ImageUtils.decodeBitmap(filePath, 2560);
                }
                FileUploadPresenter presenter = new FileUploadPresenter(this);
                presenter.setApiPath("group/uploadFile");
                if (compressBitmap == null) {
                    File file = new File(filePath);
                    presenter.setTargetFile(file);
                    photoBean.setFile(file);
                    if(type==4){
                        photoBean.duration = voiceDuration;
                    }
                } else {
                    File file = ImageUtils.saveBitmap(compressBitmap, filePath);
                    presenter.setTargetFile(file);
                    photoBean.setFile(file);
                }
                // The index the item takes in uploadItems, captured before the add. The upload
                // callbacks use it with the type to find the item.
                int uploadIndex = uploadItems.size();
                uploadItems.add(photoBean);
                // Each add re-binds the whole list to its adapter, so the new item shows before
                // its upload starts.
                if (type == 4) {
                    fileList.add(photoBean);
                    fileAdapter.setNewData(fileList);
                } else {
                    photoList.add(photoBean);
                    photoAdapter.bindData(photoList);
                }
                // The upload is started only after the item is in its list, so callbacks can
                // always find it through listIndex.
                uploadManager.upload(presenter, type, this, uploadIndex);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A video opens the single-video player. An image opens the photo viewer with the whole
     * photoList and the tapped position.
     */
    @Override
    public void OnContentViewClickedListener(int position, ViewGroup viewGroup, View view) {
        if (photoAdapter != null&&!photoList.isEmpty()) {
            PhotoBean photoBean = photoList.get(position);
            if (photoBean.isVideo()) {
                PlaySingleVideoActivity.launch(this, photoBean.getPath());
                return;
            }
            Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/photo_view")
                    .putExtra("path", (Serializable) photoList)
                    .putExtra("isDownloadAvalibale", true)
                    .putExtra("position", position).start(this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PhotoBean photoBean = (PhotoBean) adapter.getItem(position);
        if (view.getId() == R.id.ll_duration) {
            UriCallback callback = new UriCallback() {
                @Override
                public void onPhotoTaken(Uri uri) {

                }

                @Override
                public void onPhotoCropped(Uri uri) {

                }

                @Override
                public void onPhotoSaved(Uri uri) {

                }
            };
            AudioPlayManager.getInstance().play(this,Uri.fromFile(photoBean.getFile()),callback);
            return;
        }
        fileList.remove(position);
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns limit minus current count for the given type. Type 4 uses fileList. Type 1 counts
     * the videos and any other type counts the images in photoList. For example, with 2 images,
     * type 2 gives 9 - 2 = 7.
     */
    public int getRemainingCount(int mimeType) {
        if (mimeType == 4) {
            return maxFileCount - fileList.size();
        }
        int videoCount = 0;
        int imageCount = 0;
        for (PhotoBean photoBean : photoList) {
            if (photoBean.isVideo()) {
                videoCount++;
            } else {
                imageCount++;
            }
        }
        if (mimeType == 1) {
            return maxVideoCount - videoCount;
        }
        return maxPhotoCount - imageCount;
    }

    /**
     * A null fileDetials marks the item as failed. Photo and video items also keep showing
     * progress. The position must already be a list index from listIndex, not an upload index.
     */
    public void updateUploadState(int type,FileUploadSuccessBean.FileDetials fileDetials,int position){
        if(1==type||2==type){
            PhotoBean photoBean = photoList.get(position);
            photoBean.isUploadError = fileDetials==null;
            photoBean.isShowProgress = fileDetials==null;
            photoBean.fileDetials = fileDetials;
            if(photoAdapter!=null){
                photoAdapter.notifyDataSetChanged();
            }
            return;
        }
        PhotoBean photoBean = fileList.get(position);
        photoBean.isUploadError = fileDetials==null;
        photoBean.fileDetials = fileDetials;
        if(fileAdapter!=null){
            fileAdapter.notifyDataSetChanged();
        }

    }

    /**
     * indexOf compares the stored object, so the lookup still works after earlier items were
     * removed and the lists shifted.
     */
    private int listIndex(int uploadIndex, int type) {
        if (uploadIndex < 0 || uploadIndex >= uploadItems.size()) {
            return -1;
        }
        return (type == 4 ? fileList : photoList).indexOf(uploadItems.get(uploadIndex));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int position, int type) {
        Log.i(tag, "onLoading: ==> current == > " + current + "total == > " + total);
        if (type == 4) {
            return;
        }
        position = listIndex(position, type);
        if (position < 0) {
            return;
        }
        if(position<photoAdapter.getList().size()){
            PhotoBean photoBean = photoAdapter.getItem(position);
            if(current>=photoBean.currentSize){
                photoBean.currentSize = current;
                photoBean.totalSize = total;
                photoBean.isUploadError = false;
                photoBean.isShowProgress = true;
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Exception e, String msg, int position, int type) {
        Log.i(tag, "onFailure: ==>" + msg);
        position = listIndex(position, type);
        if (position < 0) {
            return;
        }
        updateUploadState(type,null,position);
    }

    @Override
    protected void onPerssionRequested() {
        if(!photoList.isEmpty()){
            boolean isVideo = photoList.get(0).isVideo();
            if((isVideo&&selectedAction==2)||(!isVideo&&selectedAction==1)){
                com.vondear.rxtool.view.RxToast.warning("视频和图片不能同时存在！");
                return;
            }
        }

        int remainingCount = getRemainingCount(selectedAction);
        // A remaining count of exactly zero blocks the action with a limit warning for that type.
        if (remainingCount == 0) {
            com.vondear.rxtool.view.RxToast.warning(selectedAction == 1 ? "您最多只能选取1个视频文件" : selectedAction == 2 ? "您最多只能选择9张图片" : "您最多只能选择3个音频文件");
            return;
        }
        // The voice recorder is started with request code 4, so its result is handled as a voice
        // upload.
        if (selectedAction == 4) {
            Intent intent = new Intent(this, RecordVoiceActivity.class);
            startActivityForResult(intent, 4);
            return;
        }
        openMediaPicker(selectedAction, remainingCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        uploadFiles(paths, requestCode, data.getIntExtra("arguments_one", 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending finish message so the handler does not run after the activity is gone.
        if(finishHandler!=null){
            finishHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void oRemovePicClicked(View contentView, int position) {
        photoList.remove(position);
        if(photoAdapter!=null){
            photoAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.upload_pic)
    public void onGvVideoPicClicked() {
        selectedAction = 2;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }

    @OnClick(R.id.upload_video)
    public void onUploadVideoClicked() {
        selectedAction = 1;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }

    @OnClick(R.id.upload_file)
    public void onUploadFileClicked() {
        selectedAction = 4;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }


    @OnClick(R.id.tv_publish)
    public void onTvPublishClicked() {
        String content = etInputContent.getText().toString();
        if(TextUtils.isEmpty(content)){
            com.vondear.rxtool.view.RxToast.normal("成果内容不能为空！");
            return;
        }

        String fileIds = getFileIds();

        if(photoList.size()+fileList.size()>0){
            if(TextUtils.isEmpty(fileIds)){
                com.vondear.rxtool.view.RxToast.normal(this,"存在未上传成功的文件，请确认所有文件上传完毕后再发布！",2000);
                return;
            }
            if(!fileIds.contains(",")){
                if(photoList.size()+fileList.size()!=1){
                    com.vondear.rxtool.view.RxToast.normal(this,"存在未上传成功的文件，请确认所有文件上传完毕后再发布！",2000);
                    return;
                }
            }else{
                if(fileIds.split(",").length!=photoList.size()+fileList.size()){
                    com.vondear.rxtool.view.RxToast.normal(this,"存在未上传成功的文件，请确认所有文件上传完毕后再发布！",2000);
                    return;
                }
            }
        }

        if(publishPresenter==null){
            publishPresenter = new PunchCommentPresenter(this);
            // The callback shows "submitting" while loading. On failure it restores the button. On
            // success it restores it, then schedules finishHandler 1000 ms later.
            publishPresenter.setCallback(new LoadCallback<CommonBooleanRespones>() {
                @Override
                public void onFailed(boolean toast, String msg) {
                    if(toast){
                        com.vondear.rxtool.view.RxToast.normal(msg);
                    }
                    activeBtn(tvPublish,"提交",false);
                }

                @Override
                public void onSuccess(CommonBooleanRespones data) {
                    activeBtn(tvPublish,"提交",false);
                    com.vondear.rxtool.view.RxToast.success("提交成功");
                    finishHandler.sendEmptyMessageDelayed(0,1000);
                }

                @Override
                public void onStartLoad() {
                    activeBtn(tvPublish,"提交中...",true);
                }
            });
        }

        publishPresenter.setContent(content);
        publishPresenter.setFiles(fileIds);
        publishPresenter.setPunchId(punchId);

        UserInfoBean userInfoBean = UserManager.getInstance(this).getUserInfo();
        // userType 2 submits the logged-in user's id and userType 3 submits the stored student's
        // id. Any other userType sets no student id.
        if (classInfo.userType == 2) {
            publishPresenter.setStudentId(userInfoBean.getUserId());
        } else if (classInfo.userType == 3) {
            ClassInfoBean.ClassInfoDetails.StudentInfo studentInfo = UserManager.getInstance(this).getStudentInfo();
            publishPresenter.setStudentId(studentInfo.studentId);
        }
        publishPresenter.start();
    }
}
