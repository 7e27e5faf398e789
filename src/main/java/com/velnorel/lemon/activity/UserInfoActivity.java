/*
 * Shows another user's profile using views injected in onCreate, and loads it through a
 * person-info presenter that is created once and reused. onClick dispatches taps by view id: the
 * call button dials, and the mobile row opens a dialog that can add the number as a phone contact.
 * Adding a contact checks READ_CONTACTS. When the permission is missing, it is requested with code
 * 1, and onRequestPermissionsResult finishes the work from the displayed name and number.
 * onActivityResult turns the results of request codes 4 and 101 into a system crop request, whose
 * result returns under request code 3.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.LogUtils;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.image.ImageLoader;
import com.galtalin.baselib.model.PhoneContact;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxRegTool;

import java.io.File;

import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PersonInfoPresenter;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.view.CallPhoneDialog;
import jiguang.chat.view.RoundImageView;

import rx.Observable;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_user_info)
@Deprecated
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, CallPhoneDialog.OnAddContactsClicked {

    @ViewInject(R.id.header_view)
    WhiteHeaderView headerView;

    @ViewInject(R.id.tv_send)
    TextView sendView;

    @ViewInject(R.id.iv_header)
    RoundImageView avatarView;

    @ViewInject(R.id.tv_name)
    TextView nameView;

    @ViewInject(R.id.tv_dept)
    TextView deptView;

    @ViewInject(R.id.tv_mobile)
    TextView mobileView;

    @ViewInject(R.id.call_phone)
    TextView callPhoneView;

    @ViewInject(R.id.tv_org)
    TextView orgView;

    @ViewInject(R.id.ll_moblie)
    LinearLayout mobileLayout;

    /**
     * Read from the extra "isFromAddFriend", which launch does not put, so screens started through
     * launch get false here and refreshViews picks the send-message label.
     */
    private boolean isFromAddFriend;
    private boolean isDirectChat;
    private String otherUserId;
    private UserInfoBean userInfoBean;
    private FriendsBean friendInfo;

    public static void launch(Context context, String otherUserId, boolean isDirectChat) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("otherUserId", otherUserId);
        intent.putExtra("isDirectChat", isDirectChat);
        context.startActivity(intent);
    }

    /**
     * Created on the first load; later loads only change the user id and restart it.
     */
    private PersonInfoPresenter presenter;

    private void loadUserInfo(String userId) {
        if (presenter == null) {
            presenter = new PersonInfoPresenter(this);
            presenter.setLoadCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {
                    showLoading();
                }

                @Override
                public void onSuccess(Object data) {
                    handlePersonInfo((PersonInfoBean) data);
                }

                private void handlePersonInfo(PersonInfoBean data) {
                    showSuccess();

                    // The profile is stored before refreshViews, which returns early while
                    // friendInfo is null.
                    friendInfo = data.result;

                    refreshViews();
                }

                @Override
                public void onFailed(boolean showToast, String message) {
                    // On failure, the error state is shown and the views keep whatever they last
                    // displayed.
                    showError();
                    if (showToast) {
                        com.vondear.rxtool.view.RxToast.normal(message);
                    }
                }
            });
        }

        presenter.setUserId(userId);
        presenter.start();
    }

    /**
     * Log tag taken from the runtime class name.
     */
    private String tag = getClass().getSimpleName();

    private void addPhoneContact(String name, String moblie) {

        // The contact list is read on an io thread; the loading dialog is shown through
        // runOnUiThread, and the result is handled on the main thread.
        Observable.fromCallable(() -> {
            runOnUiThread(() -> showLoadingDialog());
            return ClickUtils.getPhoneContacts(this);
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> {
            dismissLoadingDialog();

            // A new PhoneContact built from the arguments is looked up with contains; a match
            // stops with a duplicate warning instead of adding.
            if (list.contains(new PhoneContact(name, moblie))) {
                ToastUtils.show(this, "请勿重复添加联系人");
                return;
            }

            ClickUtils.addContact(this, moblie, name);

        }, e -> {
            // On failure, the error is logged and the loading dialog is dismissed; no contact is
            // added.
            Log.e(tag, "Error getting phoneContacts: ", e);
            dismissLoadingDialog();
        });

    }

    /**
     * The send and call buttons route to onClick; the mobile row is wired separately at the end of
     * onCreate.
     */
    private void bindClickListeners() {
        sendView.setOnClickListener(this);
        callPhoneView.setOnClickListener(this);
    }

    private boolean isFriend = false;

    private void refreshViews() {
        if (friendInfo == null) {
            return;
        }

        // Views are filled from friendInfo; a null or empty mobile shows placeholder text that
        // later fails the mobile check.
        ImageLoader.with(activity).loadImage(avatarView, StringUtils.resolveImageUrl(friendInfo.userHeadImage), R.drawable.default_head);
        nameView.setText(friendInfo.userName);
        orgView.setText(friendInfo.orgName);
        deptView.setText(friendInfo.deptName);

        String mobile = friendInfo.mobile;
        mobileView.setText(TextUtils.isEmpty(mobile) ? "暂无号码" : mobile);

        PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType();
        // Example: isDirectChat false and isFromAddFriend true gives the add-friends label with
        // isFriend false; every other combination gives send message with isFriend true.
        if (!isDirectChat && isFromAddFriend) {
            isFriend = false;
            sendView.setText(getResources().getString(R.string.add_friends));
        } else {
            isFriend = true;
            sendView.setText(getResources().getString(R.string.send_message));
        }
    }


    /**
     * The dialog takes the displayed number and name, and its add-contact action calls back into
     * onAddContactsClicked here.
     */
    public Dialog createCallDialog(Context activity) {
        CallPhoneDialog dialog = new CallPhoneDialog(activity);
        dialog.setMoblie(mobileView.getText().toString());
        dialog.setName(nameView.getText().toString());
        dialog.setOnAddContactsClicked(this);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields; this must happen before the listener setup below
        // touches them.
        ViewUtils.inject(this);

        userInfoBean = UserInfoBean.getInstance(this);
        if (getIntent() != null) {
            isDirectChat = getIntent().getBooleanExtra("isDirectChat", false);
            isFromAddFriend = getIntent().getBooleanExtra("isFromAddFriend", false);
            otherUserId = getIntent().getStringExtra("otherUserId");
        }

        // A null or empty id skips loading, so the views keep their layout defaults.
        if (!StringUtils.isEmpty(otherUserId)) {
            loadUserInfo(otherUserId);
        }
        bindClickListeners();

        headerView.setOnClickListener(R.id.header_left_btn, view -> finish());

        mobileLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 is the crop result; when it carries a bitmap in "data", the stored face file
        // is deleted if it exists.
        if (requestCode == 3) {
            if (data == null) {
                return;
            }
            Bitmap bmp = (Bitmap) data.getParcelableExtra("data");

            if (bmp != null) {
                File file = new File(StringUtils.getLemonFilePath("face"));

                if (file.exists()) {
                    file.delete();
                }

            }
        } else if (requestCode == 4) {

            if (resultCode == RESULT_OK) {

                File temp = null;

                // Fallback of 3 is used if the SDK string cannot be parsed, which sends the code
                // down the MediaStore branch.
                int sdkVersion = 3;
                try {
                    sdkVersion = Integer.valueOf(Build.VERSION.SDK); // 获取android的版本
                } catch (Exception e) {
                }

                // With result data present and an API level of 4 or less, the image path is
                // resolved from the returned uri; otherwise the fixed face file path is used.
                if (data != null && (sdkVersion <= 4)) {
                    try {
                        Uri uri = data.getData();

                        String[] proj = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.ORIENTATION};
                        // If the query has no first row or throws, temp stays null and the crop
                        // below is built from that null file.
                        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);

                        int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);

                        if (actualimagecursor.moveToFirst()) {
                            // 最后根据索引值获取图片路径
                            String path = actualimagecursor.getString(actual_image_column_index);

                            temp = new File(path);
                        }

                        LogUtils.info("", 1 + "" + temp);
                    } catch (Exception e) {
                    }
                } else {
                    temp = new File(StringUtils.getLemonFilePath("face"));
                    LogUtils.info("", 2 + "" + temp);
                }

                // Requests a square crop scaled to 296 by 296 with return-data set, so the bitmap
                // comes back in the "data" extra handled under request code 3.
                Intent crop = new Intent("com.android.camera.action.CROP");
                crop.setDataAndType(Uri.fromFile(temp), "image/*");
                crop.putExtra("crop", "true");
                crop.putExtra("aspectX", 1);
                crop.putExtra("aspectY", 1);
                crop.putExtra("outputX", 296);
                crop.putExtra("outputY", 296);
                crop.putExtra("scale", true);
                crop.putExtra("scaleUpIfNeeded", true);
                crop.putExtra("return-data", true);
                startActivityForResult(crop, 3);
            }
        } else if (requestCode == 101) {
            if (data == null) {
                return;
            }
            // The uri returned in the result is cropped directly, with the same square 296 by 296
            // settings, under request code 3.
            Uri mImageCaptureUri = data.getData();
            Intent crop = new Intent("com.android.camera.action.CROP");
            crop.setDataAndType(mImageCaptureUri, "image/*");
            crop.putExtra("crop", "true");
            crop.putExtra("aspectX", 1);
            crop.putExtra("aspectY", 1);
            crop.putExtra("outputX", 296);
            crop.putExtra("outputY", 296);
            crop.putExtra("return-data", true);
            crop.putExtra("scaleUpIfNeeded", true);// 去黑边
            crop.putExtra("return-data", true);

            startActivityForResult(crop, 3);

        }
    }

    @Override
    public void onAddContactsClicked(String name, String moblie) {

        // With the permission already granted, the contact is added at once; otherwise both
        // branches make the same request with code 1.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        1);

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        1);

            }

        } else {
            addPhoneContact(name, moblie);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The activity is removed from the app manager's list before the default back handling
            // runs.
            AppManager.getInstance().removeActivity(this);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in onAddContactsClicked; on grant, the name and number
        // are read from the displayed text, not from the dialog's arguments.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                addPhoneContact(nameView.getText().toString(), mobileView.getText().toString());
            } else {

                ToastUtils.show(this, "您已拒绝访问联系人列表");
            }
            return;
        }
    }

    @Override
    public void onClick(View view) {

        // The number is read once from the view; the call and mobile-row cases both require an
        // exact mobile match and otherwise return without action.
        String mobile = mobileView.getText().toString();
        switch (view.getId()) {

            case R.id.tv_send:

                break;

            case R.id.call_phone:

                if (!RxRegTool.isMobileExact(mobile)) {
                    return;
                }

                ClickUtils.callPhone(this, mobile);
                break;

            case R.id.ll_moblie:

                if (!RxRegTool.isMobileExact(mobile)) {
                    return;
                }

                createCallDialog(this).show();
                break;

            default:
                break;
        }
    }
}
