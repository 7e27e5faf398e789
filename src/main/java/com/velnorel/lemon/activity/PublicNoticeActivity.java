/*
 * Composes a group notice: a title, body text with emoji, and up to nine pictures, each uploaded
 * as soon as it is added. Every picture gets an upload key from nextUploadKey; uploadBeans maps
 * the key to its PhotoBean and uploadTasks to its NoticeFileUploadPresenter, and UploadManager
 * reports progress, success and failure back with that key in the position argument. Successful
 * uploads add their fileid to fileIds, and the header's publish button joins them into the remark
 * sent by NoticeSendPresenter, whose onResult posts a sticky NoticeListRefresh and finishes. The
 * grid keeps a "pick_photo" add tile after the pictures; picking goes through a storage permission
 * check with request code 10 and the Matisse picker with request code 1.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.NoticeListRefresh;
import com.velnorel.lemon.bean.PostGroupPicBean;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.presenter.NoticeFileUploadPresenter;
import com.velnorel.lemon.presenter.NoticeSendPresenter;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.view.DragGridView;
import com.velnorel.lemon.widget.PublishNoticeKeyBorad;
import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.views.HeaderView;
import com.sj.emoji.EmojiBean;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.adapter.SelectedPhotoeAdapter;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.model.BaseViewModel;
import jiguang.chat.utils.EmoticonUtils;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.ImageEngine;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.utils.UploadManager;
import jiguang.chat.utils.keyboard.callback.ItemSelectListener;
import jiguang.chat.view.FlikerProgressBar;

import org.greenrobot.eventbus.EventBus;

public class PublicNoticeActivity extends BaseActivity implements View.OnClickListener, NoticeSendPresenter.NoticeCallback,
        DragGridView.OnChanageListener, SelectedPhotoeAdapter.OnContentViewClickedListener, SelectedPhotoeAdapter.OnErrorResendClicked, SelectedPhotoeAdapter.OnRemovePicClicked, BaseViewModel {


    /**
     * 输入控件
     */
    @BindView(R.id.ek_bar)
    PublishNoticeKeyBorad ekBar;
    /**
     * Pictures in display order, followed by the "pick_photo" add tile once pictures have been
     * added.
     */
    private List<PhotoBean> photoBeans = new ArrayList<>();
    private SelectedPhotoeAdapter photoAdapter;
    /**
     * From the "arguments_three" extra; passed to both the upload and the send presenters.
     */
    private boolean isWorkgroup;
    private String groupId;
    private NoticeSendPresenter publishPresenter;
    /**
     * 图片控件
     */
    private DragGridView dragGridView;
    /**
     * 还能选择的图片数量
     */
    private int remainingPicCount = 9;
    /**
     * header
     */
    @BindView(R.id.header_view)
    HeaderView mHeadView;
    /**
     * 上传任务manager
     */
    private UploadManager uploadManager;
    /**
     * 权限帮助类
     */
    private PermissionChecker permissionHelper;
    /**
     * From the "isHidePicToggle" extra; together with an img_list it makes the first listed image
     * a preselected upload and hides the select button.
     */
    private boolean hidePicToggle;
    /**
     * 上传任务
     */
    private Map<Integer, NoticeFileUploadPresenter> uploadTasks = new HashMap<>();
    /**
     * Picture and file id of each upload key; keys come from nextUploadKey and are not reused.
     */
    private Map<Integer, PhotoBean> uploadBeans = new HashMap<>();
    private Map<Integer, String> uploadFileIds = new HashMap<>();
    private int nextUploadKey;
    private String tag = getClass().getSimpleName();
    @BindView(R.id.flikerbar)
    FlikerProgressBar flikerbar;
    /**
     * Fileids of uploads that succeeded, in the order they finished rather than grid order;
     * removing a picture drops its id here.
     */
    private List<String> fileIds = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_public_notice);
        unbinder = ButterKnife.bind(this);
        // initArguments runs first so groupId, isWorkgroup and uploadManager are set before
        // initViews may start an upload.
        initArguments();
        initViews();
    }

    private void initArguments() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("arguments_one");
        uploadManager = new UploadManager();
        isWorkgroup = intent.getBooleanExtra("arguments_three", false);
    }

    private void initViews() {
        ArrayList<String> imgList = getIntent().getStringArrayListExtra("img_list");
        hidePicToggle = getIntent().getBooleanExtra("isHidePicToggle", false);
        mHeadView = (HeaderView) findViewById(R.id.header_view);
        mHeadView.setText(R.id.header_title, "发送通知").setVisible(R.id.header_right_txt_btn, View.VISIBLE)
                .setText(R.id.header_right_txt_btn, "发表")
                .setOnClickListener(R.id.header_left_btn, v -> finish()).setOnClickListener(R.id.header_right_txt_btn, v -> {
                    // Joins fileIds with commas and no trailing one: [a, b, c] gives "a,b,c", and
                    // no finished uploads give an empty remark. Uploads still running at this
                    // moment add nothing.
                    String remark = "";
                    for (int i = 0; i < fileIds.size(); i++) {
                        remark = remark + (i != fileIds.size() - 1 ? fileIds.get(i) + "," : fileIds.get(i));
                    }
                    // The presenter is made on the first publish and reused, so its callback is
                    // set once.
                    if (publishPresenter == null) {
                        publishPresenter = new NoticeSendPresenter(PublicNoticeActivity.this, isWorkgroup);
                        publishPresenter.setCallback(this);
                    }
                    String content = ekBar.getmEtContent().getText().toString();
                    String title = ekBar.getmEtTitle().getText().toString();
                    // The title is checked before the content, so with both empty only the title
                    // warning shows.
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.showToast(this, "标题不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast(this, "内容不能为空");
                        return;
                    }
                    publishPresenter.setGroupId(groupId);
                    publishPresenter.setContent(content);
                    publishPresenter.setTitle(title);
                    publishPresenter.setRemark(remark);
                    publishPresenter.sendNotice();
                }
        );
        // 表情选择监听器
        ItemSelectListener listener = new ItemSelectListener() {
            @Override
            public void onItemSelected(Object value, int position, boolean isDeleteBtn) {
                // Emoji go into whichever edit field ekBar reports as current.
                EditText curEdit = ekBar.getmCurrentEdtView();
                if (isDeleteBtn) { // 如果点击了表情删除图标
                    EmoticonUtils.deleteEmoticon(curEdit);
                } else {
                    // 如果点击了表情,则添加到输入框中
                    if (value instanceof EmojiBean) {
                        EmojiBean emoji = (EmojiBean) value;
                        // 获取当前光标位置,在指定位置上添加表情图片文本
                        int startPos = curEdit.getSelectionStart();
                        curEdit.getText().insert(startPos, emoji.emoji);
                    }
                }
            }
        };
        // The preselected image goes to index 0 with the add tile after it, and takes one slot of
        // the picker limit.
        if (hidePicToggle && imgList != null) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setFromServer(false);
            photoBean.setPath(imgList.get(0));
            photoBeans.add(photoBean);
            remainingPicCount--;
            PhotoBean pickPhotoBean = new PhotoBean();
            pickPhotoBean.setPath("pick_photo");
            photoBeans.add(pickPhotoBean);
            ekBar.getmSelectPics().setVisibility(View.GONE);
            // This upload follows the same keyed path as addPhotos, so its callbacks, resend and
            // removal work the same way.
            NoticeFileUploadPresenter uploader = new NoticeFileUploadPresenter(this, isWorkgroup);
            Bitmap bitmap = null;
            try {
                // If decoding throws or returns null, the original file is uploaded as is;
                // otherwise the decoded bitmap is saved through ImageUtils.saveBitmap and that
                // file is uploaded.
                bitmap = ImageUtils.decodeBitmap(imgList.get(0), 2560);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                uploader.setFile(new File(imgList.get(0)));
            } else {
                uploader.setFile(ImageUtils.saveBitmap(bitmap, imgList.get(0)));
            }
            int key = nextUploadKey++;
            // The key is mapped to its picture before the upload starts, so even an early callback
            // can find it.
            uploadBeans.put(key, photoBean);
            uploadManager.upload(uploader, PublicNoticeActivity.this, key);
            uploadTasks.put(key, uploader);
        }
        ekBar.setAdapter(EmoticonUtils.getEmoticonAdapter(this, listener));
        photoAdapter = new SelectedPhotoeAdapter(this, photoBeans, false);
        photoAdapter.setOnErrorResendClicked(this);
        dragGridView = ekBar.getGvPhotoes();
        dragGridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.m5dp));
        dragGridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.m5dp));
        dragGridView.setAdapter(photoAdapter);
        dragGridView.setOnChangeListener(this);
        photoAdapter.setOnContentViewClickedListener(this);
        photoAdapter.setOnRemovePicClicked(this);
        // Only the select-pictures button routes to onClick, which goes through the permission
        // check.
        ekBar.getmSelectPics().setOnClickListener(this);

    }

    /**
     * A tap on the add tile opens the picker unless the list holds more than nine entries: nine
     * pictures plus the tile make ten and show the limit toast. A tap on a picture opens
     * PhotoViewActivity with the whole list, tile included, which that screen strips; since the
     * tile sits after the pictures, the tapped index still points at the same picture there.
     */
    @Override
    public void OnContentViewClickedListener(int position, ViewGroup parent, View convertView) {
        if (photoBeans.get(position).getPath().equals("pick_photo")) {
            if (photoBeans.size() > 9) {
                ToastUtils.showToast(this, "配图不能超过9张");
                return;
            }
            openPhotoPicker();
        } else {
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putExtra("path", (Serializable) photoBeans);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Below Android M or with storage granted, the picker opens at once; otherwise permission is
     * requested with code 10, and onRequestPermissionsResult opens the picker only on a full
     * grant.
     */
    protected void checkPermissionThenPick() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission(PermissionConstants.STORAGE_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PermissionConstants.STORAGE_PERMISSIONS, 10);
        } else {
            openPhotoPicker();
        }
    }

    /**
     * A null response or a false sign shows a failure toast and keeps the screen open for another
     * try. On success the sticky event also reaches a notice list that subscribes later, and
     * result code 1 is returned with the launch intent.
     */
    @Override
    public void onResult(BaseResponse response) {
        if (response == null || !response.sign) {
            ToastUtils.showToast(this, "发布消息失败");
            return;
        }
        if (response.sign) {
            EventBus.getDefault().postSticky(new NoticeListRefresh());
            setResult(1, getIntent());
            finish();
        }
    }

    /**
     * Frees one picker slot and finds the picture's upload key by identity. If that upload
     * succeeded, its fileid leaves both uploadFileIds and fileIds; if not, uploadFileIds.remove
     * gives null and fileIds is unchanged. Dropping the key from uploadBeans makes later callbacks
     * for this upload find no picture and return early.
     */
    @Override
    public void oRemovePicClicked(View parent, int position) {
        remainingPicCount++;
        int key = keyOf(photoAdapter.list.get(position));
        fileIds.remove(uploadFileIds.remove(key));
        uploadBeans.remove(key);
        photoAdapter.list.remove(position);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Code 1 is the Matisse request from openPhotoPicker. Picking 3 with 9 remaining
            // leaves 6; the count is lowered only while it is above zero.
            case 1:
                List<String> results = com.zhihu.matisse.Matisse.obtainPathResult(data);
                if (results != null && remainingPicCount > 0) {
                    remainingPicCount -= results.size();
                }
                boolean isContainPickBtn = false;
                for (PhotoBean photoBean : photoBeans) {
                    if (photoBean.getPath().equals("pick_photo")) {
                        isContainPickBtn = true;
                        break;
                    }
                }
                // When the add tile exists, new pictures go before it, so each one's index is the
                // size minus 2; otherwise it is the size minus 1. addPhotos places each one there.
                int endIndex = isContainPickBtn ? 2 : 1;
                addPhotos(results, endIndex);
                // The add tile is appended only when the list had none, which puts it last, after
                // the new pictures.
                if (!isContainPickBtn) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setPath("pick_photo");
                    photoBeans.add(photoBean);
                }
                photoAdapter.bindData(photoBeans);
                // After a pick the separate select button is hidden, so further picks go through
                // the add tile.
                ekBar.getmSelectPics().setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Worked example: with [A, tile] and endIdx 2, a new picture B goes to index 2 + 1 - 2 = 1,
     * giving [A, B, tile]; with [A] and endIdx 1 it goes to index 1 + 1 - 1 = 1, giving [A, B].
     * Each picture is inserted and its upload started before the next one is handled.
     */
    private void addPhotos(List<String> paths, int endIdx) {
        for (String path : paths) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPath(path);
            photoBean.setFromServer(false);
            // With the add tile last, inserting at size-1 places each picture just before it.
            // Without the tile, each picture is appended.
            photoBeans.add(photoBeans.size() + 1 - endIdx, photoBean);
            Bitmap bitmap = null;
            try {
                // A picture that cannot be decoded is uploaded from its original path instead of a
                // re-saved copy.
                bitmap = ImageUtils.decodeBitmap(path, 2560);
            } catch (IOException e) {
                e.printStackTrace();
            }
            NoticeFileUploadPresenter uploader = new NoticeFileUploadPresenter(this, isWorkgroup);
            if (bitmap == null) {
                uploader.setFile(new File(path));
            } else {
                uploader.setFile(ImageUtils.saveBitmap(bitmap, path));
            }
            // Each upload gets a new key that maps back to its picture, so callbacks and resends
            // find the picture wherever it has moved.
            int key = nextUploadKey++;
            uploadBeans.put(key, photoBean);
            uploadTasks.put(key, uploader);
            uploadManager.upload(uploader, PublicNoticeActivity.this, key);
        }
    }

    /**
     * Compares by reference, so two pictures with the same path keep separate keys. Returns -1 for
     * a bean with no upload, such as the add tile or a removed picture; keys start at 0, so -1
     * never matches one.
     */
    private int keyOf(PhotoBean bean) {
        for (Map.Entry<Integer, PhotoBean> entry : uploadBeans.entrySet()) {
            if (entry.getValue() == bean) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Swaps the dragged picture with the one at the target index. A negative target, the same
     * index, a target that is the add tile, or a source whose path ends with "pick_photo" is
     * ignored, which keeps the tile out of swaps. Upload state follows the beans rather than their
     * indices, so swapping does not confuse later callbacks.
     */
    @Override
    public void onChange(int from, int to) {
        if (to < 0) return;
        PhotoBean toBean = photoAdapter.list.get(to);
        PhotoBean fromBean = photoAdapter.list.get(from);
        if (to < 0 || toBean.getPath().equals("pick_photo") || fromBean.getPath().endsWith("pick_photo")) {
            return;
        }
        if (from == to) return;
        PhotoBean temp = photoAdapter.list.get(from);
        photoAdapter.list.set(from, toBean);
        photoAdapter.list.set(to, temp);
        photoAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_pics:
                checkPermissionThenPick();
                break;
        }
    }

    /**
     * Caps the selection at remainingPicCount and allows camera capture through the app's
     * "<package>.fileprovider" authority. Only JPEG and PNG are offered, and the result returns to
     * onActivityResult with request code 1.
     */
    private void openPhotoPicker() {
        com.zhihu.matisse.Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .capture(true)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true,
                        getPackageName() + ".fileprovider"))
                .maxSelectable(remainingPicCount)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.m100dp))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new ImageEngine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (uploadManager != null) {
            uploadManager.release();
        }
    }

    @Override
    public void onErrorResendClicked(View view, int position) {
        // Resends the uploader stored for the tile's picture under its upload key and clears the
        // tile's error mark.
        if (uploadTasks.isEmpty()) return;
        int key = keyOf(photoAdapter.list.get(position));
        NoticeFileUploadPresenter uploader = uploadTasks.get(key);
        uploadManager.upload(uploader, PublicNoticeActivity.this, key);
        // The flag is cleared at once, before the resend reports back; onFailure sets it again if
        // this attempt fails.
        photoAdapter.list.get(position).isUploadError = false;
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * The position argument is the upload key, not a grid index. An unknown or removed key is
     * ignored; otherwise the tile shows its error mark, from which onErrorResendClicked can
     * resend.
     */
    @Override
    public void onFailure(Exception exception, String errorMsg, int position) {
        PhotoBean photoBean = uploadBeans.get(position);
        if (photoBean == null) return;
        photoBean.isUploadError = true;
        photoBean.isShowProgress = false;
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Maps the key to its picture, then to that picture's current grid index, and updates that
     * row's progress bar; removed pictures give index -1 and are skipped. The bar shows only while
     * uploading and hides when total is negative. For example, 512 of 2048 gives 512 / 2048 × 100
     * = 25.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading, int position) {
        int index = photoAdapter.list.indexOf(uploadBeans.get(position));
        if (index < 0) return;
        SelectedPhotoeAdapter.ViewHolder holder = photoAdapter.getHolders().get(index);
        if (holder != null) {
            if (holder.item_progress != null) {
                holder.item_progress.setVisibility(isUploading ? View.VISIBLE : View.GONE);
                if (total < 0) {
                    holder.item_progress.setVisibility(View.GONE);
                }
                holder.item_progress.setMax(100);
                int percent = (int) (((float) current) / (float) total * 100);
                holder.item_progress.setProgress(percent);
            }
        }
    }

    /**
     * Only request code 10 is handled, and a denial does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                openPhotoPicker();
            }
        }
    }

    /**
     * Progress and error flags are reset before parsing, so a nonzero result leaves the tile
     * clean. The fileid is also stored under its key, which lets oRemovePicClicked drop it later.
     */
    @Override
    public void onSuccess(String responseInfo, int position) {
        PhotoBean photoBean = uploadBeans.get(position);
        if (photoBean == null) return;
        photoBean.isShowProgress = false;
        photoBean.isUploadError = false;
        // The fileid is recorded only when the result is not 0; a result of 0 shows the tile as
        // failed.
        PostGroupPicBean response = GsonUtils.fromJson(responseInfo, PostGroupPicBean.class);
        if (response.result == 0) {
            photoBean.isUploadError = true;
            photoBean.isShowProgress = false;
        } else {
            fileIds.add(response.fileid);
            uploadFileIds.put(position, response.fileid);
        }
        photoAdapter.notifyDataSetChanged();
    }

}
