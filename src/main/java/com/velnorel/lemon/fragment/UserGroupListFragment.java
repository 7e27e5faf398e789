/*
 * Shows a user's class list and work-group list in two RecyclerViews, and opens a chat or class
 * page when an item is tapped. init attaches a ClassListPresenter, and loadData starts it once,
 * and only for group type 1. The presenter reports back through onStartLoad, onSuccess and
 * onFailed. Work groups arrive from outside through setGroupInfos and setGroupHeaderMap. Both
 * adapters report their filter result counts to searchResult, which adds the two counts to show or
 * hide the no-data text.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.ClassListAdapter2;
import com.velnorel.lemon.adapter.ImGroupAdapter;
import com.velnorel.lemon.bean.UserInfoBean;
import com.vondear.rxtool.view.RxToast;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.ClassDetailsActivity;
import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.entity.ClassListBean;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.entity.GroupChatBean;
import jiguang.chat.entity.ImGroupListBean;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.presenter.ClassListPresenter;
import jiguang.chat.presenter.GroupChatPresenter;

import org.greenrobot.eventbus.EventBus;

public class UserGroupListFragment extends FragmentBaseV4Loading<jiguang.chat.presenter.ClassListPresenter> implements BaseQuickAdapter.OnItemClickListener, GroupChatPresenter.GroupChatCallback, ClassListPresenter.ClassListView {

    @BindView(R.id.rcy_group_for_class)
    RecyclerView rcyGroupForClass;
    @BindView(R.id.rcy_group_for_work)
    RecyclerView rcyGroupForWork;
    /**
     * Read from the "arguments_one" argument in loadData; it stays -1 until then.
     */
    private int groupType = -1;
    @BindView(R.id.tv_no_data)
    TextView noData;
    /**
     * 是否已经加载过数据
     */
    private boolean isWorkGroupLoaded;
    private GroupChatPresenter getGroupListPresenter;
    private UserInfoBean currentUserInfo;
    private ImGroupAdapter groupItemAdapter;
    private ClassListAdapter2 groupAdapter;
    private String TAG = getClass().getSimpleName();
    private List<GroupInfo> groupInfos;
    private Map<Long, ImGroupListBean.DataBean> groupHeaderMap;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_user_group;
    }

    public ImGroupAdapter getGroupItemAdapter() {
        return groupItemAdapter;
    }
    public ClassListAdapter2 getGroupAdapter() {
        return groupAdapter;
    }
    @Override
    protected void init() {
        // With nested scrolling off, both lists scroll with their parent container rather than on
        // their own.
        rcyGroupForClass.setNestedScrollingEnabled(false);
        rcyGroupForWork.setNestedScrollingEnabled(false);

        presenter = new ClassListPresenter(getActivity());
        presenter.attachView(this);

    }

    @Override
    protected void loadData() {
        // isLoaded becomes true in onSuccess, so once the class list has arrived, later calls do
        // nothing; reLoad skips this check.
        if (isLoaded()) {
            return;
        }
        // Needs the arguments bundle to be set; without one, this line throws.
        groupType = getArguments().getInt("arguments_one");
        // Only type 1 starts the presenter; for any other value nothing is requested here.
        switch (groupType) {
            case 1:
                presenter.start();
                break;
        }


    }

    @Override
    protected void reLoad() {
        // presenter is null until init runs, so a reload before that is skipped.
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * Running totals shared by the class and work-group adapters for one search pass.
     */
    private int resultCount, searchCount;

    /**
     * Each adapter calls this once per search. Visibility is updated on every call, but the totals
     * reset only after the second call. Example: the class adapter reports 0, so the text shows;
     * the work adapter then reports 3, the total becomes 3, the text hides, and both counters go
     * back to 0.
     */
    private void searchResult(int count) {
        resultCount = resultCount + count;
        searchCount++;
        noData.setVisibility(resultCount == 0 ? View.VISIBLE : View.GONE);
        if (searchCount == 2) {
            searchCount = 0;
            resultCount = 0;
        }
    }

    @Override
    @Deprecated
    public void getResult(GroupChatBean bean) {
    }

    @Override
    public void onFailed(boolean isServer, String msg) {
        // Hides the loading view on any failure; a message is shown only for errors the server
        // reports, not for a failed request.
        showSuccess();
        if (isServer) {
            RxToast.normal(msg);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = null;
        if (baseQuickAdapter instanceof ImGroupAdapter) {
            ImGroupAdapter adapter = (ImGroupAdapter) baseQuickAdapter;
            GroupInfo groupInfo = (GroupInfo) adapter.getItem(position);
            long groupId = groupInfo.getGroupID();
            // If the IM client has no local conversation for this group yet, one is created and
            // posted on the EventBus as a createGroupConversation event before the chat opens.
            if (JMessageClient.getGroupConversation(groupId) == null) {
                Conversation conversation = Conversation.createGroupConversation(groupId);
                EventBus.getDefault().post(new Event.Builder().setType(EventType.createGroupConversation)
                        .setConversation(conversation).build());
            }
            intent = new Intent();
            // The server-side record for the group may be absent; in that case server_id falls
            // back to an empty string.
            ImGroupListBean.DataBean dataBean = adapter.getExtraInfo().get(groupId);
            intent.putExtra("groupId", groupId);
            intent.setClass(getActivity(), ChatActivity.class);
            intent.putExtra("conv_title", groupInfo.getGroupName());
            intent.putExtra("server_id", dataBean == null ? "" : dataBean.id);
            intent.putExtra("server_group_info", dataBean);
            // The whole extra-info map is passed with a cast to Serializable, so the map set on
            // the adapter must be serializable or the cast throws.
            intent.putExtra("conversation_list", (Serializable) adapter.getExtraInfo());
        } else if (baseQuickAdapter instanceof ClassListAdapter2) {
            List<ClassListBean.ClassBean> list = baseQuickAdapter.getData();
            // 班级主页读的是班级（OrganizationInfo）
            OrganizationInfoBean.OrganizationInfo organization = new OrganizationInfoBean.OrganizationInfo();
            // The class page takes an OrganizationInfo, so one is built from the tapped class's id
            // and name and marked with type "class".
            organization.groupId = list.get(position).getClassId();
            organization.groupName = list.get(position).getClassName();
            organization.type = "class";
            intent = new Intent(getActivity(), ClassDetailsActivity.class);
            intent.putExtra("arguments_one", organization);
        }
        // A tap from any other adapter leaves intent null and does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void setGroupHeaderMap(Map<Long, ImGroupListBean.DataBean> groupHeaderMap) {
        // Header info is applied only once the work-group adapter exists, so a call made before
        // setGroupInfos has no effect.
        if (groupItemAdapter != null) {
            groupItemAdapter.setExtraInfo(groupHeaderMap);
        }
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    public void setGroupInfos(List<GroupInfo> groupInfos) {
        // The views are null while the fragment's views are not bound, so data delivered then is
        // dropped.
        if(rcyGroupForWork == null){
            return;
        }
        this.groupInfos = groupInfos;
        rcyGroupForWork.setLayoutManager(new LinearLayoutManager(getActivity()));
        isWorkGroupLoaded = true;
        // The adapter is created once and wired to item clicks and search counts; later calls only
        // replace its data.
        if (groupItemAdapter == null) {
            groupItemAdapter = new ImGroupAdapter(R.layout.round_imag_just_text, groupInfos);
            rcyGroupForWork.setAdapter(groupItemAdapter);
            groupItemAdapter.setOnItemClickListener(this);
            groupItemAdapter.setListener((adapter, resultCount) -> {
                searchResult(resultCount);
            });
        } else {
            groupItemAdapter.setNewData(groupInfos);
        }
    }

    @Override
    public void onSuccess(List<ClassListBean.ClassBean> data) {
        showSuccess();
        // Marks the fragment as loaded so that loadData will not request the list again.
        setLoaded(true);
        if (groupAdapter == null) {
            // The adapter is built even if the view is gone and is attached only when the
            // RecyclerView exists; later calls only swap its data.
            if (rcyGroupForClass != null) {
                rcyGroupForClass.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            groupAdapter = new ClassListAdapter2(R.layout.round_imag_just_text, data);
            groupAdapter.setOnItemClickListener(this);
            groupAdapter.setListener((adapter, resultCount) -> searchResult(resultCount));
            if (rcyGroupForClass != null) {
                rcyGroupForClass.setAdapter(groupAdapter);
            }
        } else {
            groupAdapter.setNewData(data);
        }

        // The empty state is shown after the adapter has already received the empty list.
        if (data.isEmpty()) {
            showEmpty();
        }
    }
}
