/*
 * Shows the roles the current user may add and passes the chosen one to CommitNewRoleActivity.
 * init builds one DataBean per allowed role, marks the first as selected and binds them to the
 * list. Item clicks keep exactly one item selected by clearing the previous position, and next
 * step starts the activity with the selected bean. Only users whose role key is "Teacher" or
 * "Executive" get an entry, "Guardian". For anyone else the list stays empty, no adapter is set,
 * and next step only shows a prompt.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AddNewRoleActivity;
import com.velnorel.lemon.activity.CommitNewRoleActivity;
import com.velnorel.lemon.adapter.RoleAdapter;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtils;

public class AddNewRoleFragment extends FragmentBase implements AdapterView.OnItemClickListener {


    @BindView(R.id.lv_role)
    ListView lvRole;
    /**
     * Index of the currently selected item; it starts at 0 to match the item preselected in init.
     */
    private int lastPosition;
    private CheckVertifyCodeResponse.DataBean dataBean;
    private RoleAdapter roleListAdapter;
    private List<String> roleList = new ArrayList<>();

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_add_new_role;
    }

    @Override
    protected void init() {
        final String key = UserInfoBean.generateRoleType(PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType());
        if (TextUtils.equals(key, "Teacher") || TextUtils.equals(key, "Executive")) {
            roleList.add("Guardian");
        }
        List<CheckVertifyCodeResponse.DataBean> list = new ArrayList<>();
        for (int i = 0; i < roleList.size(); i++) {
            CheckVertifyCodeResponse.DataBean dataBean = new CheckVertifyCodeResponse().new DataBean();
            dataBean.typeName = UserInfoBean.getRoleName(roleList.get(i));
            dataBean.type = roleList.get(i);
            if (i == 0) {
                dataBean.isSelected = true;
            }
            list.add(dataBean);
        }
        // No adapter is created for an empty list, so dataBean stays null and next step refuses to
        // continue.
        if (roleListAdapter == null) {
            if (!list.isEmpty()) {
                roleListAdapter = new RoleAdapter(getActivity(), list);
                lvRole.setAdapter(roleListAdapter);
                dataBean = list.get(0);
            }
        }
        lvRole.setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When hosted by AddNewRoleActivity, destroying this fragment also closes that activity.
        if (getActivity() instanceof AddNewRoleActivity) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.fl_back)
    public void onFlBackClicked() {
        if (getActivity() instanceof AddNewRoleActivity) {
            getActivity().finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dataBean = roleListAdapter.list.get(position);
        dataBean.isSelected = true;
        // Clicking the already selected item leaves it selected rather than toggling it off.
        if (lastPosition != position) {
            roleListAdapter.list.get(lastPosition).isSelected = false;
        }
        lastPosition = position;
        roleListAdapter.bindData(roleListAdapter.list);
    }

    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        if (dataBean == null || !dataBean.isSelected) {
            ToastUtils.showToast(getActivity(), "请选择登录角色");
            return;
        }
        Intent intent = new Intent(getActivity(), CommitNewRoleActivity.class);
        intent.putExtra("arguments_one", dataBean);
        startActivity(intent);
    }
}
