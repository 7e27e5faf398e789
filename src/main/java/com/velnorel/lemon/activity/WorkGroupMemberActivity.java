/*
 * Lists the members of one group in a RecyclerView and opens a member's detail page when a child
 * view in a row is clicked. onCreate binds the views first, then loadArguments reads the member
 * list, group id and current user, and initViews builds the header and adapter from them. The
 * member list travels from the Intent into GroupMemberAdapter2, and clicks read back from that
 * adapter's data.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GroupMemberAdapter2;
import com.velnorel.lemon.bean.GroupMemberBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.galtalin.baselib.BaseFragmentActivity;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.List;

import jiguang.chat.activity.FriendDetailInfoActivity;

public class WorkGroupMemberActivity extends BaseFragmentActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_members)
    RecyclerView rcyMembers;
    private Unbinder unbinder;
    private List<GroupMemberBean> members;
    private long groupId;
    private UserInfoBean currentUser;
    private String className = getClass().getSimpleName();

    private void loadArguments() {
        Intent intent = getIntent();
        // May be null when the extra is absent; the adapter then receives null as its data.
        members = intent.getParcelableArrayListExtra("arguments_one");
        if (null != members) {
            //去掉群主属性为-2 的成员
            for (GroupMemberBean groupMemberBean : members) {
                if (groupMemberBean.role == -2) {
                    // Removing inside a for-each loop would throw ConcurrentModificationException
                    // on the next iteration, so the loop stops right after the first match. Only
                    // one member with role -2 is ever dropped.
                    members.remove(groupMemberBean);
                    break;
                }
            }
        }
        // -1 stands in when no "arg1" extra was passed.
        groupId = intent.getLongExtra("arg1", -1);
        currentUser = PreferenceStore.getInstance().getCurrentUserInfo();
    }

    private void initViews() {
        headerView.setText(R.id.header_title, "群成员")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        rcyMembers.setLayoutManager(new LinearLayoutManager(this));
        GroupMemberAdapter2 adapter = new GroupMemberAdapter2(R.layout.layout_member_item, members);
        adapter.setOnItemChildClickListener(this);
        rcyMembers.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        // Must run before initViews, which uses headerView and rcyMembers.
        unbinder = ButterKnife.bind(this);
        loadArguments();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second call would throw.
        unbinder.unbind();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GroupMemberAdapter2 memberAdapter = (GroupMemberAdapter2) adapter;
        // Position indexes the adapter's own data, which is the filtered members list.
        GroupMemberBean memberBean = memberAdapter.getData().get(position);
        FriendDetailInfoActivity.start(this, currentUser.getUserId(), memberBean.userid, false, groupId, memberBean.id);
    }
}
