/*
 * Edits an existing group notice. readIntent fills the title, content and server images from the
 * intent's notice. Newly picked images are decoded, uploaded one by one through UploadManager, and
 * shown as tiles in selectedPhotos, a list shared with SelectedPhotoeAdapter. A "pick_photo"
 * placeholder tile sits last and reopens the picker. uploadTasks keys each upload by its list
 * slot, so drag swaps and resends find it. fileIds gathers server ids that the publish button
 * joins into the remark for GroupNoticeUpdatePresenter. A successful edit posts a sticky
 * RefreshNoticeItem and finishes after one second.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.bean.PostGroupPicBean;
import com.velnorel.lemon.bean.RefreshNoticeItem;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.presenter.GroupNoticeUpdatePresenter;
import com.velnorel.lemon.presenter.NoticeFileUploadPresenter;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.view.DragGridView;
import com.velnorel.lemon.widget.PublishNoticeKeyBorad;
import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.views.HeaderView;
import com.sj.emoji.EmojiBean;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.adapter.SelectedPhotoeAdapter;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.model.BaseViewModel;
import jiguang.chat.utils.ImageEngine;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.EmoticonUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.utils.UploadManager;
import jiguang.chat.utils.keyboard.callback.ItemSelectListener;
import jiguang.chat.view.FlikerProgressBar;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class EditNoticeActivity extends BaseActivity implements View.OnClickListener, GroupNoticeUpdatePresenter.NoticeUpdateCallback, DragGridView.OnChanageListener,
        SelectedPhotoeAdapter.OnContentViewClickedListener, SelectedPhotoeAdapter.OnErrorResendClicked, SelectedPhotoeAdapter.OnRemovePicClicked, BaseViewModel {
    private Unbinder unbinder;
    @BindView(R.id.ek_bar)
    PublishNoticeKeyBorad ekBar;
    @BindView(R.id.header_view)
    HeaderView mHeadView;
    @BindView(R.id.flikerbar)
    FlikerProgressBar flikerbar;
    private String firstArgument;
    private GroupNoticeBean.DataBean editingNotice;
    private GroupNoticeUpdatePresenter publisher;
    private List<PhotoBean> selectedPhotos = new ArrayList<>();
    private String className = getClass().getSimpleName();
    private UploadManager uploader;
    /**
     * Keys are list slots, not photos. onChange swaps keys when tiles swap so that
     * onErrorResendClicked(position) resubmits the task of the tile at that slot.
     */
    private Map<Integer, NoticeFileUploadPresenter> uploadTasks = new HashMap<>();
    /**
     * Caps how many images the picker may return. It drops by each selection's size and rises by
     * one for each removed tile.
     */
    private int remainingPhotos = 9;
    /**
     * Server ids: existing image ids come from readIntent, and onSuccess appends ids as uploads
     * succeed.
     */
    private List<String> fileIds = new ArrayList<>();
    /**
     * Keyed by object identity, so each tile maps to its own id even when two tiles have the same
     * path. oRemovePicClicked uses it to find which id to drop from fileIds.
     */
    private Map<PhotoBean, String> photoFileIds = new IdentityHashMap<>();
    private SelectedPhotoeAdapter photoAdapter;
    private DragGridView dragGrid;
    private boolean isWorkgroup;
    private int itemPosition;
    private PermissionChecker permissionHelper;
    /**
     * Posts a delayed finish after a successful edit. onDestroy clears its pending messages so it
     * cannot act after destruction.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    /**
     * Must run after ButterKnife.bind, because it writes into ekBar, and before initViews, so the
     * adapter starts with the server tiles.
     */
    private void readIntent() {
        Intent intent = getIntent();
        firstArgument = intent.getStringExtra("arguments_one");
        itemPosition = intent.getIntExtra("arguments_four", 0);
        editingNotice = (GroupNoticeBean.DataBean) intent.getSerializableExtra("arguments_two");
        uploader = new UploadManager();
        isWorkgroup = intent.getBooleanExtra("arguments_three", false);
        if (editingNotice != null) {
            ekBar.getmEtTitle().setText(editingNotice.title);
            ekBar.getmEtContent().setText(editingNotice.content);
            // When editingNotice is present, imgs must be non-null. The placeholder tile is added
            // and the select button hidden only when the notice has images.
            if (!editingNotice.imgs.isEmpty()) {
                for (GroupNoticeBean.DataBean.ImgsBean imgsBean : editingNotice.imgs) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setPath(imgsBean.suburl);
                    photoBean.setFromServer(true);
                    selectedPhotos.add(photoBean);
                    // Server images count as already uploaded, so their ids go straight into
                    // fileIds and photoFileIds for publishing and removal.
                    fileIds.add(imgsBean.id);
                    photoFileIds.put(photoBean, imgsBean.id);
                }
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPath("pick_photo");
                selectedPhotos.add(photoBean);
                ekBar.getmSelectPics().setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each image goes just before the placeholder when one exists (lastIndex 2), otherwise at the
     * end, and its slot is max(size - lastIndex, 0) after insertion. Example: [A, B, pick] plus C
     * gives [A, B, C, pick], and 4 - 2
     * = 2, C's index. With [] and lastIndex 1: [C], and 1 - 1 = 0. The slot always equals the
     * image's list index.
     */
    private void uploadPhotos(List<String> images, int lastIndex) {
        for (String url : images) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPath(url);
            photoBean.setFromServer(false);
            selectedPhotos.add(selectedPhotos.size() - (lastIndex - 1), photoBean);
            Bitmap bitmap = null;
            try {
                // If decoding throws or returns null, the raw file at url is uploaded instead of a
                // re-saved bitmap.
                bitmap = ImageUtils.decodeBitmap(url, 2560);
            } catch (IOException e) {
                e.printStackTrace();
            }
            NoticeFileUploadPresenter uploadTask = new NoticeFileUploadPresenter(this, isWorkgroup);
            if (bitmap == null) {
                uploadTask.setFile(new File(url));
            } else {
                uploadTask.setFile(ImageUtils.saveBitmap(bitmap, url));
            }
            // The slot comes back as position in onLoading, onSuccess and onFailure, and keys
            // uploadTasks for resending.
            uploader.upload(uploadTask, this, selectedPhotos.size() - lastIndex < 0 ? 0 : selectedPhotos.size() - lastIndex);
            int startPostion = selectedPhotos.size() - lastIndex < 0 ? 0 : selectedPhotos.size() - lastIndex;
            uploadTasks.put(startPostion, uploadTask);
        }
    }

    private void initViews() {

        // Reassigns the field the binding already set, from the same header_view id.
        mHeadView = findViewById(R.id.header_view);
        mHeadView.setText(R.id.header_title, "发送通知")
                .setVisible(R.id.header_right_txt_btn, View.VISIBLE)
                .setText(R.id.header_right_txt_btn, "发表")
                .setOnClickListener(R.id.header_left_btn, v -> finish())
                .setOnClickListener(R.id.header_right_txt_btn, v -> {
                    // Joins ids with commas and no trailing comma, e.g. ["a","b","c"] gives
                    // "a,b,c". It stays empty when no image has an id.
                    String remark = "";
                    //当有配图时，上传所有配图的id
                    for (int i = 0; i < fileIds.size(); i++) {
                        remark = remark + (i == fileIds.size() - 1 ? fileIds.get(i) : fileIds.get(i) + ",");
                    }
                    if (publisher == null) {
                        publisher = new GroupNoticeUpdatePresenter(this, isWorkgroup);
                        publisher.setCallback(this);
                    }
                    String content = ekBar.getmEtContent().getText().toString();
                    String title = ekBar.getmEtTitle().getText().toString();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtils.show(this, "标题不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(this, "内容不能为空");
                        return;
                    }
                    // Publishing dereferences editingNotice, so it depends on the intent having
                    // supplied a notice. The group id is chosen by isWorkgroup.
                    publisher.setId(editingNotice.id);
                    publisher.setContent(content);
                    publisher.setTitle(title);
                    publisher.setRemark(remark);
                    publisher.setGroupId(isWorkgroup ? editingNotice.workgroupid : editingNotice.classgroupid);
                    publisher.updateNotice();
                });


        // The delete key removes the emoticon before the cursor in the focused field. An EmojiBean
        // is inserted at the selection start.
        ItemSelectListener listener = new ItemSelectListener() {
            @Override
            public void onItemSelected(Object model, int position, boolean isDeleteImg) {
                EditText editTextView = ekBar.getmCurrentEdtView();
                if (isDeleteImg) {
                    EmoticonUtils.deleteEmoticon(editTextView);
                } else if (model instanceof EmojiBean) {
                    EmojiBean emoticonBean = (EmojiBean) model;
                    int selection = editTextView.getSelectionStart();
                    editTextView.getText().insert(selection, emoticonBean.emoji);
                }
            }
        };
        ekBar.setAdapter(EmoticonUtils.getEmoticonAdapter(this, listener));
        // The adapter is built over selectedPhotos itself, so adapter.list and selectedPhotos are
        // used interchangeably below.
        photoAdapter = new SelectedPhotoeAdapter(this, selectedPhotos, false);
        photoAdapter.setOnErrorResendClicked(this);
        dragGrid = ekBar.getGvPhotoes();
        dragGrid.setAdapter(photoAdapter);
        dragGrid.setOnChangeListener(this);
        dragGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.m5dp));
        dragGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.m5dp));
        photoAdapter.setOnRemovePicClicked(this);
        ekBar.getmSelectPics().setOnClickListener(this);
    }

    /**
     * Request code 1 is what onActivityResult matches. maxSelectable follows remainingPhotos, so
     * picks stay within the count left.
     */
    private void openPhotoPicker() {
        // 选择 JPEG / PNG 图片
        Matisse
                .from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(remainingPhotos)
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
    public void OnContentViewClickedListener(int position, ViewGroup parent, View view) {
        if (selectedPhotos.get(position).getPath().equals("pick_photo")) {
            // The size includes the placeholder, so 9 images plus the placeholder (size 10) block
            // further picking.
            if (selectedPhotos.size() > 9) {
                ToastUtils.show(this, "配图不能超过9张");
                return;
            }
            requestPhotoPermission();
        } else {
            // Any other tile opens the full tile list at the tapped position.
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putExtra("path", (Serializable) selectedPhotos);
            intent.putExtra("position", position);
            startActivity(intent);
        }


    }

    @Override
    public void onNoticeUpdated(GroupNoticeBean noticesBean) {
        // A null reply and a reply with sign false are both reported as an edit failure.
        if (noticesBean == null) {
            ToastUtils.show(this, "编辑失败");
            return;
        } else if (!noticesBean.sign) {
            ToastUtils.show(this, "编辑失败");
            return;
        } else {
            com.vondear.rxtool.view.RxToast.warning(this, "编辑成功").show();
            RefreshNoticeItem refreshNoticeItem = new RefreshNoticeItem();
            refreshNoticeItem.data = noticesBean;
            // itemPosition comes from the "arguments_four" extra. It lets the receiver of the
            // sticky event know which list row to refresh.
            refreshNoticeItem.position = itemPosition;
            EventBus.getDefault().postSticky(refreshNoticeItem);
            finishHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void oRemovePicClicked(View parent, int position) {
        // A tile with no recorded id, such as one still uploading or one that failed, returns null
        // from photoFileIds, and nothing matching is taken from fileIds.
        remainingPhotos++;
        fileIds.remove(photoFileIds.remove(photoAdapter.list.get(position)));
        photoAdapter.list.remove(position);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker delivers no data, so nothing changes.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected != null && remainingPhotos > 0) {
                remainingPhotos -= selected.size();
            }
            boolean existPickPhoto = false;
            for (PhotoBean bean : selectedPhotos) {
                if (bean.getPath().equals("pick_photo")) {
                    existPickPhoto = true;
                    break;
                }
            }
            // lastIndex 2 inserts each image before the existing placeholder. lastIndex 1 appends,
            // and the placeholder is added after the uploads start, so the slots already sent stay
            // valid.
            int startPosition = existPickPhoto ? 2 : 1;
            if(existPickPhoto){
                uploadPhotos(selected, startPosition);
            }else{
                uploadPhotos(selected, startPosition);
                PhotoBean pick = new PhotoBean();
                pick.setPath("pick_photo");
                selectedPhotos.add(pick);
            }
            photoAdapter.bindData(selectedPhotos);
            // Once any tile exists, the separate select button is hidden, and the placeholder tile
            // takes its role.
            ekBar.getmSelectPics().setVisibility(View.GONE);
        }
    }

    @Override
    public void onChange(int from, int to) {
        // A negative target means the drag ended off the grid. Drags onto or from the placeholder
        // are ignored so it stays last.
        if (to < 0) return;
        PhotoBean toBean = photoAdapter.list.get(to);
        PhotoBean fromBean = photoAdapter.list.get(from);
        if (toBean.getPath().equals("pick_photo") || fromBean.getPath().endsWith("pick_photo"))
            return;
        if (from == to) return;
        PhotoBean object = photoAdapter.list.get(from);
        photoAdapter.list.set(from, photoAdapter.list.get(to));
        photoAdapter.list.set(to, object);
        // Both tasks are removed before either is re-put, so the second put cannot be undone by a
        // later remove. Example: tasks at slots 0 and 2, dragging 0 to 2, gives task0 at 2 and
        // task2 at 0.
        NoticeFileUploadPresenter fromTask = uploadTasks.remove(from);
        NoticeFileUploadPresenter toTask = uploadTasks.remove(to);
        if (toTask != null) uploadTasks.put(from, toTask);
        if (fromTask != null) uploadTasks.put(to, fromTask);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_pics:
                requestPhotoPermission();
                break;
        }

    }

    /**
     * On Android M and above, any denied permission triggers a request with code 10.
     * onRequestPermissionsResult opens the picker only if all are granted. Older versions open the
     * picker directly.
     */
    private void requestPhotoPermission(){
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionHelper.hasDeniedPermission(PermissionConstants.PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PermissionConstants.PERMISSIONS, 10);
            } else {
                openPhotoPicker();
            }
        } else {
            openPhotoPicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_public_notice);
        unbinder = ButterKnife.bind(this);
        readIntent();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (finishHandler != null)
            finishHandler.removeCallbacksAndMessages(null);
        finishHandler = null;
        if (uploader != null) {
            uploader.release();
        }

    }

    @Override
    public void onErrorResendClicked(View parent, int position) {
        // Resubmits the task stored for that slot with the same slot. The tile's error flag is
        // cleared so it no longer shows as failed.
        if (uploadTasks.isEmpty()) return;
        NoticeFileUploadPresenter uploadTask = uploadTasks.get(position);
        uploader.upload(uploadTask, this, position);
        photoAdapter.list.get(position).isUploadError = false;
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Exception e, String errorMsg, int position) {
        // position is the slot from uploadPhotos, so it indexes the adapter list directly.
        PhotoBean bean = photoAdapter.list.get(position);
        bean.isUploadError = true;
        bean.isShowProgress = false;
        photoAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int position) {
        // The holder is looked up by the upload slot. A negative total hides the progress bar.
        // Otherwise progress is a percentage, e.g. 512 of 2048 bytes gives 25.
        SelectedPhotoeAdapter.ViewHolder viewHolder = photoAdapter.getHolders().get(position);
        viewHolder.item_progress.setVisibility(isUploading ? View.VISIBLE : View.GONE);
        if (total < 0) {
            viewHolder.item_progress.setVisibility(View.GONE);
        }
        viewHolder.item_progress.setMax(100);
        viewHolder.item_progress.setProgress((int) (current / (float) total * 100));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 10
                && PermissionUtils.isAllGranted(grantResults)) {
            openPhotoPicker();
        }
    }

    @Override
    public void onSuccess(String response, int position) {
        // Flags are reset first. A reply with result 0 then marks the tile failed again.
        PhotoBean bean = photoAdapter.list.get(position);
        bean.isShowProgress = false;
        bean.isUploadError = false;
        // The upload reply is parsed as JSON. result 0 marks the tile failed, and fileid is
        // appended only on success.
        PostGroupPicBean upload = GsonUtils.fromJson(response, PostGroupPicBean.class);
        if (upload.result == 0) {
            bean.isUploadError = true;
            bean.isShowProgress = false;
        } else {
            fileIds.add(upload.fileid);
            photoFileIds.put(bean, upload.fileid);
        }
        photoAdapter.notifyDataSetChanged();
    }
}
