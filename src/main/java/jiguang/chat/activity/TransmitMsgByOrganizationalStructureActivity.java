/*
 * Forwards a message to someone picked from the organisation tree. init() asks DeptInfoPresenter
 * for the current user's departments and shows them in the single ListView. Tapping a department
 * loads its members through DeptUserLoader and swaps in the member adapter. Tapping a member looks
 * up the JMessage user and opens the forward dialog. The adapter currently set on the list decides
 * how a tap is handled.
 */
package jiguang.chat.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.velnorel.route.Router;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.R;
import jiguang.chat.adapter.InstitutionListAdapter;
import jiguang.chat.adapter.TransmitMsgByOrganizationAdapter;
import jiguang.chat.entity.AllDeptResult;
import jiguang.chat.entity.DepartmentInfoBean;
import jiguang.chat.entity.DeptUserBean;
import jiguang.chat.entity.InvitingUserBeanDataBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.DeptInfoPresenter;
import jiguang.chat.presenter.DeptUserLoader;
import jiguang.chat.utils.DialogFactory;
import jiguang.chat.utils.UserManager;

/**
 * 通过组织机构方式进行消息转发
 */
public class TransmitMsgByOrganizationalStructureActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, DeptInfoPresenter.DeptCallback
        , DeptUserLoader.DeptUserCallback {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.lv_orgnization)
    ListView lvOrgnization;
    /**
     * Both adapters feed the same ListView, and onItemClick tells them apart by type.
     */
    private InstitutionListAdapter institutionAdapter;
    private TransmitMsgByOrganizationAdapter userAdapter;
    /**
     * Taken from UserManager in init(); its user id and org id start the department load, and its
     * area code builds the JMessage user name.
     */
    private UserInfoBean currentUser;
    // 部门信息
    private DeptInfoPresenter orgPresenter;
    // 部门用户信息
    private DeptUserLoader deptUserPresenter;

    @Override
    protected void setIsFullScreen() {
        // Turns on full-screen mode for this screen.
        setFullScreen(true);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_transmit_msg_by_organizational_structure;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title, "消息转发")
                .setOnClickListener(R.id.header_left_btn, view -> finish());

        lvOrgnization.setOnItemClickListener(this);
        // 当前用户信息
        currentUser = UserManager.getInstance(this).getUserInfo();

        // The presenter is created and attached once, then reused with fresh ids on each start.
        if (orgPresenter == null) {
            orgPresenter = new DeptInfoPresenter(this);
            orgPresenter.attachView(this);
        }
        orgPresenter.setUserId(currentUser.getUserId());
        orgPresenter.setOrgId(currentUser.getOrgId());
        orgPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the department adapter is set, a tap loads that department's members instead of
        // forwarding.
        if (parent.getAdapter() instanceof InstitutionListAdapter) {
            DepartmentInfoBean.LowDepartmentListBean lowDepartmentListBean =
                    (DepartmentInfoBean.LowDepartmentListBean) parent.getItemAtPosition(position);
            // The member loader is created on the first department tap and reused for later ones.
            if (deptUserPresenter == null) {
                deptUserPresenter = new DeptUserLoader(this);
                deptUserPresenter.attachView(this);
            }
            deptUserPresenter.setDeptId(lowDepartmentListBean.getDepartmentId());
            deptUserPresenter.start();
            return;
        }
        // Any other adapter is treated as the member list, whose items are
        // InvitingUserBeanDataBean.
        InvitingUserBeanDataBean userBean = (InvitingUserBeanDataBean) parent.getItemAtPosition(position);
        // The JMessage user name joins area code and user id with an underscore, for example area
        // code 21 and user 100 give "21_100".
        JMessageClient.getUserInfo(currentUser.getAreaCode() + "_" + userBean.userId, new GetUserInfoCallback() {
            @Override
            public void gotResult(final int status, String desc, UserInfo userInfo) {
                // The dialog receives the UserInfo exactly as the callback delivers it; status and
                // desc are not read.
                DialogFactory.showForwardDialog(TransmitMsgByOrganizationalStructureActivity.this, mWidth, true,
                        null, null, null, userInfo);
            }
        });
    }

    @Override
    public void onDeptsLoaded(AllDeptResult entity) {
        // A null result gives a generic server-failure toast, and a false sign gives a
        // list-failure toast; in both cases the list is left unchanged.
        if (entity == null) {
            RxToast.info(this, "请求服务器失败").show();
            return;
        } else {
            if (!entity.sign) {
                RxToast.info(this, "组织结构列表失败").show();
                return;
            }
        }

        // 显示部门信息
        institutionAdapter = new InstitutionListAdapter(entity.getDepartmentList(), this);
        // Setting this adapter puts the list in department mode.
        lvOrgnization.setAdapter(institutionAdapter);
    }

    @Override
    public void onResult(DeptUserBean entity) {
        // Same checks as for departments, but a false sign shows the server's own msg.
        if (entity == null) {
            RxToast.info(this, "请求服务器失败").show();
            return;
        } else {
            if (!entity.sign) {
                RxToast.info(this, entity.msg).show();
                return;
            }
        }
        // 显示成员
        userAdapter = new TransmitMsgByOrganizationAdapter(entity.data, this);
        // Replacing the adapter switches the list into member mode for later taps.
        lvOrgnization.setAdapter(userAdapter);
    }

    @OnClick(R.id.common_search_layout)
    public void onViewClicked() {
        // Opens the user search route with from_type 4.
        Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/search_user")
                .putExtra("from_type", 4)
                .navigate(this);
    }

    /**
     * Bound to the grade-group view, but does nothing.
     */
    @OnClick(R.id.each_grade_group)
    public void onViewGradeClicked() {

    }
}
