/*
 * Lets the user write a comment of up to 100 characters with up to three pictures and three voice
 * clips, uploads each attachment as soon as it is picked, and posts the comment only once every
 * attachment has a server file id. Paths returned to onActivityResult go through uploadFiles. It
 * adds a PhotoBean to photoList, which the adapter shows, and to uploadBeans, then hands the
 * upload to UploadManager with that bean's uploadBeans offset. The upload callbacks turn the
 * offset into the bean's current photoList index, so progress and results land on the right item
 * even after removals. The send button joins the file ids for AddCommentPresenter, whose load
 * callbacks toggle the loading overlay and return the new comment through setResult.
 */
package jiguang.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.utils.callback.AudioPlayManager;
import com.galtalin.baselib.utils.callback.UriCallback;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxImageTool;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.R2;
import jiguang.chat.adapter.DraftCommentsAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.CommentResultData;
import jiguang.chat.entity.FileUploadSuccessBean;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.model.AddCommentSuccessBean;
import jiguang.chat.model.Constant;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.AddCommentPresenter;
import jiguang.chat.presenter.FileUploadPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.UploadCallback;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.ImageEngine;
import jiguang.chat.utils.UploadManager;
import jiguang.chat.utils.UserManager;
import jiguang.chat.view.VoicePlayButton;

/**
 * 添加评论页
 */
public class AddCommentActivity extends BaseActivity<AddCommentPresenter> implements DraftCommentsAdapter.OnItemChildClickListener, UploadCallback, LoadCallback {
    /**
     * Every view field below is assigned by AddCommentActivity_ViewBinding from the layout and set
     * back to null by its unbind.
     */
    @BindView(R2.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R2.id.rcy_comments)
    RecyclerView rcyComments;
    @BindView(R2.id.insert_pic)
    ImageView insertPic;
    @BindView(R2.id.insert_audio)
    ImageView insertAudio;
    @BindView(R2.id.et_comment)
    EditText etComment;
    @BindView(R2.id.fl_loading)
    View flLoading;

    /**
     * 最多可以插入的图片个数
     */
    private int maxPicCount = 3;
    /**
     * 最大的录音个数是3个
     */
    private int maxVoiceCount = 3;
    /**
     * Items shown in the grid in display order: pictures always come first, then voice clips and
     * other files in the order added. It is handed to the adapter with setNewData after every
     * change, so adapter positions and photoList indices match.
     */
    private List<PhotoBean> photoList = new ArrayList<>();
    /**
     * Every bean handed to the upload manager, indexed by the offset passed with its upload.
     */
    private List<PhotoBean> uploadBeans = new ArrayList<>();
    /**
     * Type code of the pending pick, 2 for pictures and 4 for voice. The insert buttons set it,
     * onPerssionRequested reads it after permissions are granted, and it also becomes the request
     * code.
     */
    private int pickType;
    private DraftCommentsAdapter adapter;
    private UploadManager uploadManager;
    /**
     * Read from the launching intent in init: sourceId and parentId go to the presenter as punch
     * id and result id, and position is sent back unchanged in the result intent.
     */
    private String sourceId;
    private String parentId;
    private int position;

    /**
     * Opens the Matisse picker for images only, with camera capture through the app's fileprovider
     * authority and at most maxSize selections; the chosen paths come back to onActivityResult
     * under requestCode.
     */
    private void openMediaPicker(int requestCode, int maxSize) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .showSingleMediaType(true)
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(maxSize)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.m100dp))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new ImageEngine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(requestCode);
    }

    /**
     * Stops the frame animation only if the icon currently holds one, but always resets the icon,
     * so it also works when playback ends before any animation started.
     */
    private void stopAnimation(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            if (animation != null) {
                animation.stop();
            }
        }
        // 停止后还原初始图标
        imageView.setImageResource(R.drawable.play_voice_anim);
    }

    /**
     * Creates one PhotoBean per path, inserts it into photoList and starts its upload; voice beans
     * (type 4) keep the recorded duration. A path that throws IOException is skipped: its bean is
     * never added and no upload starts, while the remaining paths still go on.
     */
    private void uploadFiles(List<String> paths, int type, int duration) {
        for (String path : paths) {
            PhotoBean bean = new PhotoBean();
            bean.setPath(path);
            bean.type = type;
            Bitmap bitmap = null;
            try {
                // Only pictures are decoded, with 2560 as the size argument to
                // ImageUtils.decodeBitmap; a decoded picture is written by ImageUtils.saveBitmap
                // and that file is uploaded instead of the original.
                if (type == 2) {
                    bitmap = ImageUtils.decodeBitmap(path, 2560);
                }
                // Each file gets its own presenter pointed at group/uploadFile, so every upload
                // has its own target file.
                FileUploadPresenter presenter = new FileUploadPresenter(this);
                presenter.setApiPath("group/uploadFile");
                // Voice files, and pictures whose decode returned null, are uploaded from the
                // original path.
                if (bitmap == null) {
                    File file = new File(path);
                    presenter.setTargetFile(file);
                    bean.setFile(file);

                    if (type == 4) {
                        bean.duration = duration;
                    }
                } else {
                    File file = ImageUtils.saveBitmap(bitmap, path);
                    presenter.setTargetFile(file);
                    bean.setFile(file);
                }
                // Counted before the new bean is added. picCount is the index where the new
                // picture lands.
                int picCount = 0;
                for (PhotoBean photoBean : photoList) {
                    if (photoBean.getType() == 2) {
                        picCount++;
                    }
                }
                // 图片插在已有图片之后，其他文件追加到末尾
                if (2 == type) {
                    // Example: with photoList [pic, pic, voice], picCount is 2, so a new picture
                    // goes to index 2, ahead of the voice clip, giving [pic, pic, pic, voice].
                    photoList.add(picCount, bean);
                } else {
                    photoList.add(bean);
                }
                adapter.setNewData(photoList);
                // The offset is the bean's index in uploadBeans. Upload callbacks map it to the
                // item's current list index via currentIndex.
                uploadBeans.add(bean);
                // uploadBeans only grows in this class, so the offset passed here stays a valid
                // uploadBeans index even after the bean is removed from photoList.
                uploadManager.upload(
                        presenter,
                        type,
                        this,
                        uploadBeans.size() - 1
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放音频
     */
    private void playVoice(PhotoBean photoBean, View view) {
        // The voice_play view is a VoicePlayButton whose first child is the icon that shows the
        // animation.
        VoicePlayButton button = (VoicePlayButton) view;
        ImageView imageView = (ImageView) button.getChildAt(0);
        // onPhotoTaken swaps in and starts the frame animation; onPhotoCropped and onPhotoSaved
        // both stop it and restore the icon.
        AudioPlayManager.getInstance().play(this, Uri.fromFile(photoBean.getFile()), new UriCallback() {
            @Override
            public void onPhotoTaken(Uri uri) {
                AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(R.drawable.play_voice_anim);
                imageView.setImageDrawable(animation);
                animation.start();
            }

            @Override
            public void onPhotoCropped(Uri uri) {
                stopAnimation(imageView);
            }

            @Override
            public void onPhotoSaved(Uri uri) {
                stopAnimation(imageView);
            }
        });
    }

    /**
     * Current index in photoList of the bean uploaded with the given offset, or -1 if removed.
     */
    private int currentIndex(int uploadOffset) {
        return photoList.indexOf(uploadBeans.get(uploadOffset));
    }

    /**
     * 获取剩余可以选择的个数
     */
    public int getRemainingCount(int pickType) {
        // Counts pictures (type 2) and voice clips (type 4) in photoList. Example: two pictures
        // and one clip give 3 - 2 = 1 for pickType 2 and 3 - 1 = 2 for pickType 4; any pickType
        // other than 4 gets the picture figure.
        int picCount = 0;
        int audioCount = 0;
        for (PhotoBean bean : photoList) {
            if (bean.getType() == 2) {
                picCount++;
            } else if (bean.getType() == 4) {
                audioCount++;
            }
        }
        if (pickType == 4) {
            return maxVoiceCount - audioCount;
        }
        return maxPicCount - picCount;
    }

    /**
     * offset here is a photoList index, since the upload callbacks convert it with currentIndex
     * first. A null fileDetials marks the item failed; for pictures, isShowProgress is set on
     * failure and cleared on success. The stored fileDetials carries the id the send button needs.
     */
    public void setUploadResult(int type, FileUploadSuccessBean.FileDetials fileDetials, int offset) {
        PhotoBean bean = null;
        if (2 == type) {
            bean = photoList.get(offset);
            bean.isUploadError = null == fileDetials;
            bean.isShowProgress = null == fileDetials;
        } else {
            bean = photoList.get(offset);
            bean.isUploadError = null == fileDetials;
        }
        bean.fileDetials = fileDetials;
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the caller's result from the current editor text, the logged-in user and the files in
     * photoList, using an empty commentId when the server returned no result. It replies RESULT_OK
     * with the launching intent as the data and closes the page.
     */
    public void handleCommentSuccess(AddCommentSuccessBean success) {
        AddCommentSuccessBean.CommentBean result = success.result;
        flLoading.setVisibility(View.GONE);
        com.vondear.rxtool.view.RxToast.success("发送成功");
        Intent intent = getIntent();
        UserInfoBean userInfoBean = UserManager.getInstance(this).getUserInfo();
        CommentResultData data = new CommentResultData();
        data.commentContent = etComment.getText().toString();
        data.commentId = result == null ? "" : result.commentId;
        data.userName = userInfoBean.getUserName();
        data.userId = userInfoBean.getUserId();
        data.commfileList = PhotoBean.convertIntoFileInfo(photoList);
        intent.putExtra("COMMENT_ITEM", data);
        // The position received as arguments_three is returned under the key arguments_one.
        intent.putExtra("arguments_one", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_add_comment;
    }

    @Override
    protected void init() {
        // The presenter is attached to this activity, whose LoadCallback methods show and hide the
        // loading overlay and handle the posted comment.
        presenter = new AddCommentPresenter();
        presenter.attachView(this);
        UserManager.getInstance(this).getUserInfo().getUserId();
        headerView.setText(R.id.header_title, "写评论")
                .setText(R.id.header_right_txt_btn, "发送")
                .setVisible(R.id.header_right_txt_btn, View.VISIBLE)
                .setOnClickListener(R.id.header_left_btn, v -> finish())
                .setOnClickListener(R.id.header_right_txt_btn, v -> {
                    // Sending stops with a toast while any item has no fileDetials, meaning it is
                    // still uploading or failed. Otherwise ids are joined with commas and no
                    // trailing comma: ids a, b, c give "a,b,c", and with no items fileIds stays
                    // empty.
                    String content = etComment.getText().toString();
                    presenter.setContent(content);
                    presenter.setPunchId(sourceId);
                    presenter.setResultId(parentId);
                    String fileIds = "";
                    int itemCount = adapter.getData().size();
                    FileUploadSuccessBean.FileDetials fileDetials;
                    for (int i = 0; i < itemCount; i++) {
                         fileDetials= adapter.getItemData(i).fileDetials;
                        if (fileDetials == null) {
                            com.vondear.rxtool.view.RxToast.normal("存在未上传成功的文件，请确认所有文件上传完毕后再发布！");
                            return;
                        }
                        fileIds = i == itemCount - 1 ? fileIds + fileDetials.id :
                                fileIds + fileDetials.id + ",";
                    }
                    presenter.setFileIds(fileIds);
                    presenter.start();
                });
        // The hint states the 100-character limit, which the LengthFilter set below enforces on
        // input.
        etComment.setHint("评论字数不能超过100字！");
        adapter = new DraftCommentsAdapter(this, rcyComments);
        // Attachments are laid out in a three-column vertical grid with 10dp spacing, outer edges
        // included.
        rcyComments.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        MarginItemDecoration decoration = new MarginItemDecoration(RxImageTool.dp2px(10));
        decoration.setIncludeEdge(true);
        rcyComments.addItemDecoration(decoration);
        rcyComments.setAdapter(adapter);
        // Remove and play taps inside grid items come back to onItemChildClick.
        adapter.setmOnItemChildClickListener(this);
        etComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // A single UploadManager carries every upload started by this page.
        uploadManager = new UploadManager();
        Intent intent = getIntent();
        sourceId = intent.getStringExtra("arguments_one");
        parentId = intent.getStringExtra("arguments_two");
        position = intent.getIntExtra("arguments_three", 0);
    }

    @OnClick(R2.id.insert_pic)
    public void onInsertPicClicked() {
        // Both insert buttons only record the pick type and request permissions; the pick itself
        // starts in onPerssionRequested.
        pickType = 2;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }

    @OnClick(R2.id.insert_audio)
    public void onInsertAudioClicked() {
        pickType = 4;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }

    @Override
    protected void onPerssionRequested() {
        // Example: with three pictures already added, the remaining count for pictures is 0, so a
        // warning is shown and no picker opens.
        int remainingCount = getRemainingCount(pickType);
        if (remainingCount == 0) {
            String message = pickType == 2 ? "您最多只能选择3张图片" : "您最多只能发送3个音频文件";
            com.vondear.rxtool.view.RxToast.warning(message);
            return;
        }
        // Voice is recorded in RecordVoiceActivity under request code 4; pictures use request code
        // 2 and may select at most remainingCount.
        if (pickType == 4) {
            startActivityForResult(new Intent(this, RecordVoiceActivity.class), 4);
        } else {
            openMediaPicker(pickType, remainingCount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent ends here with nothing added.
        if (data == null) {
            return;
        }
        // The request code doubles as the bean type, 2 for picture and 4 for voice; for voice the
        // duration read from arguments_one is applied to every returned path.
        List<String> paths = Matisse.obtainPathResult(data);
        uploadFiles(paths, requestCode,
                requestCode == 4 ? data.getIntExtra("arguments_one", 0) : 0);
    }

    @Override
    public void onItemChildClick(DraftCommentsAdapter adapter, View view, int position) {
        // position is an adapter position, valid for photoList because the adapter always holds
        // photoList. A removed item stays in uploadBeans, so later callbacks for it find index -1
        // and are dropped.
        if (view.getId() == R.id.remove_pic || view.getId() == R.id.remove_voice) {
            photoList.remove(position);
            this.adapter.setNewData(photoList);
        } else if (view.getId() == R.id.voice_play) {
            playVoice(photoList.get(position), view);
        }
    }

    @Override
    public void onFailure(Exception ex, String bizKey, int offset, int type) {
        // Marks the item failed; callbacks for items removed since their upload started are
        // ignored.
        int index = currentIndex(offset);
        if (index < 0) {
            return;
        }
        setUploadResult(type, null, index);
    }

    @Override
    public void onSuccess(String respJson, int offset, int type) {
        int index = currentIndex(offset);
        if (index < 0) {
            return;
        }
        // An empty response, a null parse result or a false success flag all mark the item failed;
        // only the last also shows the server's errorMessage.
        if (TextUtils.isEmpty(respJson)) {
            setUploadResult(type, null, index);
            return;
        }
        FileUploadSuccessBean bean = GsonUtils.fromJson(respJson, FileUploadSuccessBean.class);
        if (bean == null) {
            setUploadResult(type, null, index);
            return;
        }
        if (!bean.isSuccess()) {
            setUploadResult(type, null, index);
            com.vondear.rxtool.view.RxToast.normal(bean.errorMessage);
            return;
        }
        // On success the first entry of result holds the uploaded file's details, including the id
        // used when sending.
        setUploadResult(type, bean.result.get(0), index);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int offset, int type) {
        // Each progress update clears any earlier error flag, turns the progress display on and
        // stores the current and total sizes on the item.
        int index = currentIndex(offset);
        if (index < 0) {
            return;
        }
        PhotoBean bean = adapter.getItemData(index);
        bean.currentSize = current;
        bean.totalSize = total;
        bean.isUploadError = false;
        bean.isShowProgress = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(boolean toast, String errorMsg) {
        flLoading.setVisibility(View.GONE);
        // The loading view is hidden on every failure; a message is shown only when toast is set.
        if (toast) {
            com.vondear.rxtool.view.RxToast.normal(errorMsg);
        }
    }

    @Override
    public void onStartLoad() {
        // The overlay stays visible until onSuccess or onFailed hides it.
        flLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object data) {
        // This is the LoadCallback success for posting the comment; the other onSuccess, taking a
        // JSON string and an offset, is the upload callback.
        handleCommentSuccess((AddCommentSuccessBean) data);
    }
}
