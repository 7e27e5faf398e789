/*
 * Shows the user's applications in a grid, with pull-to-refresh, a loading overlay and a retry
 * layout for failures. onCreateView injects the views, starts the request through one lazily built
 * ApplicationPresenter, then sets up the header padding and listeners. The presenter callback
 * hides the overlays and hands the result to processData, which prepends a sign-in entry for
 * teacher and executive roles and fills or rebinds the adapter. A grid tap opens the sign-in desk,
 * the data report web page or the app's detail page, and each of these routes first submits a
 * usage hit through UsageStatsPresenter.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.activity.CommonWebviewActivity;
import com.velnorel.lemon.activity.SignDeskActivity;
import com.velnorel.lemon.adapter.AppAdapter;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.ApplicationPresenter;
import com.velnorel.lemon.presenter.PlaceholderPresenter;
import com.velnorel.lemon.presenter.UsageStatsPresenter;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vondear.rxtool.view.RxToast;

import java.util.Calendar;
import java.util.List;

import jiguang.chat.entity.ApplicationBean;
import jiguang.chat.pickerimage.utils.ScreenUtils;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.view.MyGridView;

public class ApplicationFragment extends BaseFragment implements View.OnClickListener, UsageStatsPresenter.UsageCallback {


    @ViewInject(R.id.ll_root)
    private View noNetWorkLayout;

    @ViewInject(R.id.header_view)
    FrameLayout headerView;

    @ViewInject(R.id.retry_network)
    private TextView retryNetwork;

    @ViewInject(R.id.swipeLayout)
    private SwipeRefreshLayout swipeLayout;


    private Boolean isEdit = false;

    @ViewInject(R.id.all_list)
    private MyGridView allListview;

    @ViewInject(R.id.fl_loading)
    private View loadingView;
    private AppAdapter allAdapter;

    private PlaceholderPresenter getUserRolePresenster;
    private UserInfoBean userInfo;

    private
    ApplicationPresenter presenter;


    /**
     * Time in milliseconds of the last accepted sign-in tap; it starts at 0, so the first tap
     * always passes.
     */
    private long lastClickTime;

    /**
     * The callback is built only once, so this field carries each call's choice into onStartLoad.
     */
    private boolean showLoadingOnStart;

    /**
     * 上传用户点击统计
     */
    private UsageStatsPresenter uploadUserHitsPresenter;


    private String TAG = this.getClass().getSimpleName();


    @Override
    protected void lazyLoad() {

    }

    /**
     * Reloads the grid with the loading overlay, the same way the first load does.
     */
    public void freshUI(boolean isEdit) {


        initData();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_application, container, false);
        ViewUtils.inject(this, v);
        // The request starts before initView, which works because ViewUtils.inject has already
        // filled every view the callbacks touch.
        initData();
        initView();
        return v;
    }

    private void initData() {

        getAllListData(true);

    }

    private void initView() {


        initHeader();

        retryNetwork.setOnClickListener(this);


        isShowNoNetwork(false);

        allListview.setFocusable(false);
        // Pull-to-refresh reloads without the overlay; the success and failure callbacks both stop
        // the spinner.
        swipeLayout.setOnRefreshListener(() -> getAllListData(false));


    }

    private void getAllListData(boolean showLoading) {
        userInfo = UserInfoBean.getInstance(getActivity());

        // The presenter and its callback are created on the first call and reused by every later
        // refresh and retry.
        if (presenter == null) {
            presenter = new ApplicationPresenter(ApplicationFragment.this.getActivity());
            presenter.setCallback(new LoadCallback<ApplicationBean>() {
                @Override
                public void onStartLoad() {
                    // Reads the flag at start time, so a pull refresh, which sets it false, keeps
                    // the overlay hidden.
                    isShowLoading(showLoadingOnStart);
                }

                @Override
                public void onSuccess(ApplicationBean o) {
                    swipeLayout.setRefreshing(false);
                    isShowLoading(false);
                    isShowNoNetwork(false);
                    processData(o);
                }

                @Override
                public void onFailed(boolean fromHttp, String failureMsg) {
                    swipeLayout.setRefreshing(false);
                    isShowLoading(false);
                    isShowNoNetwork(true);

                    RxToast.normal(getActivity(), failureMsg).show();
                }
            });
        }

        // Must be set before loadApplication, because onStartLoad reads it.
        showLoadingOnStart = showLoading;
        presenter.setUserId(userInfo.getUserId());
        presenter.loadApplication();

    }


    private void processData(ApplicationBean result) {
        List<ApplicationBean.ApplicationResult> list = result.result;
        // A null result list leaves the grid as it was.
        if (list == null) {
            return;
        }
        // For these roles a sign-in entry goes in at index 0 of the returned list; its logo holds
        // a drawable resource id as a string, and its name is what the click listener matches on.
        String roleType = UserInfoBean.generateRoleType(userInfo.getLoginUserType());
        if ("Teacher".equals(roleType) || "Executive".equals(roleType)) {
            ApplicationBean bean = new ApplicationBean();
            ApplicationBean.ApplicationResult signInEntry = bean.new ApplicationResult();
            signInEntry.phoneLogo = String.valueOf(R.drawable.signin);//签到
            signInEntry.clientName = "签到";
            list.add(0, signInEntry);
        }


        // The first result creates the adapter; later refreshes rebind the new list into it.
        if (allAdapter == null) {

            allAdapter = new AppAdapter(getActivity(), list,1);
            allListview.setAdapter(allAdapter);

        } else {
            allAdapter.bindData(list);
        }
        // The listener is set again after every load; it always reads the current allAdapter.
        initClickListner();


    }

    private void initClickListner() {
        allListview.setOnItemClickListener((parent, view, position, id) -> {
            ApplicationBean.ApplicationResult applicationResult = (ApplicationBean.ApplicationResult) allAdapter.getItem(position);

            Intent intent;
            // A second tap on the sign-in entry within 1500 ms fails the check and falls into the
            // last branch, where the entry's unset phoneHome makes it return without opening
            // anything.
            if ("签到".equals(applicationResult.clientName) && checkIfDoubleClick()) {
                //签到
                initUploadUserHitsPresenter("d7cc4ab862834f32a3a512a2ca529dff");
                intent = new Intent(getActivity(), SignDeskActivity.class);
            } else if ("数据报表".equals(applicationResult.clientName)) {
                //数据中心
                initUploadUserHitsPresenter("aa4f79c179ab4bf5b87748f3c53e1eaa");
                intent = new Intent(getActivity(), CommonWebviewActivity.class);
                // The report URL is the constant base with the current user id appended.
                intent.putExtra("arguments_one",AppUrls.DATA_REPORT_URL+  PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
                intent.putExtra("arguments_two", "数据中心");

            } else {


                // Entries without a phoneHome do nothing; the return skips startActivity, because
                // no intent is built on this branch.
                if (!TextUtils.isEmpty(applicationResult.phoneHome)) {
                    Log.e(TAG, "initClickListner: " );
                    initUploadUserHitsPresenter(applicationResult.id);
                    AppDetailActivity.launch(getActivity(), applicationResult.phoneHome, applicationResult.clientName, applicationResult.id);
                }
                return;


            }

            startActivity(intent);


        });
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.retry_network:
                getAllListData(false);
                break;
            default:
                break;
        }
    }

    public void isShowNoNetwork(boolean show) {
        noNetWorkLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void isShowLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void initHeader() {
        // Pads the header by the status bar height so its content starts below the bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        headerView.setPadding(0, statusBarHeight, 0, 0);

    }

    /**
     * Returns true, and records the time, only when more than 1500 ms have passed since the last
     * accepted tap: accepted at 10000, then 11000 gives false and 11600 gives true.
     */
    public boolean checkIfDoubleClick() {
        Calendar ca = Calendar.getInstance();
        long currentClickTime = ca.getTimeInMillis();
        // 进行时间差判断
        if (currentClickTime - lastClickTime > 1500){
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }

    private void initUploadUserHitsPresenter(String sysModuleId) {
        // When the fragment has no activity, no hit is sent.
        if (getActivity() == null) {
            return ;
        }
        if (uploadUserHitsPresenter == null) {
            uploadUserHitsPresenter = new UsageStatsPresenter(getActivity());
            uploadUserHitsPresenter.setCallback(this);
        }

        // One presenter is reused, and its app id is replaced before each submit.
        uploadUserHitsPresenter.setAppId(sysModuleId);
        uploadUserHitsPresenter.submitUsage();
    }

    /**
     * The upload response is not acted on.
     */
    @Override
    public void getResult(BaseResponse baseResponse) {

    }
}
