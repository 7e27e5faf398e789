/*
 * Shows the signed-in user's profile and lets the viewer call the number shown or save it as a
 * contact. onCreate injects views, reads the current user from PreferenceStore and asks the
 * presenter to load details for that user id. onDetailLoaded fills the text views, the gender row
 * and the header image. A tap on the phone row opens CallPhoneDialog only for a valid mobile
 * number, and its add-contact callback passes through a READ_CONTACTS check. When the permission
 * is missing, the request uses code 1 and onRequestPermissionsResult resumes the add with the name
 * and phone shown on screen.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.velnorel.lemon.presenter.PersonalDetailPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.image.ImageLoader;
import com.galtalin.baselib.model.PhoneContact;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxRegTool;

import jiguang.chat.entity.PersonalDetailInfoBean;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.view.CallPhoneDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_personal_detail)
public class PersonalDetailsActivity extends BaseActivity implements View.OnClickListener, PersonalDetailPresenter.PersonalDetailCallback, CallPhoneDialog.OnAddContactsClicked {

    @ViewInject(R.id.header_view)
    private WhiteHeaderView headerView;
    @ViewInject(R.id.iv_header)
    private ImageView headerImage;
    @ViewInject(R.id.iv_gender)
    private ImageView genderIcon;
    @ViewInject(R.id.tv_name)
    private TextView nameText;
    @ViewInject(R.id.tv_gender)
    private TextView genderText;
    @ViewInject(R.id.tv_org)
    private TextView orgText;
    @ViewInject(R.id.tv_dept)
    private TextView deptText;
    @ViewInject(R.id.tv_phone_num)
    private TextView phoneText;
    @ViewInject(R.id.update_info)
    private TextView updateInfoText;
    @ViewInject(R.id.my_qr_code)
    private View qrCodeView;
    private PersonalDetailPresenter presenter;
    private UserInfoBean userInfo;
    @ViewInject(R.id.call_phone)
    private LinearLayout callPhoneLayout;
    @ViewInject(R.id.ll_sex)
    private LinearLayout sexLayout;
    private CallPhoneDialog callPhoneDialog;
    /**
     * The simple class name, used as the log tag in onDetailLoaded.
     */
    private String tag = this.getClass().getSimpleName();

    /**
     * Reads the device contacts off the main thread and adds name and phoneNum as a new contact
     * unless an equal entry already exists; the loading dialog is closed on both success and
     * error.
     */
    private void checkAndAddContact(String name, String phoneNum) {
        Observable.fromCallable(() -> {
            // The callable runs on an io thread, so showing the loading dialog is posted to the UI
            // thread.
            runOnUiThread(() -> showLoadingDialog());
            return ClickUtils.getPhoneContacts((Context) this);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(phoneContacts -> {
                    dismissLoadingDialog();
                    PhoneContact phoneContact = new PhoneContact(name, phoneNum);
                    // List.contains compares with equals, so PhoneContact.equals decides what
                    // counts as a duplicate.
                    if (phoneContacts.contains(phoneContact)) {
                        ToastUtils.show(this, "请勿重复添加联系人");
                        return;
                    }
                    // 添加联系人
                    ClickUtils.addContact(this, phoneNum, name);
                }, e -> {
                    // On error nothing is added and the user sees no message.
                    Log.e("TAG", "Error getting phoneContacts: ", e);
                    dismissLoadingDialog();
                });
    }

    @Override
    public void onDetailLoaded(PersonalDetailInfoBean personalDetailInfo) {
        // A null result shows a toast and leaves every view as it was.
        if (personalDetailInfo == null) {
            ToastUtils.show(this, "获取个人信息失败");
            return;
        }
        nameText.setText(personalDetailInfo.getUserName());
        orgText.setText(personalDetailInfo.orgName);
        deptText.setText(personalDetailInfo.getDeptName());
        genderText.setText(personalDetailInfo.getSex());

        Log.e(tag, "getResult: " + TextUtils.isEmpty(personalDetailInfo.getSex()));
        sexLayout.setVisibility(TextUtils.isEmpty(personalDetailInfo.getSex()) ? View.GONE : View.VISIBLE);
        phoneText.setText(personalDetailInfo.getMobile());
        // An empty sex hides the row and leaves the gender icon unset; the header image still
        // loads.
        if (!TextUtils.isEmpty(personalDetailInfo.getSex())) {
            // Only "男" selects the male icon; any other non-empty value, such as "女", gets the
            // female icon.
            genderIcon.setBackgroundResource("男".equals(personalDetailInfo.getSex()) ? R.drawable.icon_male : R.drawable.icon_female);
        }
        // The header URL goes through StringUtils.resolveImageUrl, and the third argument is
        // chosen from the current login user type.
        ImageLoader.with(this).display(headerImage, StringUtils.resolveImageUrl(personalDetailInfo.getHeader()), UserInfoBean.getSelectedRoleImg(userInfo.getLoginUserType()));
    }
    @Override
    public void onAddContactsClicked(String name, String phoneNum) {
        int readPhoneContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS);

        if (readPhoneContactsPermission != PackageManager.PERMISSION_GRANTED) {
            // Both branches send the same request with code 1, so a due rationale changes nothing
            // here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_CONTACTS
                }, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_CONTACTS
                }, 1);
            }
            // The add is not retried here; onRequestPermissionsResult resumes it once the user
            // answers.
            return;
        }
        checkAndAddContact(name, phoneNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_qr_code:
                Intent intent = new Intent(this, QRCodeCardActivity.class);
                // The QR card receives the stored user's id, header and name, not the loaded
                // detail values.
                intent.putExtra("QRCode_id", userInfo.getUserId());
                intent.putExtra("QRCode_head", userInfo.header);
                intent.putExtra("QRCode_name", userInfo.getUserName());
                startActivity(intent);
                break;
            case R.id.update_info:
                startActivity(new Intent(this, PersonalDetailssActivity.class));
                break;
            case R.id.call_phone:
                // Tapping the row does nothing unless the shown number matches the exact mobile
                // pattern; an empty text, for instance, fails the check.
                if (!RxRegTool.isMobileExact(phoneText.getText().toString())) {
                    break;
                }
                // The dialog is created once and reused; its phone, name and listener are set
                // again on every tap.
                if (callPhoneDialog == null) {
                    callPhoneDialog = new CallPhoneDialog(this);
                }
                callPhoneDialog.setMoblie(phoneText.getText().toString());
                callPhoneDialog.setName(nameText.getText().toString());
                callPhoneDialog.setOnAddContactsClicked(this);
                callPhoneDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        presenter = new PersonalDetailPresenter(this);
        // Read once here and reused by the QR code click and by onDetailLoaded for the login user
        // type.
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        String userId = userInfo.getUserId();
        presenter.setUserId(userId);
        presenter.setListener(this);
        // Loading starts before the click listeners are set; results arrive in onDetailLoaded.
        presenter.loadPersonalDetail();
        updateInfoText.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
        callPhoneLayout.setOnClickListener(this);
        headerView.setOnClickListener(R.id.header_left_btn, (v) -> {
            finish();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults array, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The contact is rebuilt from the name and phone shown on screen, the same texts
                // the dialog was given.
                checkAndAddContact(nameText.getText().toString(), phoneText.getText().toString());
            } else {
                ToastUtils.show(this, "您已拒绝访问联系人列表");
            }
        }
    }
}
