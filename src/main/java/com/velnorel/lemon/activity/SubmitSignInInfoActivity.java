/*
 * Collects a sign-in record (time, place, organization, a remark and up to nine photos) and
 * submits it through PunchInPresenter. Place and organization come from the starting intent, and
 * DateTimeHandler pushes the current time into signInTime through currentDate. Each returned photo
 * is inserted before the trailing "pick_photo" tile and uploaded at once by its own
 * FileUploadPresenter through UploadManager. The photo list, uploadedFileIds and the uploadTasks
 * keys share grid positions, so inserts and removals shift all three together. Upload callbacks
 * report progress and file ids by position, submit joins the collected ids, and success posts
 * RefreshSignSuccess and finishes with the shown time as the result.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.PhotoGridAdapter;
import com.velnorel.lemon.bean.RefreshSignSuccess;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.location.DateTimeHandler;
import com.velnorel.lemon.presenter.PunchInPresenter;
import com.velnorel.lemon.util.MediaUtils;
import com.velnorel.lemon.util.PermissionChecker;
import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxPhotoTool;
import com.zhihu.matisse.ui.CustomCameraActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.adapter.SelectedPhotoeAdapter;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.FileUploadSuccessBean;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.presenter.FileUploadPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.UploadCallback;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.UploadManager;
import jiguang.chat.view.MyGridView;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到信息提交界面
 */

public class SubmitSignInInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, PhotoGridAdapter.OnRemoveClickListener, DateTimeHandler.DateTimeListener, SelectedPhotoeAdapter.OnErrorResendClicked, UploadCallback, LoadCallback {


    private Unbinder butterKnifeUnbinder;
    private PunchInPresenter signInPresenter;
    private PhotoGridAdapter photoAdapter;
    private PermissionChecker permissionHelper;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.sign_in_time)
    TextView signInTime;
    @BindView(R.id.sign_in_adress)
    TextView signInAdress;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_orgnaization)
    TextView tvOrgnaization;
    @BindView(R.id.gridview)
    MyGridView gridview;
    /**
     * Server file ids in grid order, one per photo, holding "" until that photo's upload succeeds;
     * the pick tile has no entry.
     */
    private List<String> uploadedFileIds = new ArrayList<>();
    /**
     * Backing list for the grid; its last item is the tile added in initViews.
     */
    private List<PhotoBean> photos = new ArrayList<>();
    private String logTag = getClass().getSimpleName();
    /**
     * Compared with the result code in onActivityResult, where a result with this code only logs
     * the video path.
     */
    private final int END_REQUEST_CODE = 88;
    private DateTimeHandler signInTimeHandler;    //时间
    /**
     * Upload presenter per grid position, kept so that a failed upload can be sent again from
     * onErrorResendClicked.
     */
    private Map<Integer, FileUploadPresenter> uploadTasks = new HashMap<>();
    private UploadManager uploadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_submit_sign_info);
        butterKnifeUnbinder = ButterKnife.bind(this);
        initViews();
    }

    /**
     * Remark limit in UTF-8 bytes; typed text that reaches this many bytes is cut back by the
     * watcher below.
     */
    private int maxRemarkBytes = 600;

    private void initViews() {
        headerView.setText(R.id.header_title, "签到").setVisible(R.id.close, View.VISIBLE).setOnClickListener(R.id.header_left_btn, (View v) -> finish())
                .setOnClickListener(R.id.close, (View v) -> finish());
        // The time handler is created and started once, and onDestroy stops it.
        if (signInTimeHandler == null) {
            signInTimeHandler = new DateTimeHandler();
            signInTimeHandler.setListener(this);
            signInTimeHandler.sendEmptyMessage(1);
        }
        uploadManager = new UploadManager();
        // A tile whose path is "pick_photo" acts as the add button: onItemClick opens the camera
        // for it instead of the photo viewer.
        PhotoBean photoBean = new PhotoBean();
        photoBean.setPath("pick_photo");
        photos.add(photoBean);
        photoAdapter = new PhotoGridAdapter(this, photos);
        photoAdapter.setResendListener(this);
        photoAdapter.setRemoveListener(this);
        gridview.setAdapter(photoAdapter);
        gridview.setOnItemClickListener(this);
        Intent intent = getIntent();
        String signInAddress = intent.getStringExtra("argument_one");
        String organization = intent.getStringExtra("argument_two");

        tvOrgnaization.setText(organization);
        signInAdress.setText(signInAddress);

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence == null) {
                    return;
                }
                String editContent = charSequence.toString();
                // Only insertions are checked; a pure deletion has count 0 and passes.
                if (count > 0) {
                    try {
                        if (maxRemarkBytes > 0) {
                            int inputCount = count;
                            String newPlainText;
                            // Shrinks the inserted part until the text is below the limit.
                            // Example: with 598 bytes present and "ab" pasted at the end, the full
                            // text is 600 bytes, so inputCount drops to 1, and 599 bytes are kept
                            // with the cursor after them.
                            while (true) {
                                newPlainText = charSequence.toString().substring(0, start + inputCount) + charSequence.toString().substring(start + count);
                                if (newPlainText.getBytes("utf-8").length >= maxRemarkBytes) {
                                    com.vondear.rxtool.view.RxToast.info(SubmitSignInInfoActivity.this, "输入的字符已经超过限制！").show();
                                    // Post-decrement: the loop stops once no inserted character is
                                    // left, keeping the text as it was without the insertion.
                                    if (inputCount-- <= 0) {
                                        break;
                                    }
                                    // If the cut lands just after the high half of a surrogate
                                    // pair, that half is dropped too, so a character outside the
                                    // basic plane is not split.
                                    if (inputCount > 0 && Character.isHighSurrogate(charSequence.charAt(start + inputCount - 1))) {
                                        inputCount--;
                                    }
                                    continue;
                                }
                                break;
                            }
                            // setText runs only when something was cut, and the cursor goes after
                            // the kept part of the insertion.
                            if (!newPlainText.equals(charSequence.toString())) {
                                etRemark.setText(newPlainText);
                                etRemark.setSelection(start + inputCount);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // The place is required; the time and the remark are not checked.
        final String address = signInAdress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            com.vondear.rxtool.view.RxToast.info(SubmitSignInInfoActivity.this, "签到地点信息不完整").show();
            return;
        }

        // The presenter is created on the first submit and reused for later taps.
        if (signInPresenter == null) {
            signInPresenter = new PunchInPresenter(this);
            signInPresenter.setCallback(this);

        }
        // Joins the non-empty ids with commas, so ["a", "", "b"] becomes "a,b"; photos still
        // uploading or failed are left out.
        String fileId = "";
        for (int i = 0; i < uploadedFileIds.size(); i++) {
            if (TextUtils.isEmpty(uploadedFileIds.get(i))) {
                continue;
            }
            fileId += (fileId.isEmpty() ? "" : ",") + uploadedFileIds.get(i);
        }
        signInPresenter.setFiles(fileId);
        signInPresenter.setAddress(address);
        signInPresenter.setContent(etRemark.getText().toString());
        // The time sent is the current clock formatted as "yyyy-MM-dd HH:mm", not the text shown
        // in signInTime.
        signInPresenter.setPunchTime(com.vondear.rxtool.RxTimeTool.getCurrentDateTime("yyyy-MM-dd HH:mm"));
        signInPresenter.submit();
    }

    //请求权限后拍照
    private void requestCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker(this);
        }
        // Below Android 6 the camera opens at once. From 6 on it opens only when none of
        // PermissionConstants.PERMISSIONS is denied; otherwise the permissions are requested with
        // code 10 and onRequestPermissionsResult continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionHelper.hasDeniedPermission(PermissionConstants.PERMISSIONS)) {
                try {
                    openCamera();
                } catch (Exception e) {

                }
            } else {
                ActivityCompat.requestPermissions(this, PermissionConstants.PERMISSIONS, 10);
            }
        } else {
            openCamera();
        }
    }

    private void openCamera() {
        Intent intent = new Intent(SubmitSignInInfoActivity.this, CustomCameraActivity.class);
        // The camera screen is opened with request code 99.
        startActivityForResult(intent, 99);
    }

    /**
     * Runs the delayed close that onSignInSuccess posts.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = getIntent();
            // Returns the displayed sign-in time to the caller as "argument_one", with RESULT_OK.
            intent.putExtra("argument_one", signInTime == null ? "" : signInTime.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Reached through onSuccess(Object) after submit; the screen closes 1500 ms later through
     * finishHandler.
     */
    public void onSignInSuccess(CommonBooleanRespones respones) {
        com.vondear.rxtool.view.RxToast.success("签到成功");
        EventBus.getDefault().post(new RefreshSignSuccess());
        finishHandler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void currentDate(String day, String date) {
        this.signInTime.setText(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling, so no photo is added.
        if (data == null) {
            return;
        }
        String masterPath = "";
        // RESULT_OK reads the path behind RxPhotoTool.imageUriFromCamera, and result code 99 reads
        // the "take_photo" extra. A video result leaves the path empty, so the method returns
        // below.
        if (resultCode == RESULT_OK) {
            masterPath = MediaUtils.getPath(this, RxPhotoTool.imageUriFromCamera);
        } else if (resultCode == 99) {
            masterPath = data.getStringExtra("take_photo");
            Log.e(logTag, "onActivityResult: take_photo");

        } else if (resultCode == END_REQUEST_CODE) {
            //录像不做处理，仅打印文件路径
            Log.e(logTag, "onActivityResult: " + data.getStringExtra("video"));
        }
        if (TextUtils.isEmpty(masterPath)) {
            return;
        }
        // Inserts before the trailing tile: two photos plus the tile make 3 items, so the new
        // photo goes to index 2 and the tile moves to 3. The floor of 0 covers an empty list.
        int index = photoAdapter.list.size() - 1 < 0 ? 0 : photoAdapter.list.size() - 1;
        PhotoBean photoBean = new PhotoBean();
        photoBean.setPath(masterPath);
        photoAdapter.list.add(index, photoBean);
        // A "" placeholder keeps uploadedFileIds aligned with the grid until onSuccess stores the
        // real id.
        uploadedFileIds.add(index, "");
        photoAdapter.notifyDataSetChanged();

        File file = null;
        Bitmap bm = null;
        try {
            // If decoding throws or yields no bitmap, the original file is uploaded; otherwise the
            // bitmap is written by saveBitmap and that file is sent.
            bm = ImageUtils.decodeBitmap(masterPath, 1280 * 2);
        } catch (IOException e) {
            e.printStackTrace();
        }
        file = (bm == null) ? new File(masterPath) : ImageUtils.saveBitmap(bm, masterPath);
        //上传文件
        FileUploadPresenter uploadPresenter = new FileUploadPresenter(this);
        uploadPresenter.setTargetFile(file);
        uploadPresenter.setApiPath("group/uploadFile");
        // Stored under its grid index for resending; the same index goes to UploadManager and
        // comes back as currentIndex in the callbacks.
        uploadTasks.put(index, uploadPresenter);

        uploadManager.upload(uploadPresenter, requestCode, this, index);
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields, then stops the time handler and releases the upload
        // manager.
        super.onDestroy();
        butterKnifeUnbinder.unbind();
        if (signInTimeHandler != null) {
            signInTimeHandler.stop();
        }
        if (uploadManager != null) {
            uploadManager.release();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoGridAdapter adapter = (PhotoGridAdapter) parent.getAdapter();
        List<PhotoBean> datas = adapter.list;
        String path = ((PhotoBean) adapter.getItem(position)).getPath();
        // The add tile opens the camera unless the grid is full; any other tile opens
        // PhotoViewActivity with the whole list and the tapped index.
        if ("pick_photo".equals(path)) {
            // The count includes the tile, so nine photos plus the tile (10) block further adds,
            // which caps the photos at nine.
            if (datas.size() > 9) {
                com.vondear.rxtool.view.RxToast.info(SubmitSignInInfoActivity.this, "上传图片不能超过9张").show();
            } else {
                requestCameraPermission();
            }
        } else {
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putExtra("path", (Serializable) datas);
            intent.putExtra("position", position);
            startActivity(intent);
        }

    }

    @Override
    public void onRemoveClick(View v, int position) {
        if (position < uploadedFileIds.size()) {
            uploadedFileIds.remove(position);
        }
        uploadTasks.remove(position);
        Map<Integer, FileUploadPresenter> shiftedTasks = new HashMap<>();
        for (Map.Entry<Integer, FileUploadPresenter> entry : uploadTasks.entrySet()) {
            int key = entry.getKey() > position ? entry.getKey() - 1 : entry.getKey();
            entry.getValue().setPosition(key);
            shiftedTasks.put(key, entry.getValue());
        }
        uploadTasks = shiftedTasks;
        if (!photoAdapter.list.isEmpty()) {
            photoAdapter.list.remove(position);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 10 matches requestCameraPermission; the camera opens only when every permission was
        // granted.
        if (requestCode == 10 && PermissionUtils.allGranted(grantResults)) {
            try {
                openCamera();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onErrorResendClicked(View v, int position) {
        FileUploadPresenter fileUpload = uploadTasks.get(position);
        fileUpload.upload();
        PhotoBean photo = (PhotoBean) photoAdapter.getItem(position);
        photo.isUploadError = false;
        photo.isShowProgress = true;
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartLoad() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int currentIndex, int progressPosition) {
        PhotoGridAdapter.PhotoViewHolder holder = photoAdapter.getHolders().get(currentIndex);
        holder.progressBar.setVisibility(isUploading ? View.VISIBLE : View.GONE);
        if (total < 0) {
            holder.progressBar.setVisibility(View.GONE);
        }
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress((int) (current / (float) total * 100));
    }

    @Override
    public void onSuccess(String result, int currentIndex, int progressPosition) {
        PhotoBean photo = (PhotoBean) photoAdapter.getItem(currentIndex);
        if (!TextUtils.isEmpty(result)) {
            FileUploadSuccessBean responseBean = GsonUtils.fromJson(result, FileUploadSuccessBean.class);
            if (responseBean.isSuccess()) {
                photo.isShowProgress = false;
                photo.isUploadError = false;
                try {
                    List<FileUploadSuccessBean.FileDetials> fileIds = responseBean.result;
                    if (fileIds != null && !fileIds.isEmpty()) {
                        uploadedFileIds.set(currentIndex, fileIds.get(0).id);
                    }
                } catch (Exception e) {

                }

            } else {
                photo.isShowProgress = false;
                photo.isUploadError = true;
            }
        } else {
            photo.isShowProgress = false;
            photo.isUploadError = true;
        }

        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object responseBean) {
        onSignInSuccess((CommonBooleanRespones) responseBean);
    }

    @Override
    public void onFailure(Exception e, String message, int currentIndex, int progressPosition) {
        Log.e(logTag, "onFailure: " + e.getMessage() + message);
        PhotoBean photo = (PhotoBean) photoAdapter.getItem(currentIndex);
        photo.isShowProgress = false;
        photo.isUploadError = true;
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(boolean hasErrorMsg, String errorMsg) {
        if (hasErrorMsg) {
            com.vondear.rxtool.view.RxToast.normal(errorMsg);
        }
    }
}
