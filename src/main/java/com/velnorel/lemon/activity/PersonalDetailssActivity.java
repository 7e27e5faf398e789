/*
 * Shows the signed-in user's profile and lets them change the avatar, gender and self-description.
 * The avatar path runs from a camera or gallery result through startCrop, then back into
 * onActivityResult. From there uploadAvatar hands a file to the presenter, and onSuccess passes
 * the returned path and name to updateHeader. After the server accepts it, the stored user, the
 * saved account list and a sticky UpdateImageBean event are all updated. viewType, read from the
 * intent with a default of 3, decides which rows and icons are visible and which are clickable.
 * The display is rebuilt from the UserInfoBean instance by refreshUserInfo on every onResume.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.UpdateImageBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.helper.ToastUtil;
import com.velnorel.lemon.presenter.PersonHeaderPresenter;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.velnorel.lemon.widget.GenderSelectedDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jiguang.chat.entity.BasicInfoBean;
import jiguang.chat.entity.PersonalDetailInfoBean;
import jiguang.chat.model.BaseViewModel;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.PermissionUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息显示
 */
@ContentView(R.layout.activity_personal_details)
public class PersonalDetailssActivity extends BaseActivity implements View.OnClickListener, BaseViewModel {
    @ViewInject(R.id.header_view)
    private WhiteHeaderView headerView;
    @ViewInject(R.id.personal_birthday_line)
    private View birthdayLine;

    /**
     * Read from the "other_user_id" extra. When it is non-empty, onCreate requests profile details
     * for that id.
     */
    private String otherUserId;
    /**
     * viewType uses 3 both as the field default and as the fallback when the intent has no "type"
     * extra. A value of 2 shows the phone and password rows, and any other value except 3 shows
     * the complete button.
     */
    private int viewType = 3, fromType = 4;

    /**
     * Replaced with UserInfoBean.getInstance in onCreate and in every refreshUserInfo.
     * onActivityResult and onClick read it, so it must be set before either runs.
     */
    private UserInfoBean userInfo;
    /**
     * Output of the most recent successful crop. Its string form is also saved under "AVATAR".
     */
    private Uri cropUri;

    /**
     * 上传头像
     */
    private void uploadAvatar(String path) {
        // If decoding throws or returns null, the untouched original file is uploaded. Otherwise
        // the bitmap decoded with the 2560 argument is written back via saveBitmap, and that file
        // is uploaded instead.
        Bitmap bitmap = null;
        try {
            bitmap = ImageUtils.decodeBitmap(path, 2560);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            getPresenter().setFile(new File(path));
        } else {
            getPresenter().setFile(ImageUtils.saveBitmap(bitmap, path));
        }
        // setFile and upload go through getPresenter, so both act on the same lazily created
        // presenter, which is attached to this activity as its view.
        getPresenter().upload();
    }

    /**
     * Checked in onRequestPermissionsResult: true opens the local image picker, false opens the
     * camera.
     */
    private boolean rationaleShown;

    /**
     * 更新头像
     */
    private void updateHeader(final String filePath, final String fileName) {
        // Sends the server-side location of an already uploaded file, together with the token and
        // user id, to register it as the avatar. A null response returns silently, and an unsigned
        // response only shows the server message.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfoBean.getInstance(this).getToken());
        map.put("userId", userInfo.getUserId());
        map.put("filePath", filePath);
        map.put("fileName", fileName);
        HttpHelper.post(AppUrls.buildUrl("phone/modPersonHeader", null), map, new HttpHelper.LoadingCallback<BasicInfoBean>(activity, BasicInfoBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                BasicInfoBean data = getData();
                if (data == null) return;
                if (data.isSign()) {
                    // Path and name are joined with no separator, so "upload/head/" and "a.jpg"
                    // give "upload/head/a.jpg". The path must already end with its own separator.
                    String newImage = filePath + fileName;
                    userInfo.header = newImage;
                    // The new header is persisted and written into the account list before
                    // refreshUserInfo redraws the screen and saveAvatarToAccount posts the sticky
                    // update event.
                    PreferenceStore.getInstance().setCurrentUserInfo(userInfo);
                    updateLocalAccount(userInfo);
                    showToast("上传头像成功");
                    refreshUserInfo();
                    saveAvatarToAccount(userInfo, newImage);
                } else {
                    showToast(data.getMsg());
                }
            }
        });
    }


    /**
     * 保存单个资料字段
     */
    private void savePersonalField(String tag, String value) {
        // Only the server is updated here. Neither userInfo nor the visible text is changed by
        // this method or by its callback.
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInfoBean.getInstance(this).getUserId());
        map.put(tag, value);
        HttpHelper.post(AppUrls.buildUrl("phone/phoneSavePersonalSignature", null), map, new HttpHelper.LoadingCallback<BasicInfoBean>(activity, BasicInfoBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
            }
        });
    }

    /**
     * 查询个人信息详情
     */
    private void loadPersonalDetails(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // userInfo is assigned in onCreate before the only call to this method, so "type" is sent
        // on that path.
        if (userInfo != null) {
            map.put("type", userInfo.getLoginUserType());
        }
        HttpHelper.post(
                AppUrls.buildUrl("phone/findPersonZoneByUserId", null),
                map,
                new HttpHelper.LoadingCallback<PersonalDetailInfoBean>(activity, PersonalDetailInfoBean.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        PersonalDetailInfoBean data = getData();
                        // A non-null response for the signed-in user is copied onto the
                        // UserInfoBean instance and persisted. The screen shows it at the next
                        // refreshUserInfo.
                        if (data != null && userId.equals(UserInfoBean.getInstance(PersonalDetailssActivity.this).getUserId())) {
                            UserInfoBean userInfoByPreference = UserInfoBean.getInstance(PersonalDetailssActivity.this);
                            userInfoByPreference.setTouxiang(data.getHeader());
                            userInfoByPreference.setAdminUnitName(data.getDeptName());
                            userInfoByPreference.setSex(data.getSex());
                            userInfoByPreference.setDescription(data.getDescription());
                            userInfoByPreference.setDeptId(data.getDeptId());
                            userInfoByPreference.setUserName(data.getUserName());
                            userInfoByPreference.setOrgId(data.getOrgId());
                            userInfoByPreference.setMobile(data.getMobile());
                            PreferenceStore.getInstance().setCurrentUserInfo(userInfoByPreference);

                        }
                    }
                }
        );

    }

    /**
     * 更新本地账号列表中的头像
     */
    private void updateLocalAccount(UserInfoBean userInfo) {
        // Sets the header on the first saved account whose user id matches, then writes the whole
        // list back even when nothing matched.
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        List<UserInfoBean> accounts = preferenceStore.getList("account", UserInfoBean.class);
        for (UserInfoBean infoBean : accounts) {
            if (userInfo.getUserId().equals(infoBean.getUserId())) {
                infoBean.header = userInfo.header;
                break;
            }
        }
        preferenceStore.putList("account", accounts);
    }


    /**
     * 页面控件
     */
    @ViewInject(R.id.personaldetails_code_card)
    private LinearLayout codeCardLayout;//二维码
    @ViewInject(R.id.personaldetails_back)
    private ImageView backImage;//返回键
    @ViewInject(R.id.personaldetails_head_lay)
    private View headLayout;//头布局布局
    @ViewInject(R.id.personaldetails_head)
    private ImageView headImage;//头像
    @ViewInject(R.id.personaldetails_individuality_summary)
    private LinearLayout summaryLayout;
    @ViewInject(R.id.personaldetails_bindphone)
    private LinearLayout bindPhoneLayout;
    @ViewInject(R.id.personaldetails_gender)
    private LinearLayout genderLayout;
    @ViewInject(R.id.personaldetails_revise_paw)
    private LinearLayout passwordLayout;
    @ViewInject(R.id.personaldetails_birthday)
    private LinearLayout birthdayLayout;
    @ViewInject(R.id.personaldetails_area_school)
    private LinearLayout areaSchoolLayout;
    @ViewInject(R.id.person_txt_area_school)
    private TextView areaSchoolText;

    @ViewInject(R.id.personal_name)
    private TextView nameText;
    @ViewInject(R.id.birthday)
    private TextView birthdayText;
    @ViewInject(R.id.gender)
    private TextView genderText;
    @ViewInject(R.id.priefIntroduce)
    private TextView introduceText;
    @ViewInject(R.id.phone)
    private TextView phoneText;
    @ViewInject(R.id.complete)
    private TextView completeButton;

    @ViewInject(R.id.iv_name)
    private ImageView nameIcon;
    @ViewInject(R.id.line_uppon_gendar)
    private View genderLine;
    @ViewInject(R.id.iv_gender)
    private ImageView genderIcon;

    @ViewInject(R.id.iv_code_card)
    private ImageView codeCardIcon;
    @ViewInject(R.id.person_txt_department)
    private TextView departmentText;
    @ViewInject(R.id.person_txt_duty)
    private TextView dutyText;
    @ViewInject(R.id.iv_schoolname)
    private ImageView schoolNameIcon;

    private PersonHeaderPresenter presenter;

    public boolean isRationaleShown() {
        return rationaleShown;
    }

    /**
     * Creates and attaches the presenter once. Later calls return that same instance, which keeps
     * setFile and upload working on one object.
     */
    public PersonHeaderPresenter getPresenter() {
        if (presenter == null) {
            presenter = new PersonHeaderPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * 拍照回调
     * 拍照成功后图片上传
     * 选取照片后回调处理
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The role image serves as Glide's placeholder and error image for every avatar preview
        // below. This line dereferences userInfo for any request code.
        int roleImg = UserInfoBean.getSelectedRoleImg(userInfo.getLoginUserType());
        switch (requestCode) {
            // Camera result: the photo URI kept by RxPhotoTool is sent to the cropper, but only on
            // RESULT_OK.
            case 5001: {
                if (resultCode == RESULT_OK) {
                    Uri uri = RxPhotoTool.imageUriFromCamera;
                    startCrop(uri);
                }
            }
            break;
            // Gallery result: the picked URI from the returned intent is cropped. This relies on
            // data being non-null when the result is OK.
            case 5002: {
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    startCrop(uri);
                }
            }
            break;
            // Unlike the other branches, this one previews and uploads RxPhotoTool.cropImageUri
            // without checking resultCode.
            case 5003: {
                Glide.with(this)
                        .load(RxPhotoTool.cropImageUri)
                        .apply(GlideUtils.createOptions(roleImg, roleImg))
                        .into(headImage);
                uploadAvatar(RxPhotoTool.getImageAbsolutePath(this, RxPhotoTool.cropImageUri));
            }
            break;
            // Result from the UCrop screen opened by startCrop. The image is previewed
            // immediately, and the upload then runs in the background through the presenter.
            case UCrop.REQUEST_CROP: {
                if (resultCode == RESULT_OK) {
                    cropUri = UCrop.getOutput(data);
                    Glide.with(this)
                            .load(cropUri)
                            .apply(GlideUtils.createOptions(roleImg, roleImg))
                            .into(headImage);
                    RxSPTool.putString(this, "AVATAR", cropUri.toString());
                    uploadAvatar(RxPhotoTool.getImageAbsolutePath(this, cropUri));
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
            }
            break;
            case UCrop.RESULT_ERROR: {
                UCrop.getError(data);
            }
            break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 实现监听事件
     */
    @Override
    public void onClick(View view) {
        // Branches that need a new screen only fill intent, which is started once at the end.
        // Branches that show a dialog or finish the activity leave it null.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.personaldetails_head_lay: {
            }
            break;

            case R.id.personaldetails_head: {
                // The avatar opens the full-size viewer only when viewType is 3, passing a
                // one-element list with start index 0. An empty header shows a prompt instead.
                if (viewType == 3) {
                    if (userInfo.header != null && !StringUtils.isEmpty(userInfo.header)) {
                        ArrayList<String> urlList = new ArrayList<>();
                        urlList.add(StringUtils.resolveImageUrl(userInfo.header));
                        ShowPictureActivity.start(activity, urlList, 0);
                    } else {
                        ToastUtil.show(this, "请先上传用户头像");
                    }
                }
            }
            break;

            case R.id.personaldetails_code_card: {
                intent = new Intent(this, QRCodeCardActivity.class);
                intent.putExtra("QRCode_id", userInfo.getUserId());
                intent.putExtra("QRCode_head", userInfo.header);
                intent.putExtra("QRCode_name", userInfo.getUserName());
            }
            break;
            case R.id.personaldetails_revise_paw: {
            }
            break;
            case R.id.personaldetails_bindphone: {
            }
            break;
            case R.id.personaldetails_name: {
                intent = new Intent(this, EditTextActivity.class);
                intent.putExtra("Edit_Type", 3);
                intent.putExtra("TrueName", userInfo.getUserName());
            }
            break;
            case R.id.personaldetails_gender: {
                // The current sex is captured when the dialog opens. A value is saved only if none
                // was set or the choice differs, so picking the same value as before sends
                // nothing.
                final String sex = userInfo.getSex();
                new GenderSelectedDialog(activity, new GenderSelectedDialog.GenderClickListener() {
                    @Override
                    public void click(String selectedSex) {
                        if (StringUtils.isEmpty(sex) || !sex.equals(selectedSex)) {
                            savePersonalField("Sex", selectedSex);
                        }
                    }
                }).show();

            }
            break;

            case R.id.personaldetails_individuality_summary: {
                intent = new Intent(this, EditTextActivity.class);
                intent.putExtra("Edit_Type", 4);
                // A null or empty description is passed to the editor as "".
                intent.putExtra("description", (TextUtils.isEmpty(userInfo.getDescription())) ? "" : userInfo.getDescription());
            }
            break;
            case R.id.complete:
            // The complete button and the back image share this branch, and both finish through
            // the app manager.
            case R.id.personaldetails_back: {
                com.galtalin.baselib.AppManager.getInstance().finishActivity(this);
            }
            break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        userInfo = UserInfoBean.getInstance(this);
        Intent intent = getIntent();
        if (intent != null) {
            viewType = intent.getIntExtra("type", 3);
            fromType = intent.getIntExtra("fromType", 4);
            otherUserId = intent.getStringExtra("other_user_id");
        }
        headerView.setText(R.id.header_title, R.string.personal_info)
                .setOnClickListener(R.id.header_left_btn, view1 -> finish());
        // otherUserId不为空时查询该用户的信息
        if (!StringUtils.isEmpty(otherUserId)) {
            loadPersonalDetails(otherUserId);
        }
        configureViews();
        bindClickListeners();
    }

    /**
     * Called on every refresh, so visibility is reapplied each time. For viewType 2, the code-card
     * and gender rows are hidden when the login type is empty or "Student". For all other values,
     * the phone, password and birthday-line views are hidden, even though the birthday line is
     * made visible first.
     */
    private void updateLayoutForType(int viewType) {
        birthdayLine.setVisibility(View.VISIBLE);
        if (viewType == 2) {
            nameIcon.setVisibility(View.GONE);
            bindPhoneLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(userInfo.getLoginUserType()) || userInfo.getLoginUserType().equals("Student")) {
                codeCardLayout.setVisibility(View.GONE);
                genderLine.setVisibility(View.GONE);
                genderLayout.setVisibility(View.GONE);
            } else {
                codeCardLayout.setVisibility(View.VISIBLE);
                genderLine.setVisibility(View.VISIBLE);
                genderLayout.setVisibility(View.VISIBLE);
            }

            completeButton.setVisibility(View.GONE);
        } else {
            if (viewType == 3) {
                nameIcon.setVisibility(View.GONE);
                genderIcon.setVisibility(View.GONE);
                codeCardIcon.setVisibility(View.GONE);
                schoolNameIcon.setVisibility(View.GONE);
            } else {
                completeButton.setVisibility(View.VISIBLE);
            }

            bindPhoneLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            birthdayLine.setVisibility(View.GONE);
        }
    }

    private void configureViews() {
        summaryLayout.setVisibility(View.VISIBLE);
        // These rows are hidden only once, at creation. updateLayoutForType does not show them
        // again for viewType 3.
        if (viewType == 3) {
            areaSchoolLayout.setVisibility(View.GONE);
            bindPhoneLayout.setVisibility(View.GONE);
            birthdayLayout.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        codeCardLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // The head layout and the summary row respond to taps only when viewType is 3. The
        // remaining listeners are bound for every type.
        if (viewType == 3) {
            headLayout.setOnClickListener(this);
            summaryLayout.setOnClickListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back finishes through the app manager, and the event is still passed on to super
                // afterwards.
                com.galtalin.baselib.AppManager.getInstance().finishActivity(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs only for request code 10 when PermissionUtils.verifyPermissions accepts the
        // results. The picker or camera then reports back through onActivityResult.
        if (requestCode == 10
                && PermissionUtils.verifyPermissions(grantResults)) {
            if (isRationaleShown()) {
                RxPhotoTool.openLocalImage(this);
            } else {
                RxPhotoTool.openCameraImage(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * 查看个人信息的时候刷新显示
     */
    private void refreshUserInfo() {
        // The bean is re-read, not reused, so changes stored elsewhere since the last resume
        // appear. Birthday and phone are always shown blank.
        userInfo = UserInfoBean.getInstance(this);
        String head = userInfo.header;
        String gender = userInfo.getSex();
        updateLayoutForType(viewType);
        birthdayText.setText("");
        nameText.setText(userInfo.getUserName());
        genderText.setText(gender);
        departmentText.setText(userInfo.getAdminUnitName());
        dutyText.setText(UserInfoBean.getRoleName(userInfo.getLoginUserType()));
        introduceText.setText(userInfo.getDescription());
        phoneText.setText("");
        areaSchoolText.setText(userInfo.getSchool());
        int roleImg = UserInfoBean.getSelectedRoleImg(userInfo.getLoginUserType());
        Glide.with(this)
                .load(StringUtils.resolveImageUrl(head))
                .apply(GlideUtils.createOptions(roleImg, roleImg))
                .into(headImage);
    }

    /**
     * 开启图片裁剪功能
     */
    private void startCrop(Uri uri) {
        // The file name comes from the current time down to the second, so two crops started
        // within the same second write to the same cache file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = dateFormat.format(new Date(time));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        // 设置裁剪界面各标签页允许的手势
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5.0f);
        options.setImageToCropBoundsAnimDuration(666);
        // Forces a square crop of at most 1000 x 1000. The result comes back to onActivityResult
        // under UCrop.REQUEST_CROP.
        UCrop
                .of(uri, destinationUri)
                .withAspectRatio(1.0f, 1.0f)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(PersonalDetailssActivity.this);
    }

    /**
     * 保存头像地址到登录账号集合
     */
    private void saveAvatarToAccount(UserInfoBean loginUserInfo, String filePathName) {
        // Nothing is done for a missing user, an empty user id or an empty path. In those cases
        // the update event is not posted either.
        if (null == loginUserInfo || TextUtils.isEmpty(loginUserInfo.getUserId())) {
            return;
        }
        if (TextUtils.isEmpty(filePathName)) {
            return;
        }
        // The sticky event is posted before the account list is searched, so it goes out even when
        // no saved account matches.
        EventBus.getDefault().postSticky(new UpdateImageBean());
        List<UserInfoBean> accountList = PreferenceStore.getInstance().getList("account", UserInfoBean.class);
        if (null != accountList && accountList.size() > 0) {
            boolean isSaveAccount = false;
            // Null entries are skipped. The first account with the same user id gets both the
            // touxiang path and the header, and the list is written back only when such a match is
            // found.
            for (UserInfoBean account : accountList) {
                if (null == account) {
                    continue;
                }
                if (account.getUserId().equals(loginUserInfo.getUserId())) {
                    account.setTouxiang(filePathName);
                    account.header = loginUserInfo.header;
                    isSaveAccount = true;
                    break;
                }
            }
            if (isSaveAccount) {
                PreferenceStore.getInstance().putList("account", accountList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // Handles the presenter's upload result. Only a result field equal to "1" moves on to
        // registering the file with updateHeader.
        UpdateImageBean fileResult = com.galtalin.baselib.utils.GsonUtils.fromJson(result, UpdateImageBean.class);
        if ("1".equals(fileResult.getResult())) {
            updateHeader(fileResult.getFilePath(), fileResult.getFileName());
        }
    }

    @Override
    public void onFailure(Exception e, String msg, int requestCode) {

    }
}
