/*
 * Searches the users of one organization by name and opens the sign-in list of the user who is
 * tapped. The org id comes from the launching intent. The keyboard's search action passes it, with
 * the trimmed keyword, to an OrgAndDeptPresenter, which reports back through the LoadCallback
 * methods. onSuccess hands the OrgAndDeptBean to showResult, which creates the list adapter once
 * and then replaces its data; onFailed shows the message as a toast. Emptying the box clears the
 * shown list without a request.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.CheckinRecordAdapter;
import com.velnorel.lemon.presenter.OrgAndDeptPresenter;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.List;

import jiguang.chat.entity.OrgAndDeptBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.UserInfoManager;

public class SearchUserSignInActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener, LoadCallback {
    private Unbinder unbinder;
    @BindView(R.id.search_keyword)
    EditText searchKeyword;
    @BindView(R.id.rcy_user_checkin)
    RecyclerView rcyUserCheckin;
    private OrgAndDeptPresenter presenter;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    /**
     * Created by the first successful result and null until then, which the text watcher and
     * showResult both check.
     */
    private CheckinRecordAdapter adapter;
    private UserInfoBean userInfo;
    /**
     * Attached to the adapter when a search returns no users.
     */
    private View emptyView;

    private void initView() {
        headerView.setText(R.id.header_title, "搜索")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        emptyView = LayoutInflater.from(this).inflate(R.layout.search_empty_view, null);
        userInfo = UserInfoManager.getInstance(this).getUserInfo();
        // Read once here and used by every search started from the keyboard listener.
        String orgId = getIntent()
                .getStringExtra("arguments_one");
        rcyUserCheckin.setLayoutManager(new LinearLayoutManager(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            searchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action starts a query and is consumed; other actions fall
                    // through to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideSoftKeyboard(SearchUserSignInActivity.this);
                        searchUser(orgId);
                        return true;
                    }
                    return false;
                }
            });
        }
        searchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the list as soon as the box becomes empty; non-empty edits do not search,
                // since only the search action does.
                if (s.length() == 0) {
                    if (adapter != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Blank or whitespace-only input is ignored. The presenter is built once with this activity as
     * its callback, and each search updates its user name and org id before start.
     */
    private void searchUser(String orgId) {
        String keyword = searchKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (presenter == null) {
            presenter = new OrgAndDeptPresenter(this);
            presenter.setLoadCallback(this);
        }
        presenter.setUserName(keyword);
        presenter.setOrgId(orgId);
        presenter.start();
    }

    @Override
    public void onStartLoad() {
    }

    public void showResult(OrgAndDeptBean bean) {
        // bean.result must be non-null, since isEmpty is called on it below.
        List<OrgAndDeptBean.ResultBean> result = bean.result;
        if (adapter == null) {
            adapter = new CheckinRecordAdapter(R.layout.user_sign_in_item, result);
            adapter.setOnItemClickListener(this);
            rcyUserCheckin.setAdapter(adapter);
        } else {
            adapter.setNewData(result);
        }
        if (result.isEmpty()) {
            adapter.setEmptyView(emptyView);
        }
    }


    @OnClick(R.id.search_btn)
    public void onViewClicked() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_search_user_sign_in);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onFailed(boolean b, String msg) {
        com.vondear.rxtool.view.RxToast.normal(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Opens the sign-in list for the tapped user, passing true and that user's id as the two
        // extras.
        OrgAndDeptBean.ResultBean bean = (OrgAndDeptBean.ResultBean) baseQuickAdapter.getItem(position);
        Intent intent = new Intent(this, StaffSignInListActivity.class);
        intent.putExtra("argument_one", true);
        intent.putExtra("argument_two", bean.id);
        startActivity(intent);
    }

    @Override
    public void onSuccess(Object o) {
        // The cast requires the success payload to be an OrgAndDeptBean.
        showResult((OrgAndDeptBean) o);
    }

    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(true);
    }
}
