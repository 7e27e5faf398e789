/*
 * Shows the daily sign-in screen: a map centred on the device position, the current date and time,
 * the chosen place, the unit name and how many times the user has signed in today. init() sets up
 * the map and checks location permission, then starts the shared LocationHelper, whose fixes
 * arrive in onLocationChanged to move the camera and fill currentLocation and currentAdress.
 * request() loads the user's sign info through SignPresenter, whose onSuccess sets the unit and
 * today's count, and starts a DateTimeHandler clock once. Picking a place (request code 1)
 * overrides the location fields, and returning from the submit screen (request code 2) raises the
 * local count. onDestroy stops both the location helper and the clock.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.SelectAdressActivity;
import com.velnorel.lemon.activity.SubmitSignInInfoActivity;
import com.velnorel.lemon.location.DateTimeHandler;
import com.velnorel.lemon.location.LocationHelper;
import com.velnorel.lemon.presenter.SignPresenter;
import com.velnorel.lemon.util.LocationPermissionUtils;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.entity.SignBean;
import jiguang.chat.presenter.LoadCallback;

/**
 * 日常的签到
 */
public class SignInFragment extends LocationFragmentBase implements LocationHelper.LocationCallback, DateTimeHandler.DateTimeListener,
        LoadCallback<SignBean> {

    @BindView(R.id.map_view)
    TextureMapView textureMapView;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_current_site)
    TextView tvCurrentSite;
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate;
    @BindView(R.id.tv_institution)
    TextView tvInstitution;
    @BindView(R.id.iv_sign_bg)
    ImageView ivSignBg;
    @BindView(R.id.tv_select_location)
    TextView tvSelectLocation;
    @BindView(R.id.tv_state_sign)
    TextView tvStateSign;
    @BindView(R.id.tv_signed_time)
    TextView tvSignedTime;
    @BindView(R.id.fl_sign_in)
    FrameLayout flSignIn;
    @BindView(R.id.icon_loacation)
    ImageView iconLoacation;
    private String TAG = getClass().getSimpleName();

    private MyLocationStyle myLocationStyle;


    // 签到日期
    private DateTimeHandler signTimer;
    // 定位
    private LatLng currentLocation;
    private String currentAdress;
    /**
     * Zoom level passed to every camera move in changeLocation, so each new fix re-frames the map
     * at 15.
     */
    private float mapZoom = 15.0f;
    private String currentOrg;
    /**
     * Today's sign-in count, set from the server in onSuccess through setSigned and raised locally
     * on each return from the submit screen until the next load.
     */
    private int hasCheckInCount;

    public String userType;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_sign_in;
    }


    @Override
    protected void init() {
        // The shared helper must be initialised and given this fragment as callback before
        // checkPermission can start it, or fixes would have nowhere to go.
        LocationHelper.getInstance().init(getActivity());
        LocationHelper.getInstance().setCallback(this);
        // Turns on the location marker; the transparent stroke and fill set below hide the
        // accuracy circle around it.
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        // With gestures and zoom controls off, the camera moves only through changeLocation.
        aMap.getUiSettings().setAllGesturesEnabled(false);
        // Runs last so location starts only once the map and its marker style are set up.
        checkPermission();
    }

    @Override
    CameraPosition getCameraPosition() {
        return aMap.getCameraPosition();
    }


    @Override
    void setCameraPosition(CameraPosition cameraPosition) {
    }

    @Override
    LatLng getTarget() {
        return null;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes can arrive after the fragment is detached; with no activity the toast and views
        // cannot be used, so the fix is dropped.
        if (getActivity() == null) {
            return;
        }
        // AMap reports success as error code 0; any other code keeps the previous location and
        // only reports the failure.
        if (aMapLocation.getErrorCode() == 0) {
            // Only the POI name is shown, while the full address is kept for the submit screen.
            tvCurrentSite.setText(aMapLocation.getPoiName());
            currentAdress = aMapLocation.getAddress();
            double myLon = aMapLocation.getLongitude();
            double myLat = aMapLocation.getLatitude();
            LatLng latLng = new LatLng(myLat, myLon);
            changeLocation(latLng);
        } else {
            RxToast.info(getActivity(), "定位失败").show();
            Log.e("AmapError", "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
        }
    }


    @OnClick(R.id.tv_select_location)
    public void onSelectLocationClicked() {
        // currentLocation stays null until the first good fix or picked place, and the picker
        // needs it as a starting point.
        if (currentLocation == null) {
            RxToast.info(getActivity(), "未成功定位当前位置，无法做出微调").show();
            return;
        }
        Intent intent = new Intent(getActivity(), SelectAdressActivity.class);
        intent.putExtra("arguments_one", currentLocation);
        // Request code 1 sends the result to the place-picking branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.fl_sign_in)
    public void onViewClicked() {
        // Sends whatever site, unit text, coordinates and address are current; coordinates and
        // address are still null if no fix or pick has happened yet.
        Intent intent = new Intent(getActivity(), SubmitSignInInfoActivity.class);
        intent.putExtra("argument_one", tvCurrentSite.getText().toString().trim());
        intent.putExtra("argument_two", tvInstitution.getText().toString());
        intent.putExtra("argument_three", currentLocation);
        intent.putExtra("argument_four", currentAdress);
        // Request code 2 makes onActivityResult count one more sign-in when the submit screen
        // returns data.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onFailed(boolean showToast, String errorStr) {
        // Errors stay silent unless the presenter asks for a toast.
        if (showToast)
            RxToast.normal(errorStr);
    }

    @Override
    public void currentDate(String date, String time) {
        // Both strings come preformatted from DateTimeHandler and overwrite the fields on each
        // call.
        tvCurrentTime.setText(time);
        tvCurrentDate.setText(date);
    }

    @Override
    void request() {
        // A new presenter is built on every request() call, each reporting back to this fragment.
        SignPresenter signPresenter = new SignPresenter(getActivity());
        signPresenter.setLoadCallback(this);
        signPresenter.load();
        // The clock is created only once, so repeated request() calls reload the data without
        // starting a second timer; the empty message sets it going.
        if (signTimer == null) {
            signTimer = new DateTimeHandler();
            signTimer.setListener(this);
            signTimer.sendEmptyMessage(1);
        }
    }

    private void checkPermission() {
        // When denied, request code 100 is the value matched in onRequestPermissionsResult.
        if (LocationPermissionUtils.isLocationPermissionDenied(getActivity())) {
            //Android6.0以上申请危险权限
            // 需要申请的是定位权限
            requestPermission(100);
        } else {
            LocationHelper.getInstance().start();
        }
    }

    /**
     * 申请定位权限
     */
    private void requestPermission(int permission) {
        String permissionName = LocationPermissionUtils.getPermissionName(permission);
        // Runtime permissions exist only from Android 6.0; below that the permission is granted at
        // install, so location starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(
                    new String[]{permissionName},
                    permission);
        else {
            LocationHelper.getInstance().start();
        }
    }

    /***
     * 申请权限反馈
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // An empty grantResults array, as when the request is cancelled, is treated as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //已获取权限去初始化定位数据
                    LocationHelper.getInstance().start();
                } else {
                    // 权限被用户拒绝了
                    RxToast.normal("您已拒绝应用的定位权限！这导致了地图无法定位到您的位置，请在设置中打开此应用的定位权限");
                }
                return;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without a result returns no data, so nothing changes.
        if (data == null) return;
        if (requestCode == 1) {//选取位置信息
            PoiItem poiItem = data.getParcelableExtra("argument_one");
            if (poiItem == null) return;
            tvCurrentSite.setText(poiItem.getTitle());
            // A picked place replaces the fix as the location to submit; the camera is not moved
            // to it.
            currentLocation = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            currentAdress = poiItem.getSnippet();
        } else if (requestCode == 2) {//签到返回
            if (getActivity() == null) return;
            // Pre-increment passes the new total, e.g. a count of 2 becomes 3 and the label reads
            // 3 times.
            setSigned(++hasCheckInCount);
        }
    }

    private void setSigned(int hasCheckInCount) {
        this.hasCheckInCount = hasCheckInCount;
        // The bound views can be null after unbinding; findViews looks them up again from the
        // fragment's root view.
        if (ivSignBg == null || tvSignedTime == null || tvStateSign == null) {
            findViews();
        }
        ivSignBg.setBackgroundResource(R.drawable.btu_bg_signin_ed);
        tvSignedTime.setText("今日您已签到：" + hasCheckInCount + "次");
        tvStateSign.setText("签到");
    }

    private void findViews() {
        View view = getView();
        if (view == null)
            return;
        ivSignBg = (ImageView) view.findViewById(R.id.iv_sign_bg);
        tvSignedTime = (TextView) view.findViewById(R.id.tv_signed_time);
        tvStateSign = (TextView) view.findViewById(R.id.tv_state_sign);
    }


    private void changeLocation(LatLng latLng) {
        // The saved location is what the place picker and the submit screen receive.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapZoom));
        this.currentLocation = latLng;
    }


    @Override
    public void onStartLoad() {

    }

    @Override
    public void onSuccess(SignBean signBean) {
        if (getActivity() == null) {
            return;
        }
        SignBean.UserSignInfo result = signBean.result;
        int checkInCount = result.hasCheckInCount;
        tvInstitution.setText("当前单位：" + result.orgName);
        // A count of zero leaves the layout's default unsigned look in place.
        if (checkInCount > 0) {
            setSigned(checkInCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared helper so it no longer calls back into this destroyed fragment.
        LocationHelper.getInstance().stop();
        if (signTimer != null) {
            signTimer.stop();
        }
    }
}
