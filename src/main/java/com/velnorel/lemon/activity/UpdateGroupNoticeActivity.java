/*
 * Offers two ways to start a group notice for the group id passed as "arguments_one": open
 * PublicNoticeActivity directly, or take a photo first and send it along. Capturing checks runtime
 * permissions on Android M and later, requests them with code 10, and captures only once all are
 * granted. MediaStoreCompat fires the camera intent with code 24, and onActivityResult forwards
 * the saved photo path. A result from the direct route, request code 1, closes this screen.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.util.PermissionChecker;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.util.ArrayList;

import jiguang.chat.utils.PermissionUtils;

/**
 * 选择拍照或直接编辑公告的页面
 */

public class UpdateGroupNoticeActivity extends BaseActivity {


    private Unbinder unbinder;
    private MediaStoreCompat imagePicker;
    private PermissionChecker permissionHelper;
    private String groupId;
    /**
     * Request code for the camera, kept apart from 1 for the direct notice and 10 for permissions.
     */
    private final int imageRequestCode = 24;
    private String logTag = getClass().getSimpleName();

    private void readArguments() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("arguments_one");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_group_notice);
        unbinder = ButterKnife.bind(this);
        readArguments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.ll_publish_notice)
    public void onLlPublishNoticeClicked() {
        Intent intent = new Intent(this, PublicNoticeActivity.class);
        intent.putExtra("arguments_one", groupId);
        // Started for result with code 1; whatever it returns, this activity then finishes.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.ll_take_photoes)
    public void onLlTakePhotoesClicked() {
        checkPermissionAndCapture();
    }

    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }

    private void checkPermissionAndCapture() {
        if (permissionHelper == null) permissionHelper = new PermissionChecker(this);
        // Below Android M permissions are granted at install, so capture starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission
                (PermissionConstants.PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PermissionConstants.PERMISSIONS,
                    10);
        } else {
            capturePhoto();
        }
    }

    private void capturePhoto() {
        // A new picker is made per capture; the FileProvider authority is the package name plus
        // ".fileprovider", which must match the provider declared for the app.
        imagePicker = new MediaStoreCompat(this);
        imagePicker.setCaptureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, getPackageName()
                + ".fileprovider"));
        imagePicker.dispatchCaptureIntent(this, imageRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result arriving when no capture was started from this instance.
        if (requestCode == imageRequestCode && resultCode == RESULT_OK && imagePicker != null) {
            String imagePath = imagePicker.getCurrentPhotoPath();
            ArrayList<String> urls = new ArrayList<>();
            urls.add(imagePath);
            Intent intent = new Intent(UpdateGroupNoticeActivity.this, PublicNoticeActivity
                    .class);
            // The photo path goes as a one-item list with the picture toggle hidden; this is a
            // plain startActivity, so this screen stays open behind it.
            intent.putExtra("img_list", urls);
            intent.putExtra("isHidePicToggle", true);
            intent.putExtra("arguments_one", groupId);
            startActivity(intent);
        } else {
            // Only the direct notice result finishes here; a cancelled capture or any other code
            // is ignored.
            if (requestCode == 1) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If any permission is denied nothing happens, and the user can tap again to retry.
        if (requestCode == 10 && PermissionUtils.allGranted(grantResults)) {
            capturePhoto();
        }
    }
}
