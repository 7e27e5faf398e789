/*
 * Searches users by keyword and opens the chosen result. The keyword comes from the search button
 * or the keyboard's search action. searchMyContactsList then posts deptId, userId, content and
 * type to one of three endpoints, picked by the fromType intent extra. Its callback stores the
 * result list in userList and calls updateview, which builds a new adapter and toggles the empty
 * view. Item clicks read the same userList: with FROM_TRANSMIT they fetch the JMessage UserInfo
 * and show it in a dialog, and otherwise they launch UserInfoActivity.
 */
package com.velnorel.lemon.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.velnorel.lemon.R;
import com.velnorel.lemon.helper.ToastUtil;
import com.velnorel.lemon.activity.BaseActivity;
import com.velnorel.lemon.activity.UserInfoActivity;
import com.velnorel.lemon.adapter.SearchResultAdapter;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.SearchUsersResult;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.BaseResult;
import jiguang.chat.entity.SearchBean;
import jiguang.chat.utils.DialogFactory;

/**
 * xUtils reads this layout when ViewUtils.inject runs in onCreate.
 */
@ContentView(R.layout.activity_search_user)
public class SearchUserActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.search_keyword)
    EditText             search_keyword;
    @ViewInject(R.id.search_btn)
    TextView             search_btn;
    @ViewInject(R.id.search_listView)
    ListView             listView;
    @ViewInject(R.id.empty_view)
    TextView             emptyView;
    @ViewInject(R.id.header_view)
    WhiteHeaderView      headerView;
    /**
     * Shared by updateview, which builds the adapter from it, and by the item click handler, so a
     * click position matches a row of the latest result.
     */
    private List<SearchBean> userList;
    private SearchResultAdapter adapter;
    private String              searchString;
    /**
     * Intent extra keys and fromType values. FROM_OTHER, FROM_TRANSMIT and the default 0 all use
     * the third search endpoint; FROM_TRANSMIT also changes what an item click does.
     */
    public static final String DEPT_ID = "dept_id";
    public static final String FROM_TYPE = "from_type";
    public static final int FROM_MAIN = 1;
    public static final int FROM_LOCAL = 2;
    public static final int FROM_TRANSMIT = 4;
    public static final int FROM_OTHER = 3;


    private int fromType = 0;
    private UserInfoBean currentUserInfo;
    private String deptId;
    /**
     * Screen width passed to the user-info dialog.
     */
    private int mWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = SearchUserActivity.this;
        // Must run before initSearchData and setListener, because both dereference the injected
        // fields.
        ViewUtils.inject(activity);
        fromType = getIntent().getIntExtra(FROM_TYPE, 0);
        // deptId is null when the extra is absent, and it goes into the request map as it is.
        deptId = getIntent().getStringExtra(DEPT_ID);
        initSearchData();
        setListener();
        currentUserInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        // getInstance is called with this activity before the screen width is read.
        LayoutUtil.getInstance(this);
        mWidth = LayoutUtil.getScreenWidth();
        headerView.setText(R.id.header_title, "搜索用户")
                .setOnClickListener(R.id.header_left_btn, view -> finish());
    }

    public void freshUI(boolean isFromGroup) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void initSearchData() {
        if (null != search_btn) {
            search_btn.setText(getString(R.string.search));
            search_btn.setVisibility(View.VISIBLE);
        }
        if (null != search_keyword) {
            search_keyword.setHint(getString(R.string.pls_enter_keyword));
            search_keyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            search_keyword
                    .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView view, int actionId,
                                                      KeyEvent keyEvent) {
                            // Only the search action is consumed (returns true); other actions
                            // return false and keep their default handling.
                            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                                hideSoftKeyboard(SearchUserActivity.this);
                                searchString = search_keyword.getText().toString();
                                // The text is used as typed, without trimming.
                                if (!StringUtils.isEmpty(searchString)) {
                                    searchMyContactsList(searchString, true);
                                } else {
                                    showToast("请输入关键字");
                                }
                                return true;
                            }
                            return false;
                        }
                    });
            search_keyword.setInputType(EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS | EditorInfo.TYPE_CLASS_TEXT);
        }
    }


    private void searchMyContactsList(String keywords, final boolean isSearch) {
        Map<String, String> maps = new HashMap<>();
        UserInfoBean userInfoBean = UserInfoBean.getInstance(this);
        maps.put("deptId", deptId);
        maps.put("userId", userInfoBean.getUserId());
        maps.put("content", keywords);
        maps.put("type", userInfoBean.getLoginUserType());
        // Example: fromType 1 posts to findUserListInIndex, 2 to findUsersByDeptIdName, and 3, 4
        // or 0 to getOrgUsersListByUserIdName.
        String url = AppUrls.buildUrl(fromType == FROM_MAIN ?
                "phone/findUserListInIndex" : fromType == FROM_LOCAL ?
                "phone/findUsersByDeptIdName" : "phone/getOrgUsersListByUserIdName", null);
        // The same fromType test picks the response class: FROM_MAIN parses
        // BaseResult.SearchListBean and reads userList, while the others parse SearchUsersResult
        // and read getSearchBean().
        HttpHelper.post(url, maps, fromType == FROM_MAIN ?
                new HttpHelper.LoadingCallback2<BaseResult.SearchListBean>(activity, BaseResult.SearchListBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // getData is read only after super.onSuccess has run. Null data leaves the
                // previous userList and list untouched.
                if (getData() != null) {
                    userList = getData().userList;
                    updateview();
                }
            }
        } : new HttpHelper.LoadingCallback2<SearchUsersResult>(activity, SearchUsersResult.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // In this branch a response that arrives while the activity is finishing or
                // destroyed is dropped before any view is touched.
                if (SearchUserActivity.this == null || SearchUserActivity.this.isFinishing()) {
                    return;
                }
                if (SearchUserActivity.this.isDestroyed()) {
                    return;
                }
                if (getData() != null) {
                    userList = getData().getSearchBean();
                    updateview();
                }
            }
        }
        );
    }

    private void setListener() {
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same keyword check and search call as the keyboard search action.
                searchString = search_keyword.getText().toString();
                if (!StringUtils.isEmpty(searchString)) {
                    searchMyContactsList(searchString, true);
                } else {
                    showToast("请输入关键字");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SearchBean user = userList.get(position);
                if (fromType == FROM_TRANSMIT) {
                    // The JMessage username is the current user's area code, an underscore and the
                    // result's user id; area code 010 and id 42 give 010_42.
                    JMessageClient.getUserInfo(
                            currentUserInfo.getAreaCode() + "_" + user.getUserId(),
                            new GetUserInfoCallback() {
                                @Override
                                public void gotResult(int responseCode, String responseMessage,
                                                      final UserInfo result) {
                                    // A failed lookup opens no dialog; otherwise result goes to the
                                    // dialog as received.
                                    if (responseCode != 0 || result == null) {
                                        return;
                                    }
                                    // Shows the dialog sized from mWidth, with the fetched
                                    // UserInfo and null for the three other arguments.
                                    DialogFactory.showUserInfoDialog(SearchUserActivity.this, mWidth
                                            , true, null, null, null, result);
                                }
                            }
                    );
                } else {
                    // A null entry in the result list opens nothing.
                    if (user != null) {

                        UserInfoActivity.launch(SearchUserActivity.this, user.getUserId(), true);
                    }
                }
            }
        });
    }

    private void updateview() {
            // A new adapter is made for every result instead of updating the old one.
            adapter = new SearchResultAdapter(this, userList);
            listView.setAdapter(adapter);
            // The empty view shows when the list is null or has 0 rows, and hides when there is at
            // least one row.
            emptyView.setVisibility(userList != null && userList.size() > 0 ?  View.GONE :View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_btn:
                finish();
                break;
            case R.id.header_right_btn:
                // Opens AddFriendActivity only when a stored user id exists; otherwise it shows a
                // not-logged-in toast.
                if(!StringUtils.isEmpty(UserInfoBean.getInstance(this).getUserId())){
                    startActivity(new Intent(this, AddFriendActivity.class));
                }else {
                    ToastUtil.show(activity, "用户未登录");
                }
                break;
            default:
                break;
        }
    }
}
