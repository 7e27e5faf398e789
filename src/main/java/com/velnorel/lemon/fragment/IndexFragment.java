/*
 * Home tab that lists organizations in a pull-to-refresh RecyclerView with a banner header.
 * loadData creates an OrganizationInfoPresenter, registers this fragment as its callback and
 * starts it. onStartLoad, onSuccess and onFailed then switch the loading, content and error states
 * and stop the refresh spinner. Refresh and reLoad reuse chatPresenter, so they depend on loadData
 * having run first. The header's scan button checks runtime permissions and login before opening
 * the scanner. Tapping an organization opens a detail screen chosen by its type.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.OragnActivity;
import com.velnorel.lemon.activity.OragnDetailActivity;
import com.velnorel.lemon.activity.ScanerCodeActivity;
import com.velnorel.lemon.adapter.OrganizationAdapter;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.presenter.OrganizationInfoPresenter;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.velnorel.lemon.view.BannerHeaderView;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.LinkedList;

import jiguang.chat.activity.ClassDetailsActivity;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.PermissionUtils;

public class IndexFragment extends BaseChatFragment<OrganizationInfoPresenter> implements BaseQuickAdapter.OnItemClickListener, LoadCallback<OrganizationInfoBean> {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_organs)
    RecyclerView rcyOrgans;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private OrganizationAdapter oragnAdapter;
    private String TAG = this.getClass().getSimpleName();
    private PermissionChecker mPermissionsChecker;

    @Override
    protected int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected void init() {
        super.init();
        setUserVisibleHint(true);

        // The banner is inflated on its own and later added as the adapter's header, so it scrolls
        // with the organization list.
        View headerView_banner = LayoutInflater.from(getActivity()).inflate(R.layout.just_banner, null);
        BannerHeaderView bannerHeaderView = (BannerHeaderView) headerView_banner.findViewById(R.id.banner_view);
        LinkedList<String> list = new LinkedList<>();
        list.add("");
        bannerHeaderView.setImgUrlData(list);

        // The header hides its left button, sets the title, and shows a right-hand scan button
        // whose taps go through checkPermissions.
        headerView.setVisible(R.id.header_left_btn, View.GONE)
                .setText(R.id.header_title, "首页")
                .setImageResource(R.id.header_right_btn,R.drawable.scan_black)
                .setVisible(R.id.header_right_btn,View.VISIBLE)
                .setOnClickListener(R.id.header_right_btn,v -> checkPermissions());

        rcyOrgans.setHasFixedSize(true);
        rcyOrgans.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        MarginItemDecoration itemDecoration = new MarginItemDecoration(1);
        itemDecoration.setBottom(true);
        rcyOrgans.addItemDecoration(itemDecoration);

        // Items come in through setNewData in onSuccess; until then only the banner header is
        // shown.
        oragnAdapter = new OrganizationAdapter(R.layout.organ_item);
        rcyOrgans.setAdapter(oragnAdapter);
        oragnAdapter.setOnItemClickListener(this);
        oragnAdapter.addHeaderView(headerView_banner);

        // A pull restarts the same presenter; the spinner is stopped in onSuccess or onFailed, not
        // here.
        swipeLayout.setOnRefreshListener(() -> chatPresenter.start());
    }

    private void checkPermissions() {
        // The checker is created on the first scan tap and reused afterwards.
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionChecker(getActivity());
        }
        // On API 23 and later, any denied entry in PermissionConstants.PERMISSIONS triggers a
        // runtime request with code 1, and the answer arrives in onRequestPermissionsResult. Below
        // API 23 the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.hasDeniedPermission(PermissionConstants.PERMISSIONS)) {
            requestPermissions(PermissionConstants.PERMISSIONS, 1);
        } else {
            sacnCard();
        }
    }

    @Override
    protected void loadData() {
        // A fresh presenter is made on each loadData call, and the callback is set before start so
        // the first results reach this fragment.
        chatPresenter = new OrganizationInfoPresenter(getActivity());
        chatPresenter.setCallback(this);
        chatPresenter.start();
    }

    private void sacnCard() {
        // Scanning needs a logged-in user, judged by a non-empty userId on the current user;
        // otherwise only a toast is shown.
        if (!StringUtils.isEmpty(PreferenceStore.getInstance().getCurrentUserInfo().getUserId())) {
            Intent scanerIntent = new Intent(getActivity(), ScanerCodeActivity.class);
            startActivity(scanerIntent);
        } else {
            RxToast.normal("用户未登录");
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrganizationInfoBean.OrganizationInfo organinfo = (OrganizationInfoBean.OrganizationInfo) adapter.getItem(position);
        // Guards positions that have no item, so such taps open nothing.
        if (organinfo == null) return;

        Intent intent;
        // Only "class" is matched ignoring case; "school" must match exactly. So "Class" opens
        // ClassDetailsActivity, "School" falls through to OragnActivity, and any other type also
        // opens OragnActivity.
        if (TextUtils.equals(organinfo.type.toLowerCase(), "class")) {
            intent = new Intent(getActivity(), ClassDetailsActivity.class);
        } else if (TextUtils.equals(organinfo.type, "school")) {
            intent = new Intent(getActivity(), OragnDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), OragnActivity.class);
        }
        // Every target screen receives the tapped organization under the same key.
        intent.putExtra("arguments_one", organinfo);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any permission result that verifyPermissions accepts
        // opens the scanner.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            sacnCard();
        }
    }

    @Override
    protected void reLoad() {
        // Reuses the presenter created in loadData rather than creating a new one.
        chatPresenter.start();
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(OrganizationInfoBean data) {
        showSuccess();
        // The whole list is replaced by data.result on each successful load.
        oragnAdapter.setNewData(data.result);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onFailed(boolean notify, String error) {
        showError();
        // notify decides only whether the error text is toasted; the error state is shown and the
        // spinner stopped either way.
        if (notify) {
            RxToast.normal(error);
        }
        swipeLayout.setRefreshing(false);
    }
}
