/*
 * Manages a group photo album of up to twelve pictures. Server pictures passed in the intent fill
 * a grid, followed by a "pick_photo" tile that opens the Matisse picker after a permission check.
 * Each picked file is inserted just before that tile. It is uploaded through UploadManager with
 * its grid position as key, and on success it is registered with the group through
 * GroupHeadUpdater. Tapping a picture shows it large and records selectedIndex and selectedPath,
 * which the delete, set-as-group-picture and full-screen preview actions read. Upload callbacks,
 * resends and uploadTasks all address pictures by grid position, so a removal has to re-key the
 * stored tasks.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GroupBannerListBean;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.bean.PostGroupPicBean;
import com.velnorel.lemon.bean.UpdateGroupHeader;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.presenter.GroupBannerUpdater;
import com.velnorel.lemon.presenter.GroupHeadDeletePresenter;
import com.velnorel.lemon.presenter.GroupHeadUpdater;
import com.velnorel.lemon.presenter.GroupHeaderUploadPresenter;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.views.HeaderView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.adapter.SelectedPhotoeAdapter;
import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.model.BaseViewModel;
import jiguang.chat.utils.ImageEngine;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.utils.UploadManager;
import jiguang.chat.view.MyGridView;

import org.greenrobot.eventbus.EventBus;

public class GroupAlbumActivity extends BaseActivity implements GroupHeadDeletePresenter.GroupHeadCallback,
        GroupHeadUpdater.HeadUpdateListener,
        GroupBannerUpdater.BannerUpdateListener,
        SelectedPhotoeAdapter.OnContentViewClickedListener,
        SelectedPhotoeAdapter.OnErrorResendClicked,BaseViewModel {

    @BindView(R.id.group_pic)
    ImageView groupPic;
    @BindView(R.id.gv_group_pic)
    MyGridView gvGroupPic;

    /**
     * Server pictures from extra "arguments_one"; when it is null the album starts with only the
     * pick tile.
     */
    private List<GroupBannerListBean.DataBean> bannerList;
    @BindView(R.id.header_view)
    HeaderView headerView;

    private SelectedPhotoeAdapter photoAdapter;

    private Unbinder unbinder;

    private List<PhotoBean> photoBeans = new ArrayList<>();

    /**
     * -1 means nothing is selected yet. After a removal it returns to -1.
     */
    private int selectedIndex = -1;

    /**
     * The tile highlighted in main_color; it is reset to white when another tile is tapped.
     */
    private View selectedView;

    /**
     * Path of the tapped picture, either local or server. It is null until the first tap and again
     * after a removal, which disables set-picture and preview.
     */
    private String selectedPath;

    /**
     * Captured when set-picture is pressed, so the later success callback can report whether
     * selectedPath is a local file.
     */
    private boolean isFromServer;

    /**
     * Free slots out of twelve. It caps how many pictures the picker allows and blocks the pick
     * tile at zero.
     */
    private int remainingSlots = 12;

    private String groupId;

    /**
     * Created on the first upload success and reused for every later one.
     */
    private GroupHeadUpdater uploadPresenter;

    private GroupHeadDeletePresenter deletePresenter;

    private UploadManager uploadManager;

    private GroupBannerUpdater headerPresenter;

    private PermissionChecker permissionHelper;

    private boolean isWorkGroup;

    private  long argumentLong;
    private String className = getClass().getSimpleName();

    /**
     * Upload presenters keyed by grid position, so a failed upload can be resent from its tile.
     */
    private Map<Integer, GroupHeaderUploadPresenter> uploadTasks = new HashMap<>();

    /**
     * Reads the intent extras and turns each banner into a PhotoBean marked as already on the
     * server. Its path and server path both come from the work-group head or the class-group head,
     * depending on isWorkGroup. Must run before initViews so the pick tile ends up after these
     * pictures.
     */
    private void loadArguments() {
        bannerList = (List<GroupBannerListBean.DataBean>) getIntent().getSerializableExtra("arguments_one");
        groupId = getIntent().getStringExtra("arguments_two");
        isWorkGroup = getIntent().getBooleanExtra("arguments_three", false);
        argumentLong=getIntent().getLongExtra("arguments_four",-1L);
        uploadManager = new UploadManager();

        if(bannerList==null) return;
        for (GroupBannerListBean.DataBean dataBean : bannerList) {
            PhotoBean photoBean = new PhotoBean();

            photoBean.setPath(isWorkGroup?dataBean.workgrouphead:dataBean.chassgrouphead);
            photoBean.setServerPath(isWorkGroup?dataBean.workgrouphead:dataBean.chassgrouphead);
            photoBean.setFromServer(true);
            photoBean.setId(dataBean.id);
            photoBeans.add(photoBean);
        }

        // Example: three banners leave 12 - 3 = 9 slots for the picker.
        adjustRemainingSlots(false, bannerList.size());
    }

    /**
     * 计算该群组剩余图片数
     *
     * @param isAdd 是否增加
     * @param size  增加或减少的个数
     */
    private void adjustRemainingSlots(boolean isAdd, int size) {
        // Increases are not capped at twelve.
        if (isAdd) {
            remainingSlots += size;
        } else {
            // Decreases clamp at zero. Example: 2 slots left and 5 picked gives 2 - 5 = -3, which
            // is stored as 0.
            if (remainingSlots <= 0) {
                return;
            }
            remainingSlots -= size;
            if (remainingSlots < 0) {
                remainingSlots = 0;
            }
        }
    }

    /**
     * Appends the "pick_photo" sentinel last, so local pictures are later inserted at size - 1,
     * just before it. The header's back button leaves the same way as the back key, returning the
     * selected path.
     */
    private void initViews() {

        PhotoBean pathBean = new PhotoBean();
        pathBean.setPath("pick_photo");
        pathBean.setFromServer(false);

        photoBeans.add(pathBean);

        photoAdapter = new SelectedPhotoeAdapter(this, photoBeans, true);
        photoAdapter.setOnErrorResendClicked(this);
        gvGroupPic.setAdapter(photoAdapter);
        photoAdapter.setOnContentViewClickedListener(this);

        headerView.setText(R.id.header_title, "群相册")
                .setOnClickListener(R.id.header_left_btn, view -> GroupAlbumActivity.this.finishWithResult());
    }

    /**
     * Reuses the launching intent, so its other extras return too. The selected path goes back
     * under "arguments_two" with result code 1, and it is null when nothing is selected.
     */
    private void finishWithResult() {
        Intent intent = getIntent();

        intent.putExtra("arguments_two", selectedPath);

        setResult(1, intent);
        finish();

    }

    /**
     * Runs after a server delete succeeds, or at once for a local picture. It frees one slot and
     * resets the large picture to the default image. It needs selectedIndex to point at a real
     * picture.
     */
    private void clearSelectedPic() {
        adjustRemainingSlots(true, 1);
        groupPic.setImageResource(R.drawable.grouphead_defaultbg);
        photoAdapter.list.remove(selectedIndex);
        // Uploads after the removed picture move down one place with their pictures, so their
        // callbacks and resends still find them.
        Map<Integer, GroupHeaderUploadPresenter> shifted = new HashMap<>();
        for (Map.Entry<Integer, GroupHeaderUploadPresenter> task : uploadTasks.entrySet()) {
            if (task.getKey() == selectedIndex) continue;
            // Example: removing index 2 drops the task at 2, keeps the tasks at 0 and 1, and moves
            // 3 and 4 to 2 and 3, updating each presenter's own position as well.
            int position = task.getKey() > selectedIndex ? task.getKey() - 1 : task.getKey();
            task.getValue().setPosition(position);
            shifted.put(position, task.getValue());
        }
        uploadTasks = shifted;
        photoAdapter.notifyDataSetChanged();
        // Index -1 and a null path leave delete, set-picture and preview disabled until a new tap.
        selectedIndex = -1;
        selectedPath = null;
    }

    /**
     * 打开本地相册,选择图片
     */
    private void openPhotoPicker() {
        // Offers JPEG and PNG plus camera capture through the app's file provider, with at most
        // remainingSlots picks. The result comes back to onActivityResult with request code 1.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//设置需要展示的图片类型
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(remainingSlots)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.m100dp))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new ImageEngine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(1);
    }

    /**
     * On Android 6.0 and newer, if any permission in PermissionConstants.PERMISSIONS is denied, it
     * requests them with code 10 and leaves opening the picker to onRequestPermissionsResult.
     * Older versions open the picker directly.
     */
    private void checkPermissionAndPick() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionHelper.hasDeniedPermission(PermissionConstants.PERMISSIONS)) {
                ActivityCompat.requestPermissions(this,
                        PermissionConstants.PERMISSIONS,
                        10);
            } else
                openPhotoPicker();
        } else {
            openPhotoPicker();
        }
    }

    /**
     * A tap on the pick tile opens the picker unless the album is full; a tap on any other tile
     * selects that picture.
     */
    @Override
    public void OnContentViewClickedListener(int position, ViewGroup parent, View convertView) {
        if ("pick_photo".equals(photoAdapter.list.get(position).getPath())) {
            if (remainingSlots <= 0) {
                ToastUtils.show(this, "群相册图片不能超过12张");
                return;
            }
            checkPermissionAndPick();
        } else {
            PhotoBean selectedPhoto = photoBeans.get(position);

            selectedPath = selectedPhoto.getPath();
            selectedIndex = position;

            // Server paths go through StringUtils.resolveUrl, with an empty string standing in for
            // a null path. Local paths load straight from the file. The default group image is
            // used as both placeholder and error image.
            Glide.with(this)
                    .load(selectedPhoto.isFromServer()
                            ? StringUtils.resolveUrl(TextUtils.isEmpty(selectedPath) ? "" : selectedPath)
                            : selectedPath)
                    .apply(GlideUtils.getNoTransformOptions(R.drawable.grouphead_defaultbg, R.drawable.grouphead_defaultbg))
                    .into(groupPic);

            if (selectedView != null) {
                // White clears the highlight of the previous tile.
                selectedView.setBackgroundColor(Color.WHITE);
            }

            // The new tile keeps this color until another tile is tapped.
            convertView.setBackgroundColor(getResources().getColor(R.color.main_color));
            selectedView = convertView;
        }
    }

    /**
     * Delete callback: the tile is removed only when sign is true; a null response counts as a
     * failure.
     */
    @Override
    public void onResult(BaseResponse response) {
        if (response == null||!response.sign) {
            ToastUtils.show(this, "删除失败");
            return;
        }
        if (response.sign) {
            clearSelectedPic();
        }
    }

    @Override
    public void onHeadUpdated(GroupNoticeBean response) {
        // A null response is ignored silently; only a response with sign false shows a message.
        if (response == null) return;
        if (!response.sign) {
            ToastUtils.show(this, "上传失败");
        }
    }

    /**
     * Handles picker results for request code 1. Each path is decoded and saved again through
     * ImageUtils, and the original file is sent if decoding returns no bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data returns before any slot count or list changes.
        if (data == null) return;
        if (requestCode == 1) {
            List<String> imgRealPaths = Matisse.obtainPathResult(data);

            // Slots are reduced by the number of pictures picked before any upload starts.
            adjustRemainingSlots(false, imgRealPaths.size());
            for (String path : imgRealPaths) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPath(path);
                photoBean.setFromServer(false);
                photoBeans.add(photoBeans.size() - 1, photoBean);

                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtils.decodeBitmap(path, 2560);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                GroupHeaderUploadPresenter presenter = new GroupHeaderUploadPresenter(this, isWorkGroup);
                if (bitmap == null) {
                    presenter.setFile(new File(path));
                } else {
                    presenter.setFile(ImageUtils.saveBitmap(bitmap, path));
                }
                // The new picture sits at size - 2 because the pick tile is last. Example: two
                // server pictures plus the tile give size 4 after the insertion, so the upload is
                // keyed 2.
                uploadManager.upload(presenter, this, photoBeans.size() - 2 < 0 ? 0 : photoBeans.size() - 2);

                // Stored under the same key so onErrorResendClicked can find this presenter later.
                uploadTasks.put(photoBeans.size() - 2 < 0 ? 0 : photoBeans.size() - 2, presenter);
            }
            photoAdapter.bindData(photoBeans);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Views are bound first, because initViews uses the bound grid and header along with the list
     * loaded by loadArguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_album);
        unbinder=ButterKnife.bind(this);
        loadArguments();
        initViews();
    }

    @OnClick(R.id.delete_current_pic)
    public void onDeleteCurrentPicClicked() {
        // Nothing happens when no picture is selected, and the pick tile can never be deleted.
        if (selectedIndex < 0) return;
        PhotoBean pathBean = photoAdapter.list.get(selectedIndex);
        if (pathBean.getPath().equals("pick_photo")) return;
        // Server pictures leave the grid only when onResult confirms the delete. The delete
        // presenter is created once and given the new id on every call.
        if (pathBean.isFromServer()) {
            if (deletePresenter == null) {
                deletePresenter = new GroupHeadDeletePresenter(this, isWorkGroup);
                deletePresenter.setCallback(this);
            }
            deletePresenter.setId(pathBean.getId());
            deletePresenter.deleteGroupHead();
        } else {
            clearSelectedPic();
        }
    }

    /**
     * Unbinds the views and releases UploadManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (uploadManager != null) {
            uploadManager.release();
        }
    }

    /**
     * Starts the stored upload for the tile again and clears its error flag so the tile stops
     * showing the error. If no presenter is stored for that position, nothing happens.
     */
    @Override
    public void onErrorResendClicked(View view, int position) {
        if (uploadTasks.isEmpty()) return;
        GroupHeaderUploadPresenter presenter = uploadTasks.get(position);
        if (presenter == null) return;
        uploadManager.upload(presenter,
                GroupAlbumActivity.this,
                position);

        photoAdapter.list.get(position).isUploadError = false;
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the tile as failed and hides its progress bar, which makes the resend action
     * available.
     */
    @Override
    public void onFailure(Exception error, String errorMsg, int position) {
        PhotoBean photoBean = photoAdapter.list.get(position);
        photoBean.isUploadError = true;
        photoBean.isShowProgress = false;
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Updates the tile's progress bar directly through the adapter's holders and skips tiles with
     * no holder. The bar shows while uploading and hides when total is negative. Example: 300 of
     * 1200 bytes gives 300 / 1200 * 100 = 25.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading, int position) {
        SelectedPhotoeAdapter.ViewHolder holder = photoAdapter.getHolders().get(position);
        if (holder == null) return;
        if (holder.item_progress == null) return;
        holder.item_progress.setVisibility(isUploading ? View.VISIBLE : View.GONE);
        if (total < 0) holder.item_progress.setVisibility(View.GONE);
        holder.item_progress.setMax(100);
        holder.item_progress.setProgress((int) ((float) current / total * 100));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 10 matches the request in checkPermissionAndPick. If any permission is denied, the
        // picker stays closed without a message.
        if (requestCode == 10 && PermissionUtils.isAllGranted(grantResults)) {
            openPhotoPicker();
        }
    }

    /**
     * Sends the selected picture's server path as the group banner. The listener is created once
     * and reads groupId, selectedPath and isFromServer only when the response arrives, so it
     * reports the latest selection.
     */
    @OnClick(R.id.set_group_pic)
    public void onSetGroupPicClicked() {
        if (selectedPath == null) return;
        // Read before sending the request, because the listener runs later.
        isFromServer = photoAdapter.list.get(selectedIndex).isFromServer();
        if (headerPresenter == null) {
            headerPresenter = new GroupBannerUpdater(this, isWorkGroup);
            headerPresenter.setListener(new GroupBannerUpdater.BannerUpdateListener() {
                @Override
                public void onResult(BaseResponse response) {
                    if (response == null||!response.sign) {
                        ToastUtils.show(GroupAlbumActivity.this, "设置失败");
                        return;
                    }
                    if (response.sign) {
                        ToastUtils.show(GroupAlbumActivity.this, "设置成功");
                        UpdateGroupHeader updateGroupHeader = new UpdateGroupHeader();
                        updateGroupHeader.id = GroupAlbumActivity.this.groupId;
                        updateGroupHeader.path = GroupAlbumActivity.this.selectedPath;
                        // isLocalPath is true for a picture picked on this device.
                        updateGroupHeader.isLocalPath = !isFromServer;

                        NotifyRefreshEevent.refreshList refresh=new NotifyRefreshEevent.refreshList();
                        refresh.isLoadDataByNet=true;
                        // Asks list screens to reload from the network. The UpdateGroupHeader is
                        // posted sticky, so a subscriber that registers later still receives the
                        // new header.
                        EventBus.getDefault().post(refresh);
                        EventBus.getDefault().postSticky(updateGroupHeader);
                    }
                }
            });
        }
        headerPresenter.setGroupId(groupId);
        headerPresenter.setSubUrl(photoAdapter.list.get(selectedIndex).getServerPath());
        headerPresenter.updateBanner();
    }

    /**
     * The upload response gives filePath and fileName, which are joined to form the tile's server
     * path. The picture is then registered with the group, with fileName as its remark.
     */
    @Override
    public void onSuccess(String response, int position) {
        PhotoBean photoBean = photoAdapter.list.get(position);
        photoBean.isShowProgress = false;
        photoBean.isUploadError = false;

        PostGroupPicBean postGroupPicBean = GsonUtils.fromJson(response, PostGroupPicBean.class);

        photoBean.setServerPath(postGroupPicBean.filePath + postGroupPicBean.fileName);
        photoAdapter.notifyDataSetChanged();

        // The constructor values come from the first upload; the setters below overwrite them for
        // every upload, including that first one.
        if (uploadPresenter == null) {
            uploadPresenter = new GroupHeadUpdater(this, groupId, postGroupPicBean.filePath + postGroupPicBean.fileName, postGroupPicBean.fileName);
            uploadPresenter.setListener(this);
        }
        uploadPresenter.setWorkGroup(isWorkGroup);
        uploadPresenter.setGroupId(groupId);
        uploadPresenter.setRemark(postGroupPicBean.fileName);
        uploadPresenter.setHead(postGroupPicBean.filePath + postGroupPicBean.fileName);
        uploadPresenter.updateHead();
    }

    /**
     * Opens the full-screen viewer at the selected index over the whole photo list; it does
     * nothing when nothing is selected.
     */
    @OnClick(R.id.group_pic)
    public void onViewClicked() {
        if (TextUtils.isEmpty(selectedPath)) return;
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("path", (Serializable) photoBeans);
        intent.putExtra("position", selectedIndex);
        startActivity(intent);
    }

}
