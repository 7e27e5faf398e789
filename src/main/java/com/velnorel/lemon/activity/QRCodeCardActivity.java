/*
 * Shows a personal QR card with an avatar, a nickname, an administrative unit name and a QR code
 * built on the device. The @ContentView layout and @ViewInject fields are applied by
 * ViewUtils.inject in onCreate, which must run before bindListeners and initData touch the views.
 * initData takes the nickname from the intent and the avatar and QR content from the current user
 * in PreferenceStore, then draws the code. Through LoadCallback, onSuccess can also replace the
 * image with one decoded from a stream.
 */
package com.velnorel.lemon.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.QrCodeUtils;
import com.velnorel.lemon.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.io.InputStream;

import jiguang.chat.presenter.LoadCallback;

@ContentView(R.layout.activity_qrcodecard)
public class QRCodeCardActivity extends BaseActivity implements View.OnClickListener, LoadCallback {

    @ViewInject(R.id.qrcodecard_back)
    private ImageView backButton;
    @ViewInject(R.id.user_head_image)
    private ImageView headImage;
    @ViewInject(R.id.user_nickname)
    private TextView nicknameText;
    @ViewInject(R.id.user_addr)
    private TextView addrText;
    @ViewInject(R.id.qrcode_Image)
    private ImageView qrCodeImage;
    @ViewInject(R.id.header_view)
    WhiteHeaderView headerView;
    private String qrName;
    private String qrId;
    private String qrHead;
    private UserInfoBean userInfo;

    private String tag = getClass().getSimpleName();

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void initData() {
        qrHead = getIntent().getStringExtra("QRCode_head");
        qrName = getIntent().getStringExtra("QRCode_name");
        qrId = getIntent().getStringExtra("QRCode_id");
        nicknameText.setText(qrName);
        addrText.setText(UserInfoBean.getInstance(this).getAdminUnitName());
        // Must be loaded before generateQrCode, which encodes this user's id.
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        Glide.with(this)
                .load(StringUtils.resolveImageUrl(userInfo.header))
                .apply(GlideUtils.getSizedCenterCropOptions(R.drawable.default_head, R.drawable.default_head, 0))
                .into(headImage);
        generateQrCode();
    }

    private void generateQrCode() {
        Bitmap bitmap = QrCodeUtils.createQrCode(userInfo.getUserId(), 720,
                720);
        qrCodeImage.setImageBitmap(bitmap);
    }

    public void showQrStream(InputStream stream) {
        // decodeStream returns null for data it cannot decode, which leaves the image view empty.
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        qrCodeImage.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcodecard_back:
                // The back button finishes through AppManager, while the header's left button
                // calls finish directly.
                AppManager.getInstance().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        bindListeners();
        initData();
        headerView.setText(R.id.header_title, R.string.personal_qrcode)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onFailed(boolean flag, String msg) {

    }

    @Override
    public void onSuccess(Object obj) {
        // The loaded object must be an InputStream; any other type throws ClassCastException here.
        showQrStream((InputStream) obj);
    }
}
