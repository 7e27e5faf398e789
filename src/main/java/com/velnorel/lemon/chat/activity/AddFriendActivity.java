/*
 * Lets the user search for other users by keyword and open a result's details page, or jump to the
 * QR scanner from the header. The search box's editor action submits the keyword to a
 * RelatedFriendsPresenter2, which reports back through the LoadCallback methods here. onStartLoad
 * shows the loading overlay, then onSuccess or onFailed hides it and either fills the list or
 * shows the empty-result text. The scan button goes through checkPermissions and, when a runtime
 * request is needed, onRequestPermissionsResult, before scanCard opens the scanner for a logged-in
 * user.
 */
package com.velnorel.lemon.chat.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.ScanerCodeActivity;
import com.velnorel.lemon.activity.UserDetailsActivity;
import jiguang.chat.entity.ContactsSearchListBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.chat.adapter.AddFriendAdapter;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.helper.ToastUtil;
import com.velnorel.lemon.presenter.RelatedFriendsPresenter2;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.BaseActivity;
import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.PermissionUtils;

import com.vondear.rxtool.view.RxToast;

public class AddFriendActivity extends BaseActivity<RelatedFriendsPresenter2> implements BaseQuickAdapter.OnItemClickListener, LoadCallback<RelatedFriendsBean> {

    @BindView(R.id.rcy_search_result)
    RecyclerView rcySearchResult;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.fl_loading)
    View flLoading;
    @BindView(R.id.friends_null_text)
    View nullText;

    private List<ContactsSearchListBean> datas = new ArrayList<>();
    private AddFriendAdapter addFriendAdapter;
    private String searchString;
    private UserInfoBean userInfo;
    private PermissionChecker mPermissionsChecker;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.add_message_new_friend_lay;
    }

    @Override
    protected void init() {
        userInfo = UserInfoBean.getInstance(this);
        // The right header button starts the permission check that leads to the scanner; the left
        // one closes the screen.
        headerView.setText(R.id.header_title, R.string.add_friends)
                .setImageResource(R.id.header_right_btn, R.drawable.scan_black)
                .setVisible(R.id.header_right_btn, View.VISIBLE)
                .setOnClickListener(R.id.header_right_btn, v -> checkPermissions())
                .setOnClickListener(R.id.header_left_btn, v -> finish());

        etSearch.setHint("请输入用户名/手机号/登录名");
        rcySearchResult.setLayoutManager(new LinearLayoutManager(this));
        rcySearchResult.setHasFixedSize(true);
        // Items come from the presenter's results, so each one is a FriendsBean, which onItemClick
        // relies on when it casts.
        addFriendAdapter = new AddFriendAdapter(R.layout.user_item);
        addFriendAdapter.setOnItemClickListener(this);
        rcySearchResult.setAdapter(addFriendAdapter);

        // Runs after the adapter exists, since the search listener and load callbacks it wires up
        // both write to addFriendAdapter.
        initData();
    }

    /**
     * 查询关键字
     */
    private void initData() {
        presenter = new RelatedFriendsPresenter2(this);
        // Registers this activity for the load results; loading is only triggered later by the
        // search action set up below.
        presenter.setLoadCallback(this);

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts both the keyboard's search action and a hardware Enter key; event is null
            // for soft-keyboard actions, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchString = etSearch.getText().toString();
                if (StringUtils.isEmpty(searchString)) {
                    RxToast.normal("请输入关键字");
                } else {
                    // Clears old results and hides the empty text first, so a stale list or empty
                    // message never shows beside the new search.
                    if (addFriendAdapter != null) {
                        addFriendAdapter.setNewData(null);
                    }
                    nullText.setVisibility(View.GONE);
                    presenter.setKeyword(searchString);
                    presenter.load();
                }

                // Returning true consumes the key or action, so the editor does nothing further
                // with it.
                return true;
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button only shows while the box has text, and is hidden again once the
                // last character is deleted.
                searchCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 10 is the one checkPermissions uses; only an all-granted result leads on to
        // scanCard, anything else shows the refusal toast.
        if (requestCode == 10 && PermissionUtils.isAllGranted(grantResults)) {
            scanCard();
        } else {
            RxToast.normal(this, "您拒绝了授予调用相机的权限！").show();
        }
    }

    @OnClick(R.id.search_cancel)
    public void onViewClicked() {
        etSearch.setText(null);
        searchCancel.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FriendsBean data = (FriendsBean) adapter.getItem(position);
        UserDetailsActivity.launch(AddFriendActivity.this, data.id, false);
    }

    @Override
    public void onStartLoad() {
        flLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(RelatedFriendsBean data) {
        flLoading.setVisibility(View.GONE);
        List<FriendsBean> result = data.result;
        // A null or empty result list shows the empty text and leaves the list cleared by the
        // search step.
        if (result == null || result.isEmpty()) {
            nullText.setVisibility(View.VISIBLE);
        } else {
            addFriendAdapter.setNewData(result);
        }
    }

    @Override
    public void onFailed(boolean hasCache, String message) {
        flLoading.setVisibility(View.GONE);
        // The error message is toasted only when hasCache is true; otherwise the failure just
        // removes the loading overlay.
        if (hasCache) {
            RxToast.normal(message);
        }
    }

    private void checkPermissions() {
        // Created lazily on the first scan press and reused afterwards.
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionChecker(this);
        }
        // Below Android M permissions are granted at install time, so the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //有权限没有通过，需要申请
            if (mPermissionsChecker.hasDeniedPermission(PermissionConstants.PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PermissionConstants.PERMISSIONS, 10);//方法执行完之后在onRequestPermissionsResult中处理逻辑
                return;
            } else {
                scanCard();
            }
        } else {
            scanCard();
        }
    }

    private void scanCard() {
        // Opens the scanner only when a user id is stored, and finishes this screen so back
        // navigation skips it.
        if (!StringUtils.isEmpty(userInfo.getUserId())) {

            startActivity(new Intent(this, ScanerCodeActivity.class));
            finish();
        } else {
            ToastUtil.show(this, "用户未登录");
        }
    }
}
