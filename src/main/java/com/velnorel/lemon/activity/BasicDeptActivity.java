/*
 * Shows the people of one department, loaded through LabelPersonPresenter using the department id,
 * title and selectable flag from the launching intent. Results are split by role into student,
 * guardian and teacher lists, with executives put in the teacher list. The first list shown is the
 * teachers alone when the login user is a student or guardian or selection is off, and otherwise
 * it is the full result. The student and guardian buttons switch to those lists. currentTab
 * records the shown list so that item clicks and back navigation use it.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.LabelPersonAdapter;
import com.velnorel.lemon.bean.LablePersonCommonBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.listener.RecyclerItemClickListener;
import com.velnorel.lemon.presenter.LabelPersonPresenter;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtils;
import jiguang.chat.utils.UserManager;

/**
 * This extends the chat library's BaseActivity, not the one in this package; init,
 * generateContentLayoutId and reload override its hooks.
 */
public class BasicDeptActivity extends jiguang.chat.activity.BaseActivity implements LabelPersonPresenter.LabelPersonCallback {

    @BindView(R.id.stu_num)
    TextView stuNum;
    @BindView(R.id.gua_num)
    TextView guaNum;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    private List<LablePersonCommonBean.DataBean> students = new ArrayList<>();
    private List<LablePersonCommonBean.DataBean> guardians = new ArrayList<>();
    /**
     * Filled by showPersons by role; executives go into this teacher list too.
     */
    private List<LablePersonCommonBean.DataBean> teachers = new ArrayList<>();
    private List<LablePersonCommonBean.DataBean> executives = new ArrayList<>();
    private LabelPersonAdapter adapter;
    /**
     * 当前页签
     */
    private int currentTab = 1;
    /**
     * Read from the intent in loadData before initViews puts it in the header.
     */
    private String title;
    private boolean selectable;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.activity_basic_dept;
    }

    @Override
    protected void init() {
        loadData();
        initViews();
    }

    @OnClick({R.id.ll_stu_btn, R.id.ll_gua_btn})
    public void onViewClicked(View view) {

        // Clicks that come before the data arrives are ignored, because showPersons is what
        // creates the adapter.
        if (adapter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_stu_btn:
                currentTab = 2;
                adapter.setNewData(students);
                break;
            case R.id.ll_gua_btn:
                currentTab = 3;
                adapter.setNewData(guardians);
                break;
        }
        // Showing a single role's list hides both buttons; goBack shows them again.
        setButtonsVisibility(View.GONE);
    }

    @BindView(R.id.ll_stu_btn)
    LinearLayout llStuBtn;
    @BindView(R.id.ll_gua_btn)
    LinearLayout llGuaBtn;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;

    private void loadData() {
        showLoading();
        final Intent intent = getIntent();
        // Extras: arguments_one is the department id, arguments_two the title, and arguments_three
        // the selectable flag, which defaults to false.
        String deptId = intent.getStringExtra("arguments_one");
        title = intent.getStringExtra("arguments_two");
        selectable = intent.getBooleanExtra("arguments_three", false);
        LabelPersonPresenter presenter = new LabelPersonPresenter(this);
        presenter.setCallback(this);
        presenter.setQueryType(1);
        presenter.setDeptId(deptId);
        presenter.loadPersons();
    }

    private void showPersons(LablePersonCommonBean bean) {
        showSuccess();
        List<LablePersonCommonBean.DataBean> data = bean.data;
        if (data == null) {
            return;
        }
        // Each person goes into a list by the role string from generateRoleType; other roles go
        // into no list but stay in data.
        for (LablePersonCommonBean.DataBean user : data) {
            String type = UserInfoBean.generateRoleType(user.type);
            if ("Student".equals(type)) {
                this.students.add(user);
            } else if ("Guardian".equals(type)) {
                this.guardians.add(user);
            } else if ("Teacher".equals(type) || "Executive".equals(type)) {
                this.teachers.add(user);
            }
        }
        // 登录用户是学生或家长，或不可选择时，只展示教师列表
        String loginUserType = UserManager.getInstance(this).getUserInfo().getLoginUserType();
        if ("Student".equals(loginUserType)
                || "Guardian".equals(loginUserType)
                || !selectable) {
            data = teachers;
        }

        // The counts show the list sizes, e.g. 3 students and 5 guardians display "3" and "5".
        adapter = new LabelPersonAdapter(R.layout.user_item, data, selectable);
        stuNum.setText(this.students == null ? "" : this.students.size() + "");
        guaNum.setText(this.guardians == null ? "" : this.guardians.size() + "");
        rcyList.setAdapter(adapter);
    }

    private void initViews() {
        headerView.setOnClickListener(R.id.header_left_btn, v -> goBack())
                .setText(R.id.header_title, title);
        rcyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jiguang.chat.model.UserInfoBean userInfoBean = UserManager.getInstance(this).getUserInfo();
        final boolean isTeacher = "Teacher".equals(
                UserInfoBean.generateRoleType(userInfoBean.getLoginUserType()));
        final boolean isExecutive = "Executive".equals(
                UserInfoBean.generateRoleType(userInfoBean.getLoginUserType()));
        // Teachers and executives who are selecting see no student or guardian buttons.
        if ((isTeacher || isExecutive) && selectable) {
            llStuBtn.setVisibility(View.GONE);
            llGuaBtn.setVisibility(View.GONE);
        }

        rcyList.addOnItemTouchListener(new RecyclerItemClickListener(rcyList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = ((BaseViewHolder) vh).getAdapterPosition();
                if (adapter == null) {
                    return;
                }
                String userId = "";
                // Teachers and executives read the id from whatever the adapter shows now; other
                // users map the position into the list for currentTab.
                if (isTeacher || isExecutive) {
                    List<LablePersonCommonBean.DataBean> data = adapter.getData();
                    userId = data.get(position).userId;
                } else if (currentTab == 1) {
                    userId = teachers.get(position).userId;
                } else if (currentTab == 2) {
                    userId = students.get(position).userId;
                } else if (currentTab == 3) {
                    userId = guardians.get(position).userId;
                }
                UserInfoActivity.launch(BasicDeptActivity.this, userId, true);
            }
        });
    }

    private void goBack() {
        // Back from tab 2 or 3 restores the teacher list and the buttons; back from tab 1
        // finishes.
        if (currentTab != 1) {
            setButtonsVisibility(View.VISIBLE);
            adapter.setNewData(teachers);
            currentTab = 1;
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void setButtonsVisibility(int visibility) {
        llGuaBtn.setVisibility(visibility);
        llStuBtn.setVisibility(visibility);
    }


    @Override
    public void onFailure() {
        showError();
    }

    @Override
    public void getResult(LablePersonCommonBean data, int type) {
        // The loading state is cleared before the checks below, so it is not left showing after an
        // early return.
        showSuccess();

        // Results that arrive while the activity is finishing or destroyed are dropped.
        if (BasicDeptActivity.this == null || isFinishing() || isDestroyed()) {
            return;
        }
        if (data == null) {
            showError();
            return;
        }

        // When sign is false the bean's msg is shown as a toast and no list is built.
        if (data.sign) {
            showPersons(data);
        } else {
            ToastUtils.show(BasicDeptActivity.this, data.msg);
        }
    }

    @Override
    protected void reload() {
        // Reloads with the same intent extras.
        loadData();
    }
}
