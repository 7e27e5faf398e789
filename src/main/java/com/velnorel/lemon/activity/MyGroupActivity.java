/*
 * Shows the user's chat groups in two tabs, owned and joined, with a search box that filters both.
 * initView builds one UserGroupListFragment per title in MyGroupsAdapter, wires the pager and
 * tabs, then starts GroupListPresenter. When the presenter delivers the server group list,
 * onGroupsLoaded indexes it by group ID and asks JMessageClient for the user's group IDs and
 * details. It sorts each group by owner and hands both lists and the map to the fragments once
 * every detail reply is in. A sticky createGroupConversation event on EventBus starts the
 * presenter again.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.ClassListAdapter2;
import com.velnorel.lemon.adapter.ImGroupAdapter;
import com.velnorel.lemon.adapter.MyGroupsAdapter;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.fragment.UserGroupListFragment;
import com.velnorel.lemon.util.CommonUtils;
import com.velnorel.lemon.util.PreferenceStore;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.entity.Event;
import jiguang.chat.entity.ImGroupListBean;
import jiguang.chat.presenter.GroupListPresenter;
import jiguang.chat.view.ConversationPopWindow;
import jiguang.chat.view.CusSearchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 功  能：  我的群组
 */

public class MyGroupActivity extends BaseActivity implements GroupListPresenter.GroupListCallback,

        CusSearchView.OnQueryTextListener ,CusSearchView.SetOnEditorActionListener{
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_group)
    ViewPager vpGroup;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.search_view)
    CusSearchView searchView;

    private Unbinder unbinder;
    private UserInfoBean userInfo;
    private GroupListPresenter groupListPresenter;
    /**
     * Filled by the JMessage callbacks and handed to the fragments as these same list objects;
     * cleared at the start of each load.
     */
    private List<GroupInfo> ownedGroups = new ArrayList<>();
    private List<GroupInfo> joinedGroups = new ArrayList<>();

    private List<Long> groupIds = new ArrayList<>();
    /**
     * Server entries keyed by jggroupid, rebuilt on each load and given to both fragments.
     */
    private Map<Long, ImGroupListBean.DataBean> groupHeaderMap = new HashMap<>();

    private List<UserGroupListFragment> fragments;
    /**
     * Returns the fragment at index type, where onGroupsLoaded uses 0 for owned and 1 for joined.
     * fragments.get throws for an index past the end, so initView must have filled the list first.
     */
    private UserGroupListFragment getOrCreateFragment(int type) {
        UserGroupListFragment userGroupListFragment = fragments.get(type);
        if (userGroupListFragment == null) {
            userGroupListFragment = new UserGroupListFragment();
            fragments.add(userGroupListFragment);
        }
        return userGroupListFragment;
    }

    private void loadGroupList() {
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        // The presenter is created and attached once; later calls only start it again.
        if (groupListPresenter == null) {
            groupListPresenter = new GroupListPresenter(this);
            groupListPresenter.attachView(this);
        }
        groupListPresenter.start();
    }

    private void initView() {
        headerView.setText(R.id.header_title, "我的群组")
            .setVisible(R.id.header_right_btn, View.VISIBLE)
            .setImageResource(R.id.header_right_btn, R.drawable.msg_titlebar_right_btn)
            .setOnClickListener(R.id.header_right_btn, v -> {
                // The popup is built on the first tap. A tap while it is showing is ignored;
                // otherwise it is shown anchored to the right header button.
                if (popWindow == null) {
                    popWindow = new ConversationPopWindow(getResources()
                        .getDimensionPixelSize(R.dimen.m112dp), ViewGroup.LayoutParams.WRAP_CONTENT, this);
                } else if (popWindow.isShowing()) {
                    return;
                }
                popWindow.showPop(headerView.getRightBtn());
            })
            .setOnClickListener(R.id.header_left_btn, v -> finish());

        searchView.setHint("请输入群组名称");
        searchView.setOnQueryTextListener(this);
        searchView.setSetOnEditorActionListener(this);

        // One fragment per tab title, each given its index under the arguments_one key. The
        // adapter and the search filtering both use this same list.
        fragments = new ArrayList<>();
        for (int i = 0; i < MyGroupsAdapter.titles.length; i++) {
            UserGroupListFragment fragment = new UserGroupListFragment();
            Bundle args = new Bundle();
            args.putInt("arguments_one", i);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        MyGroupsAdapter adapter = new MyGroupsAdapter(getSupportFragmentManager(), fragments);
        vpGroup.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpGroup);

        // Runs last, after the pager and fragments exist, because the load results are written
        // into the fragments.
        loadGroupList();
    }

    public EditText getSearchEditText() {
        return searchView.getEtSearch();
    }

    private ConversationPopWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_my_group_list);
        unbinder = ButterKnife.bind(this);

        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, which onStart registered, and detaches the presenter attached
        // in loadGroupList.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        groupListPresenter.detachView();
    }

    /**
     * Because the subscription is sticky, an event posted before registration in onStart is still
     * delivered once the activity registers.
     */
    @Subscribe(sticky = true, threadMode= ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getType()) {
            case createGroupConversation:
                groupListPresenter.start();
                break;
            default:
                break;
        }
    }



    @Override
    public boolean onQueryTextChange(String query) {
        // Passes the query to both adapters of every fragment; an adapter that is still null is
        // skipped.
        for(UserGroupListFragment fragment : fragments){
            ImGroupAdapter groupItemAdapter = fragment.getGroupItemAdapter();
            if(null != groupItemAdapter) {
                groupItemAdapter.getFilter().filter(query);
            }
            ClassListAdapter2 groupAdapter = fragment.getGroupAdapter();
            if(null != groupAdapter) {
                groupAdapter.getFilter().filter(query);
            }
        }
        return true;
    }

    private String tag = getClass().getSimpleName();
    @Override
    public void onGroupsLoaded(ImGroupListBean imGroupListBean, int code) {
        // Ignores a null response, a false sign or missing data, so the fragments keep what they
        // showed before.
        if (null == imGroupListBean || !imGroupListBean.sign) {
            return;
        }
        List<ImGroupListBean.DataBean> list = imGroupListBean.data;
        if (null == list) {
            return;
        }
        groupHeaderMap.clear();
        ownedGroups.clear();
        joinedGroups.clear();
        // Each load increments loadRound and captures the value, and replies from an older round
        // are dropped. This keeps an overlapping reload from mixing counts or lists. For example,
        // load 1 runs as round 1; load 2 sets loadRound to 2 and clears the lists, and any later
        // round-1 reply returns at once.
        repliedGroupCount = 0;
        final int round = ++loadRound;
        for (ImGroupListBean.DataBean data : list) {
            groupHeaderMap.put(data.jggroupid, data);
        }

        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int status, String desc, List<Long> list) {
                // Proceeds only on status 0. The list here is JMessage's group ID list, which
                // shadows the server list of the outer method.
                if (status == 0) {
                    if (null == userInfo) {
                        return;
                    }
                    final String imUserId = userInfo.getImUserId();
                    // One asynchronous request is made per ID. With an empty ID list nothing is
                    // requested and the fragments are not updated.
                    for (Long gId : list) {
                        JMessageClient.getGroupInfo(gId, new GetGroupInfoCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
                                if (round != loadRound) {
                                    return;
                                }
                                // The count rises before the response code is checked, so failed
                                // lookups still count toward completion. For example, with three
                                // IDs and one failure, the third reply brings the count to 3 and
                                // the lists hold the two groups that succeeded.
                                repliedGroupCount++;
                                if (responseCode == 0) {
                                    String owner = groupInfo.getGroupOwner();
                                    List<GroupInfo> groupInfos;
                                    // A group counts as owned only when the user's IM ID is
                                    // non-empty and equals the group owner; every other group goes
                                    // to joined.
                                    if (TextUtils.isEmpty(imUserId) || !imUserId.equals(owner)) {
                                        groupInfos = joinedGroups;
                                    }  else {
                                        groupInfos = ownedGroups;
                                    }
                                    groupInfos.add(groupInfo);
                                }
                                // True once per round, on the reply that brings the count to the
                                // number of IDs.
                                if (repliedGroupCount == list.size()) {
                                    getOrCreateFragment(0).setGroupInfos(ownedGroups);
                                    getOrCreateFragment(1).setGroupInfos(joinedGroups);
                                    getOrCreateFragment(0).setGroupHeaderMap(groupHeaderMap);
                                    getOrCreateFragment(1).setGroupHeaderMap(groupHeaderMap);
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    private int repliedGroupCount = 0;
    private int loadRound = 0;


    @Override
    protected void onStart() {
        super.onStart();
        // The guard prevents a second registration when onStart runs again after onStop, since
        // only onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setOnEditorActionListener(View v) {
        // Hides the keyboard for the search field when the search box reports an editor action.
        CommonUtils.hideKeyboard(this,getSearchEditText());
    }
}
