/*
 * Shows the pictures passed in the launching intent as a swipeable pager that opens at a given
 * index, and lets a long press save the page on screen when the caller allows downloads. onCreate
 * strips the add-picture placeholder from the list, builds one BrowseFragment per remaining
 * picture in list order, and keeps a "current/total" counter in step with page changes. A long
 * press goes through checkPermissionThenSave, which on Android M and later may first request
 * storage permission with request code 10; onRequestPermissionsResult answers that code by opening
 * SavePicDialog. The dialog reports back through onSuccess, which has the saved file scanned, and
 * onFailure.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.PicsBrowseFragmentAdapter;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.util.MediaUtils;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.widget.CusViewPager;
import com.velnorel.lemon.widget.SavePicDialog;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.fragment.BrowseFragment;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.view.FlikerProgressBar;

import com.vondear.rxtool.view.RxToast;

public class PhotoViewActivity extends BaseActivity implements SavePicDialog.OnDownLoadPicListenner, BrowseFragment.LongClickCallback {

    @BindView(R.id.flikerbar)
    FlikerProgressBar flikerbar;
    @BindView(R.id.group_photoes)
    CusViewPager groupPhotoes;
    @BindView(R.id.show_picture_txtview)
    TextView showPictureTxtview;
    private List<PhotoBean> photoBeans;
    /**
     * Index of the picture to open first, from the "position" extra, defaulting to 0.
     */
    private int position;
    /**
     * Set from the "isDownloadAvalibale" extra; when false, long presses are ignored.
     */
    private boolean downloadAvailable;
    /**
     * One fragment per picture, in the same order as photoBeans, so a pager index is also a list
     * index.
     */
    private List<BrowseFragment> fragments = new ArrayList<>();

    private SavePicDialog saveDialog;
    private PermissionChecker permissionHelper;

    /**
     * The checker is made on first use and reused. Below Android M, or when no storage permission
     * is denied, the dialog opens at once; otherwise request code 10 ties the request to
     * onRequestPermissionsResult.
     */
    private void checkPermissionThenSave() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.hasDeniedPermission(PermissionConstants.STORAGE_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PermissionConstants.STORAGE_PERMISSIONS, 10);
        } else {
            showSaveDialog();
        }
    }

    /**
     * The URL comes from the page shown now, not the starting position, so after swiping the
     * picture on screen is the one saved. The dialog is made once and reused, and show is skipped
     * while it is already visible.
     */
    private void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new SavePicDialog(this);
        }
        saveDialog.setUrl(ImageUtils.toImageUrl(photoBeans.get(groupPhotoes.getCurrentItem()).getPath()));
        saveDialog.setOnDownLoadPicListenner(this);
        if (!saveDialog.isShowing()) {
            saveDialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_photo_view);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        photoBeans = (List<PhotoBean>) intent.getSerializableExtra("path");
        // 去掉添加图片的占位项
        for (PhotoBean photoBean : photoBeans) {
            if (photoBean.getPath().equals("pick_photo")) {
                photoBeans.remove(photoBean);
                // Leaving the loop right after the removal keeps the for-each iterator from moving
                // over a changed list, which would throw; only the first placeholder is removed.
                break;
            }
        }
        downloadAvailable = intent.getBooleanExtra("isDownloadAvalibale", false);
        // 当前位置
        position = intent.getIntExtra("position", 0);
        for (PhotoBean photoBean : photoBeans) {
            BrowseFragment browseFragment = BrowseFragment.newInstance(photoBean);
            browseFragment.setLongClickListener(this);
            fragments.add(browseFragment);
        }
        // The index is zero-based, so position 2 of five pictures shows "3/5".
        showPictureTxtview.setText((position + 1) + "/" + photoBeans.size());
        PicsBrowseFragmentAdapter adapter = new PicsBrowseFragmentAdapter(getSupportFragmentManager(), fragments);
        groupPhotoes.setAdapter(adapter);
        groupPhotoes.setCurrentItem(position);
        groupPhotoes.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPictureTxtview.setText((position + 1) + "/" + photoBeans.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        RxToast.info(this, "文件保存失败:" + msg).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onLongClick(View view) {
        if (!downloadAvailable) {
            return;
        }
        checkPermissionThenSave();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any other request code, or a result that is not a full grant, only shows the warning
        // toast and does not open the dialog, so a later long press has to start over.
        if (requestCode == 10 && PermissionUtils.verifyPermissions(grantResults)) {
            showSaveDialog();
        } else {
            RxToast.normal(this, "您拒绝了授予文件读写权限，图片保存可能失败").show();
        }
    }

    @Override
    public void onSuccess(File result) {
        MediaUtils.scanFile(result.getName(), result.getAbsolutePath(),
                PhotoViewActivity.this, result);
        RxToast.warning(this, "已保存至手机图片目录中").show();

    }
}
