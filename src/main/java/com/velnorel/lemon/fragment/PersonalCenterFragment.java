/*
 * Shows the signed-in user's profile tab: name, role, phone and avatar, plus entries that open
 * other screens, check for upgrades or log out. Changing the avatar runs through several callbacks
 * in order: changeFace, then checkPermissions (resumed by onRequestPermissionsResult when
 * permission must be asked first), then the picker result in onActivityResult, then initUCrop,
 * then the crop result back in onActivityResult, then compressPicAndPost, and finally onSuccess or
 * onFailure from the upload presenter. The fields currentUserInfo, resultUri and
 * isOpenCameraOrLocalImg carry state between these steps. Profile data is fetched on init, saved
 * to PreferenceStore, and updateView reads it back from there to fill the header.
 */
package com.velnorel.lemon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AboutUsActivity;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.activity.BindOrUnbindStuActivity;
import com.velnorel.lemon.activity.CommonWebviewActivity;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.ModifyPasswordActivity;
import com.velnorel.lemon.activity.PersonalDetailssActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.QRCodeCardActivity;
import com.velnorel.lemon.activity.RoleManagementActivity;
import com.velnorel.lemon.activity.StudentManagementActivity;
import com.velnorel.lemon.activity.SwitchAccountActivity;
import com.velnorel.lemon.bean.ContactOldBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.helper.AppUtils;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.presenter.CommonBooleanPresenter;
import com.velnorel.lemon.presenter.PersonHeaderPresenter;
import com.velnorel.lemon.util.DbHelper;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.velnorel.lemon.widget.ChangeFaceDialog;
import com.velnorel.lemon.widget.ClearCacheDialog;
import com.velnorel.lemon.widget.CommonDialogFragment;
import com.velnorel.lemon.widget.RoundImageView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.appupdater.UpdateUtils;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.utils.GsonUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.api.BaseUrls;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.presenter.FileUploadPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.ModePresenter;
import jiguang.chat.presenter.PersonInfoPresenter;
import jiguang.chat.presenter.UploadCallback;
import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.PermissionUtils;

/**
 * Fragment for the profile tab, using PersonInfoPresenter as its main presenter. It also handles
 * the logout dialog's confirm callback and the avatar upload callbacks, so the dialog and the file
 * upload presenter both report back to this instance.
 */
@SuppressLint("ResourceAsColor")
public class PersonalCenterFragment extends FragmentBaseV4Loading<PersonInfoPresenter> implements CommonDialogFragment.ConifirmListener, UploadCallback {
    @BindView(R.id.personal_center_head)
    RoundImageView personal_center_head;
    @BindView(R.id.personal_name)
    TextView personal_name;
    @BindView(R.id.personal_department)
    TextView personal_department;
    @BindView(R.id.personal_phone)
    TextView personal_phone;
    @BindView(R.id.app_version)
    TextView app_version;
    @BindView(R.id.app_update_flag)
    TextView app_update_flag;
    @BindView(R.id.clear_cache)
    View clearCache;
    @BindView(R.id.help_center)
    View help_center;
    @BindView(R.id.switch_account)
    View switchAccount;
    @BindView(R.id.check_update)
    View check_update;
    @BindView(R.id.data_repoter)
    View dataRepoter;
    @BindView(R.id.logout)
    View logout;
    @BindView(R.id.QR_code)
    View QR_code;
    @BindView(R.id.role_management)
    View roleManagement;
    @BindView(R.id.student_management)
    View studentManagement;
    @BindView(R.id.about_xiaomeng)
    View about_xiaomeng;
    @BindView(R.id.personal_details)
    View personalDetails;
    @BindView(R.id.personal_info)
    View personalInfo;
    @BindView(R.id.personal_head_layout)
    View personal_head_layout;
    @BindView(R.id.modify_password)
    View modify_password;


    private ClearCacheDialog clearCacheDialog;
    /**
     * Created lazily by getPostUserHeaderPresenter; reach it only through that getter so the
     * upload callbacks are attached before use.
     */
    private FileUploadPresenter postUserHeaderPresenter;
    private PermissionChecker mPermissionsChecker;
    private ModePresenter clickPresenter;
    /**
     * Set by checkPermissions so the permission callback can resume the same choice; true opens
     * the local image picker and false opens the camera.
     */
    private boolean isOpenCameraOrLocalImg;
    /**
     * Filled from UserInfoBean.getInstance in getUserParamter and then updated by the profile and
     * upload callbacks; init must run before those callbacks read it.
     */
    private UserInfoBean currentUserInfo;
    private CommonBooleanPresenter exitAppPresenster;
    private String headUrl;
    /**
     * Output URI of the last successful crop; the upload success handler loads the avatar from it,
     * so it must be set before compressPicAndPost starts the upload.
     */
    private Uri resultUri;
    private String TAG = this.getClass().getSimpleName();
    public String HELP_CENTER = BaseUrls.getBaseUrl() + "/helpCenter";
    /**
     * Ends in "userId=", so the data report click appends the current user's id straight after it
     * to form the query.
     */
    public String DATA_REPORT = BaseUrls.getBaseUrl() + "/dataReport?userId=";
    private PersonHeaderPresenter headerPresenter;

    /**
     * Both dialog buttons lead into checkPermissions: the first passes true (local image), the
     * second false (camera).
     */
    private void changeFace() {
        ChangeFaceDialog changeFaceDialog = new ChangeFaceDialog(getActivity(), "更换头像");
        changeFaceDialog.setClickListener(new ChangeFaceDialog.FaceClickListener() {
            @Override
            public void click() {
                checkPermissions(true);
            }
        }, new ChangeFaceDialog.FaceClickListener() {
            @Override
            public void click() {
                checkPermissions(false);
            }
        });
        changeFaceDialog.show();
    }

    /**
     * On API 23 and above, any denied permission in PermissionConstants.PERMISSIONS leads to a
     * runtime request instead of opening the picker. The choice is stored first so the picker can
     * still open from onRequestPermissionsResult. Below API 23 the picker opens at once.
     */
    private void checkPermissions(boolean isOpenCameraOrLocalImg) {
        if (null == mPermissionsChecker) {
            mPermissionsChecker = new PermissionChecker(getActivity());
        }

        this.isOpenCameraOrLocalImg = isOpenCameraOrLocalImg;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.hasDeniedPermission(PermissionConstants.PERMISSIONS)) {
                // Request code 10 must match the check in onRequestPermissionsResult, or the
                // picker never opens after the user grants access.
                requestPermissions(PermissionConstants.PERMISSIONS, 10);
            } else {
                if (isOpenCameraOrLocalImg) {
                    RxPhotoTool.openLocalImage(getActivity());
                } else {
                    RxPhotoTool.openCameraImage(getActivity());
                }
            }
        } else {
            if (isOpenCameraOrLocalImg) {
                RxPhotoTool.openLocalImage(getActivity());
            } else {
                RxPhotoTool.openCameraImage(getActivity());
            }
        }
    }

    /**
     * Decodes the cropped image through ImageUtils.decodeBitmap, writes the result back over the
     * given path with saveBitmap, configures the upload target and starts the upload. The result
     * arrives in this fragment's onSuccess or onFailure.
     */
    private void compressPicAndPost(String path) {
        Bitmap smallBitmap = null;

        //先压缩图片，再上传压缩后的图片
        try {
            smallBitmap = ImageUtils.decodeBitmap(path, 2560);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A failed decode leaves smallBitmap null, so the file at the given path is sent as it is
        // instead of being abandoned.
        if (smallBitmap == null) {
            getPostUserHeaderPresenter().setTargetFile(new File(path));
        } else {
            File file = ImageUtils.saveBitmap(smallBitmap, path);
            getPostUserHeaderPresenter().setApiPath("userInfo/userHeadUpload");
            getPostUserHeaderPresenter().setTargetFile(file);
            getPostUserHeaderPresenter().setRemoteDir("file");
        }

        getPostUserHeaderPresenter().upload();
    }

    /**
     * Drops the user and contact tables during logout. A DbException is only printed, so logout
     * goes on even when the tables cannot be dropped.
     */
    private void deleteInfo() {
        //清除数据库数据
        DbUtils db = DbHelper.getDb();
        try {
            //删除用户和联系人表
            db.dropTable(UserInfoBean.class);
            db.dropTable(ContactOldBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the profile presenter once and reuses it; each later call only restarts it. The
     * callback is bound on the first call, so the userId it stamps onto results is the one passed
     * that first time. On success the header URL is resolved, both the user and the person info
     * are saved, the saved account entry is updated and then the views are refreshed.
     */
    private void getUserParamter(final String userId) {
        if (getActivity() == null) {
            return;
        }
        currentUserInfo = UserInfoBean.getInstance(getActivity());
        if (presenter == null) {
            presenter = new PersonInfoPresenter(getActivity());
            presenter.attachView(new LoadCallback<PersonInfoBean>() {
                @Override
                public void onStartLoad() {

                }

                public void handlePersonInfo(PersonInfoBean respones) {
                    currentUserInfo.header = StringUtils.resolveImageUrl(respones.result.userHeadImage);
                    respones.result.id = userId;
                    PreferenceStore.getInstance().setCurrentUserInfo(currentUserInfo);
                    PreferenceStore.getInstance().setCurrentPersonInfo(respones);
                    updateHeadImage(currentUserInfo, StringUtils.resolveImageUrl(respones.result.userHeadImage));
                    updateView();
                }

                @Override
                public void onSuccess(PersonInfoBean entity) {
                    handlePersonInfo(entity);
                }

                @Override
                public void onFailed(boolean connected, String errorMsg) {

                }
            });
        }
        // The request uses the id from currentUserInfo, not the userId parameter.
        presenter.setUserId(currentUserInfo.getUserId());
        presenter.start();
    }

    /**
     * Shows the installed version name, then, if Bugly has upgrade info, shows the newest version
     * name and an update marker. Without upgrade info it returns early, so the marker keeps its
     * layout default.
     */
    private void initData() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }
        String appVersionName = AppUtils.getAppVersionName(mainActivity);
        app_version.setText(appVersionName);

        UpgradeInfo info = Beta.getUpgradeInfo();
        if (info == null) {
            return;
        }
        int newestVersionCode = info.versionCode;

        String newestVersionName = info.versionName;

        // For example, newest versionCode 12 against installed 10 gives hasUpdate true and a
        // visible marker; equal codes hide it with INVISIBLE, so the row keeps its space.
        boolean hasUpdate = newestVersionCode > UpdateUtils.getVersionCode(mainActivity);
        app_update_flag.setVisibility(hasUpdate ? View.VISIBLE : View.INVISIBLE);

        // This overwrites the installed version name set above whenever upgrade info exists, even
        // when no update is available.
        app_version.setText(newestVersionName);
    }

    /**
     * Starts UCrop on the picked or captured image. The crop result comes back to onActivityResult
     * under UCrop.REQUEST_CROP, because start is given this fragment's activity.
     */
    private void initUCrop(Uri uri) {
        // The name is a timestamp down to the second, so two crops in the same second write the
        // same cache file.
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        Uri destinationUri = Uri.fromFile(
                new File(getActivity().getCacheDir(), imageName + ".jpeg"));

        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();

        options.setAllowedGestures(com.yalantis.ucrop.UCropActivity.SCALE, com.yalantis.ucrop.UCropActivity.ROTATE, com.yalantis.ucrop.UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.colorPrimaryDark));

        options.setMaxScaleMultiplier(5f);
        options.setImageToCropBoundsAnimDuration(666);

        // A 1:1 ratio with a 1000 by 1000 cap gives a square avatar of at most 1000 pixels per
        // side.
        com.yalantis.ucrop.UCrop.of(uri, destinationUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(getActivity());
    }

    /**
     * Registers this fragment as the confirm listener, so the logout steps in confirm run from the
     * dialog.
     */
    private void showDialog() {
        CommonDialogFragment mCommonDialogFragment = CommonDialogFragment.newInstance("你确定退出该账号？",
                "否", "是", "");

        mCommonDialogFragment.setOnConfirmListener(this);
        mCommonDialogFragment.show(getActivity().getFragmentManager(), "");
    }

    /**
     * Writes the new header URL into currentUserInfo and into the matching entry of the saved
     * "account" list. An empty user id or an empty URL leaves everything unchanged.
     */
    private void updateHeadImage(UserInfoBean currentUser, String headUrl) {
        if (currentUser == null || TextUtils.isEmpty(currentUser.getUserId()) || TextUtils.isEmpty(headUrl)) {
            return;
        }
        List<UserInfoBean> list = PreferenceStore.getInstance().getList("account", UserInfoBean.class);
        // This sets the field currentUserInfo, not the currentUser parameter; both call sites pass
        // that same field, so the two are the same object.
        currentUserInfo.header = headUrl;
        if (list == null || list.size() <= 0) {
            return;
        }
        boolean hasUserInfo = false;
        for (UserInfoBean userInfo : list) {
            if (userInfo == null) {
                continue;
            }
            if (userInfo.getUserId().equals(currentUser.getUserId())) {
                userInfo.header = headUrl;
                userInfo.roleName = currentUser.roleName;
                userInfo.setTouxiang(headUrl);
                hasUserInfo = true;
                break;
            }
        }
        // The list is written back only when an entry matched the current user's id, so a list
        // without that user stays untouched.
        if (hasUserInfo) {
            PreferenceStore.getInstance().putList("account", list);
        }
    }

    /**
     * Reads the user from PreferenceStore rather than from currentUserInfo, so the callers must
     * save the user there before calling this.
     */
    private void updateView() {
        UserInfoBean userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        // Returns when the fragment is detached, because getResources and
        // Glide.with(getActivity()) below need an attached host.
        if (!isAdded()) {
            return;
        }
        if (userInfo == null) return;
        // Students never see role management, and only guardians see the personal details entry.
        roleManagement.setVisibility("Student".equals(userInfo.getLoginUserType()) ? View.GONE : View.VISIBLE);
        personalDetails.setVisibility("Guardian".equals(userInfo.getLoginUserType()) ? View.VISIBLE : View.GONE);
        personal_name.setText(userInfo.getUserName());
        if (!TextUtils.isEmpty(userInfo.roleName)) {
            personal_department.setText("(" + userInfo.roleName + ")");
        }
        personal_phone.setText(TextUtils.isEmpty(userInfo.getMobile()) ? "暂无号码" : userInfo.getMobile());
        personal_center_head.setBorderOutsideColor(Color.WHITE);
        personal_center_head.setBorderThickness(getResources().getDimensionPixelSize(R.dimen.m2dp));
        Glide.with(getActivity()).load(userInfo.header).apply
                (GlideUtils.
                        getSizedCenterCropOptions(R.drawable.default_head,
                                R.drawable.default_head, 0)).into(personal_center_head);
    }

    /**
     * Reports a click label through ModePresenter. The presenter is created once and only the mode
     * name changes per call; its results and failures are ignored.
     */
    private void uploadModelClick(String modelName) {
        if (clickPresenter == null) {
            clickPresenter = new ModePresenter(getActivity());
            clickPresenter.attachView(new LoadCallback<CommonBooleanRespones>() {
                @Override
                public void onStartLoad() {

                }

                public void handleBooleanResult(CommonBooleanRespones respones) {

                }

                @Override
                public void onSuccess(CommonBooleanRespones entity) {
                    handleBooleanResult(entity);
                }

                @Override
                public void onFailed(boolean connected, String errorMsg) {

                }
            });
        }
        clickPresenter.setModeName(modelName);
        clickPresenter.start();
    }


    /**
     * Local state is cleared before the login screen starts: database tables, the IM session,
     * stored credentials and the current user. Then every activity is finished and the login
     * screen is started. The session id is cleared after that, and the logout request goes out
     * last.
     */
    @Override
    public void confirm(boolean confirmed) {//确定退出

        deleteInfo();
        JMessageClient.logout();
        AppConfig.setLoginName("");
        AppConfig.setPassword("");
        AppConfig.setToken("");
        PreferenceStore.getInstance().setCurrentUserInfo(null);
        AppManager.getInstance().finishAll();
        startActivity(new Intent(getActivity(), PersonalLoginActivity.class));
        PreferenceStore.getInstance().setSessionId("");
        //发送退出登录接口
        if (exitAppPresenster == null) {
            exitAppPresenster = new CommonBooleanPresenter();
            exitAppPresenster.attachView(new LoadCallback<CommonBooleanRespones>() {
                @Override
                public void onStartLoad() {

                }

                public void handleBooleanResult(CommonBooleanRespones respones) {

                }

                @Override
                public void onSuccess(CommonBooleanRespones entity) {
                    handleBooleanResult(entity);
                }

                @Override
                public void onFailed(boolean connected, String errorMsg) {

                }
            });
        }
        // The presenter is created once and reused; its callbacks do nothing, so the logout result
        // never changes the flow.
        exitAppPresenster.start();
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_personal_center;
    }


    @Override
    public void getBundle() {

    }

    /**
     * Lazily builds the upload presenter with this fragment attached as its UploadCallback, which
     * routes the upload results to onSuccess, onFailure and onLoading here.
     */
    public FileUploadPresenter getPostUserHeaderPresenter() {
        if (postUserHeaderPresenter == null) {
            postUserHeaderPresenter = new FileUploadPresenter(getActivity());
            postUserHeaderPresenter.attachView(this);
        }
        return postUserHeaderPresenter;
    }

    /**
     * The header band is sized before any data loads. PreferenceStore must already hold a current
     * user here, because its id is read directly.
     */
    @Override
    protected void init() {
        // With a screen width of 1080 px, the header band is 1080 × 0.4 = 432 px tall.
        personal_head_layout.getLayoutParams().height = (int) ((LayoutUtil.getScreenWidth()) * 0.4f);
        getUserParamter(PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
        initData();
    }

    @Override
    protected void loadData() {

    }

    /**
     * The crop result is checked first, then the crop error; everything else goes through the
     * switch below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //UCrop 裁剪结果
        if (requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP) {
            // A cancelled crop returns here, before resultUri is touched, so the earlier avatar
            // URI is kept.
            if (resultCode != Activity.RESULT_OK) return;
            resultUri = com.yalantis.ucrop.UCrop.getOutput(data);
            RxSPTool.putString(getActivity(), "AVATAR", resultUri.toString());
            String compressPath = RxPhotoTool.getImageAbsolutePath(getActivity(), resultUri);
            compressPicAndPost(compressPath);
            return;
        }

        //UCrop 裁剪出错
        if (requestCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
            com.yalantis.ucrop.UCrop.getError(data);
            return;
        }

        switch (requestCode) {
            // 5001 crops the image at RxPhotoTool.imageUriFromCamera and 5002 crops the URI
            // returned in the intent; both do so only on RESULT_OK.
            case 5001:
                if (resultCode == Activity.RESULT_OK) {
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case 5002:
                if (resultCode == Activity.RESULT_OK) {
                    initUCrop(data.getData());
                }
                break;
            // 5003 uploads the image at RxPhotoTool.cropImageUri directly, without a result code
            // check and without going through UCrop.
            case 5003:
                String compressPath = RxPhotoTool.getImageAbsolutePath(getActivity(), RxPhotoTool.cropImageUri);
                compressPicAndPost(compressPath);
                break;
            default:
                break;
        }
    }


    /**
     * Only a dialog that was opened through the clear cache entry exists here; removeAllMsg is
     * called on it when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clearCacheDialog != null) {
            clearCacheDialog.removeAllMsg();
        }
    }

    /**
     * Every upload failure shows the same toast, whatever the error, code or attempt count.
     */
    @Override
    public void onFailure(Exception e, String error, int code, int attempt) {
        com.vondear.rxtool.view.RxToast.normal("修改头像失败");
    }

    @Override
    public void onLoading(long totalCount, long currentCount, boolean isUploading, int requestCode, int attempt) {

    }

    /**
     * Only request 10 is handled. If any permission is refused, nothing opens and the user has to
     * tap the avatar again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            if (PermissionUtils.isGranted(grantResults)) {
                if (isOpenCameraOrLocalImg) {
                    RxPhotoTool.openLocalImage(getActivity());
                } else {
                    RxPhotoTool.openCameraImage(getActivity());
                }
            }
        }
    }

    /**
     * Restores the header height when its layout params report 0, computing it the same way as
     * init after getting the LayoutUtil instance with the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (personal_head_layout.getLayoutParams().height == 0) {
            ViewGroup.LayoutParams layoutParams = personal_head_layout.getLayoutParams();
            LayoutUtil.getInstance(getActivity());
            layoutParams.height = (int) ((LayoutUtil.getScreenWidth()) * 0.4f);
        }
    }

    /**
     * Parses the upload reply; on success its result string is the new header URL and is stored on
     * currentUserInfo.
     */
    @Override
    public void onSuccess(String result, int requestCode, int attempt) {
        CommonStringRespones respones = GsonUtils.fromJson(result, CommonStringRespones.class);

        if (respones.isSuccess()) {
            currentUserInfo.header = respones.result;
            // The avatar is drawn from the local crop URI rather than the returned URL, so it
            // updates without downloading the upload again.
            Glide.with(getActivity()).load(resultUri).apply(GlideUtils.getSizedCenterCropOptions(R.drawable.default_head, R.drawable.default_head, 0)).into(personal_center_head);
            PreferenceStore.getInstance().setCurrentUserInfo(currentUserInfo);
            // The saved account entry of the current user gets the new header too.
            updateHeadImage(currentUserInfo, respones.result);
        } else {
            // On a failed reply the server's error message is shown as a toast, and
            // currentUserInfo and the saved account list stay unchanged.
            com.vondear.rxtool.view.RxToast.normal(respones.errorMessage);
        }
    }

    /**
     * Entries that return early (personal info, data report, personal details, clear cache, about,
     * and any other id) are not reported. The rest fall through to uploadModelClick with their
     * label.
     */
    @OnClick({R.id.personal_center_head, R.id.help_center, R.id.switch_account, R.id.check_update,
            R.id.data_repoter, R.id.logout, R.id.QR_code, R.id.role_management, R.id.student_management,
            R.id.personal_details, R.id.personal_info, R.id.modify_password, R.id.clear_cache, R.id.about_xiaomeng})
    public void onViewClicked(View view) {
        String model = "";
        switch (view.getId()) {
            case R.id.personal_info:
                Intent userIntent = new Intent(getActivity(), PersonalDetailssActivity.class);
                userIntent.putExtra("type", 3);
                userIntent.putExtra("other_user_id", UserInfoBean.getInstance(getActivity()).getUserId());
                startActivity(userIntent);
                return;
            case R.id.modify_password:
                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                model = "修改密码";
                break;
            case R.id.personal_center_head:
                changeFace();
                model = "更换头像";
                break;
            case R.id.help_center:
                AppDetailActivity.launch(getActivity(), HELP_CENTER, "帮助中心", "no_title");
                model = "帮助中心";
                break;
            case R.id.switch_account:
                Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
                intent.putExtra("isShow", 0);
                startActivity(intent);
                model = "切换账号";
                break;
            case R.id.check_update:
                // Starts Bugly's upgrade check; the update marker is only set in initData, so the
                // marker stays as it is after this check.
                Beta.checkUpgrade();
                model = "检查更新";
                break;
            case R.id.data_repoter:
                Intent datareport = new Intent(getActivity(), CommonWebviewActivity.class);
                // Appends the current user's id to DATA_REPORT, giving a URL like base +
                // "/dataReport?userId=" + id.
                datareport.putExtra("arguments_one", DATA_REPORT + PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
                datareport.putExtra("arguments_two", "数据中心");
                startActivity(datareport);
                return;
            case R.id.logout:
                showDialog();
                model = "退出登录";
                break;
            case R.id.role_management:
                startActivity(new Intent(getActivity(), RoleManagementActivity.class));
                model = "角色管理";
                break;
            case R.id.student_management:
                startActivity(new Intent(getActivity(), StudentManagementActivity.class));
                model = "学生管理";
                break;
            case R.id.QR_code:
                //查看自己的二维码界面
                Intent QR_code_Intent = new Intent(getActivity(), QRCodeCardActivity.class);
                QR_code_Intent.putExtra("QRCode_id", UserInfoBean.getInstance(getActivity()).getUserId());
                QR_code_Intent.putExtra("QRCode_head", UserInfoBean.getInstance(getActivity()).header);
                QR_code_Intent.putExtra("QRCode_name", UserInfoBean.getInstance(getActivity()).getUserName());
                startActivity(QR_code_Intent);
                model = "查看用户二维码";
                break;
            case R.id.personal_details:
                startActivity(new Intent(getActivity(), BindOrUnbindStuActivity.class));
                return;
            case R.id.clear_cache:
                clearCacheDialog = new ClearCacheDialog(getActivity());
                clearCacheDialog.show();
                return;
            case R.id.about_xiaomeng:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                return;
            default:
                return;
        }
        uploadModelClick(model);
    }
}
