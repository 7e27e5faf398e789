/*
 * Shows one class's detail screen: a header with the class name and member count, a horizontal
 * menu strip, a top announcement line and a fragment container. initViews builds the menu, starts
 * OrganizationInfoPresenter with the group id from the intent, creates three fragments and
 * registers for EventBus events. When the presenter calls back onOrganizationLoaded, currentClass
 * is built from the response, the top notice is loaded, the fragments receive currentClass and
 * isOwner as arguments, and fragment 0 is shown. Switching class returns through onActivityResult
 * with request 512, which resets the fragments and restarts the presenter so the same load path
 * runs again.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.route.Router;
import com.galtalin.baselib.model.MenuBean;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxImageTool;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.BaseNoticeFragment;
import jiguang.chat.activity.fragment.ClassDynamicFragment;
import jiguang.chat.activity.fragment.ClassNoticeFragment;
import jiguang.chat.activity.fragment.ClockInClassFragment;
import jiguang.chat.adapter.MenuAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.OrganizationInfo;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.entity.TopMsgBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.OrganizationInfoPresenter;
import jiguang.chat.presenter.TopMessagePresenter;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.utils.UserManager;
import jiguang.chat.view.CircleImageView;
import jiguang.chat.view.PublishNoticeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * 班级详情页
 */
public class ClassDetailsActivity extends BaseFragmentActivity<OrganizationInfoPresenter>
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OrganizationInfoPresenter.OrganizationView {
    @BindView(R.id.class_header)
    CircleImageView classHeader;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.members_num)
    TextView membersNum;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.rcy_menus)
    RecyclerView rcyMenus;
    @BindView(R.id.btn_send_notice)
    ImageView btnSendNotice;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;

    /**
     * Null until onOrganizationLoaded builds it from the server response. Several handlers dereference it,
     * so they must only run after that.
     */
    private ClassInfoBean.ClassInfoDetails.ClassInfo currentClass;
    /**
     * Index order matters: positions 0, 1 and 2 match menu ids 0, 1 and 2, which showFragment uses
     * directly as list indexes.
     */
    private List<BaseNoticeFragment> fragments = new ArrayList<>();
    private MenuAdapter menuAdapter;
    /**
     * True only when currentClass.userType is 0; it is passed to the fragments, the member screen
     * and notice details.
     */
    private boolean isOwner;
    private PublishNoticeDialog noticeDialog;
    /**
     * Read once in initViews; its login user type is mapped into currentClass.userType on every
     * load.
     */
    private UserInfoBean userInfo;
    /**
     * Comes from the intent; it gates onOrganizationLoaded and supplies the member count, which
     * onActivityResult overwrites after a class switch.
     */
    private OrganizationInfoBean.OrganizationInfo organization;
    /**
     * Holds the first top message of the latest successful load; while it is null, tapping the
     * notice bar does nothing.
     */
    private TopMsgBean.TopMsg topMsg;

    private String tag = getClass().getSimpleName();

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_class_details;
    }

    protected void initViews() {
        // The right button opens class info, btn0 opens a switch screen and the left button
        // finishes; all three land in onClick.
        headerView.setImageResource(R.id.header_right_btn0, R.drawable.switch_class)
                .setImageResource(R.id.header_right_btn, R.drawable.more_details)
                .setOnClickListener(R.id.header_right_btn0, this).setOnClickListener(R.id.header_right_btn, this)
                .setOnClickListener(R.id.header_left_btn, this).setVisible(R.id.header_right_btn, View.VISIBLE);

        List<MenuBean> menus = new ArrayList<>();
        String[] menuArray = getResources().getStringArray(R.array.class_menu);
        int[] iconArray = ClickUtils.getResourceIds(this, R.array.class_menu_res);
        // The loop stops one short of the end, so the last class_menu entry is never added. Each
        // item's id equals its array index, so with eight titles the menu holds ids 0 to 6.
        // iconArray must be at least as long as the titles used.
        for (int i = 0; i < menuArray.length - 1; i++) {
            addMenuItem(menus, menuArray[i], iconArray[i], i);
        }
        userInfo = UserManager.getInstance(this).getUserInfo();

        rcyMenus.setHasFixedSize(true);
        rcyMenus.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Adds a 35dp margin on the right side of each menu item.
        MarginItemDecoration decoration = new MarginItemDecoration(RxImageTool.dp2px(35.0F));
        decoration.setRight(true);
        rcyMenus.addItemDecoration(decoration);
        menuAdapter = new MenuAdapter(R.layout.menu_item, menus);
        rcyMenus.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(this);
        // 数据加载
        organization = getIntent().getParcelableExtra("arguments_one");
        presenter = new OrganizationInfoPresenter(this);
        // If the intent has no organization, an empty id is passed. onOrganizationLoaded then ignores the
        // response because organization is null.
        presenter.setGroupId(organization == null ? "" : organization.groupId);
        presenter.setView(this);
        presenter.start();

        // The fragment list must exist before onOrganizationLoaded sets their arguments and shows index 0.
        initFragments();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only the item with id 0 starts selected, which is where the adapter's current selection
     * begins. The same list is returned for chaining.
     */
    private List<MenuBean> addMenuItem(List<MenuBean> menus, String title, int icon, int id) {
        MenuBean menu = new MenuBean();
        menu.id = id;
        menu.title = title;
        menu.icon = icon;
        menu.selected = id == 0;
        menus.add(menu);
        return menus;
    }

    /**
     * Returns true only when the adapter has not been built yet, which onMenuItemSelected treats
     * as a signal to stop. Otherwise it clears the flag on the current selection, sets it on
     * position and redraws the whole strip; position must be a valid adapter index.
     */
    private boolean selectMenuItem(int position) {
        if (menuAdapter == null) {
            return true;
        }
        int index = menuAdapter.getCurrentSelectedPosition();
        menuAdapter.getItem(index).selected = false;
        MenuBean current = menuAdapter.getItem(position);
        current.selected = true;
        menuAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * 加载顶部消息
     */
    private void loadTopNotice() {
        // Builds a new presenter on each call. It dereferences currentClass and the current
        // student, so it may only run after onOrganizationLoaded has set both. A failure and an
        // empty result both show the no-announcement text. An empty result does not clear topMsg,
        // so an earlier message stays tappable.
        TopMessagePresenter messagePresenter = new TopMessagePresenter(this);
        messagePresenter.setLoadCallback(new LoadCallback() {
            @Override
            public void onStartLoad() {

            }

            @Override
            public void onSuccess(Object data) {
                showTopMessage((TopMsgBean) data);
            }

            @Override
            public void onFailed(boolean toast, String errorMsg) {
                tvNotice.setText("当前暂无公告！");
            }

            public void showTopMessage(TopMsgBean topMsgList) {
                if (topMsgList.result != null && !topMsgList.result.isEmpty()) {
                    topMsg = topMsgList.result.get(0);
                    tvNotice.setText(topMsg.title);
                } else {
                    tvNotice.setText("当前暂无公告！");
                }
            }
        });
        messagePresenter.setGroupId(currentClass.groupId);
        messagePresenter.setStudentId(UserManager.getInstance().getCurrentStudent().studentId);
        messagePresenter.setExtraId(currentClass.getUserType(currentClass.userType));
        messagePresenter.start();
    }

    /**
     * Each call appends three fragments in the order dynamic, clock-in, notice, so the list must
     * be empty first; resetFragments clears it before calling this.
     */
    private void initFragments() {
        ClassDynamicFragment dynamicFragment = new ClassDynamicFragment();
        fragments.add(dynamicFragment);

        ClockInClassFragment clockInFragment = new ClockInClassFragment();
        fragments.add(clockInFragment);

        ClassNoticeFragment classNoticeFragment = new ClassNoticeFragment();
        fragments.add(classNoticeFragment);
    }

    /**
     * Builds a fresh Bundle on each call, so every fragment gets its own copy of the currentClass
     * and isOwner values at that moment.
     */
    private Bundle buildArguments() {
        Bundle arguments = new Bundle();
        arguments.putParcelable("arguments_one", currentClass);
        arguments.putBoolean("arguments_two", isOwner);
        return arguments;
    }

    /**
     * Used when switching to another class. The old fragments are detached and replaced by new,
     * unadded instances, and the highlight returns to item 0. The next onOrganizationLoaded gives them
     * arguments and shows index 0.
     */
    private void resetFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseNoticeFragment fragment : fragments) {
            transaction.detach(fragment);
        }
        transaction.commit();
        // The detach transaction may still be pending, but the list is cleared right away, so
        // later showFragment calls only see the new instances.
        fragments.clear();
        selectMenuItem(0);
        initFragments();
    }

    @Override
    protected void prepareContent() {
        setContentLayoutEnabled(true);
    }

    /**
     * Hides every fragment that is already added, then adds the target the first time, tagged with
     * its class simple name, or shows it if it is already there. commitAllowingStateLoss lets the
     * switch run even after state has been saved, and accepts that the change may be lost on
     * restore.
     */
    public void showFragment(int position) {
        Fragment fragment = fragments.get(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment item : fragments) {
            if (item.isAdded()) {
                transaction.hide(item);
            }
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }
    /**
     * menuId is used as the fragment index. Nothing is shown if the adapter is missing.
     */
    public void onMenuItemSelected(int position, int menuId) {
        if (selectMenuItem(position)) {
            return;
        }
        showFragment(menuId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MenuAdapter menuAdapter = (MenuAdapter) adapter;
        MenuBean bean = menuAdapter.getItem(position);
        // Dispatch uses the item's id, not its position. Ids 0 to 2 switch fragments, 3 opens the
        // schedule, 4 the member list with isOwner, 5 the files and 6 the invite screen. Any other
        // id does nothing. Id 6 dereferences currentClass, so it needs a completed load; the
        // others pass whatever currentClass holds.
        long menuId = bean.id;
        if (menuId == 0 || menuId == 1 || menuId == 2) {
            onMenuItemSelected(position, (int) menuId);
        } else if (menuId == 3) {
            Intent intent = new Intent(this, ClassScheduleActivity.class);
            intent.putExtra("arguments_one", currentClass);
            startActivity(intent);
        } else if (menuId == 4) {
            Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/group_member").putExtra("arguments_two", isOwner)
                    .putExtra("arguments_one", currentClass).start(this);
        } else if (menuId == 5) {
            Intent intent = new Intent(this, ClassFilesActivity.class);
            intent.putExtra("arguments_one", currentClass);
            startActivity(intent);
        } else if (menuId == 6) {
            Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/inviteuser").putExtra("arguments_one", currentClass.groupId)
                    .putExtra("arguments_two", currentClass.classId).start(this);
        }
    }

    @Override
    public void onOrganizationLoaded(OrganizationInfo info) {
        // With no organization from the intent, the response is dropped and currentClass stays
        // null.
        if(organization==null){
            return;
        }
        currentClass = new ClassInfoBean.ClassInfoDetails.ClassInfo();
        OrganizationInfo.ResultBean result = info.result;
        // groupId and classId both take result.classId, which is why onActivityResult can compare
        // a group id against classId.
        currentClass.groupId = result.classId;
        currentClass.classId = result.classId;
        currentClass.userCount = organization.userCount;
        // The names are joined with no separator: gName "A" and className "B" give "AB".
        currentClass.groupName = result.gName + result.className;
        currentClass.userType = currentClass.getUserType(userInfo.getLoginUserType());
        currentClass.schoolName = result.sName;
        currentClass.type = "class";
        classHeader.setImageResource(R.drawable.class_pic);
        gradeName.setText(currentClass.groupName);
        membersNum.setText("成员："+currentClass.userCount + "人");
        menuAdapter.setNewsUndreadInfo(result.news);
        isOwner = currentClass != null && currentClass.userType == 0;
        // The switch button is hidden for user type 2 and shown for every other type.
        headerView.setVisible(R.id.header_right_btn0, currentClass.userType == 2 ? View.GONE : View.VISIBLE);
        // 学生信息
        List<ClassInfoBean.ClassInfoDetails.StudentInfo> students = result.Student;
        if (students != null && !students.isEmpty()) {
            ClassInfoBean.ClassInfoDetails.StudentInfo student = students.get(0);
            UserManager.getInstance(this).setCurrentStudent(student);
        }
        if (currentClass != null) {
            loadTopNotice();
        }
        List<MenuBean> menus = menuAdapter.getData();
        // Removes one trailing menu item each time a load finds more than six. The list is edited
        // directly through getData.
        if (menus.size() > 6) {
            menus.remove(menus.size() - 1);
        }
        // On the first load, and after resetFragments, these fragments are not yet added, so they
        // receive their arguments before showFragment adds them.
        for (BaseNoticeFragment fragment : fragments) {
            fragment.setArguments(buildArguments());
        }
        showFragment(0);
    }


    @Override
    public void onOrganizationFailed(boolean isServer, String errorMsg) {
        // A toast is shown only when isServer is set.
        if(isServer){
            RxToast.normal(errorMsg);
        }
    }

    @Override
    public void onOrganizationLoadStart() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as a screen closed without setting one, is ignored.
        if (data == null) {
            return;
        }
        // Only the class-switch request 512 is handled here; results for 768 fall through.
        if (requestCode == 512) {
            OrganizationInfoBean.OrganizationInfo result = data.getParcelableExtra("arguments_one");
            // When a different class is chosen, its member count is copied into organization for
            // the next onOrganizationLoaded and the fragments are rebuilt. Choosing the same class
            // still reloads, but keeps the existing fragments.
            if (!result.groupId.equals(currentClass.classId)) {
                organization.userCount = result.userCount;
                resetFragments();
            }
            presenter.setGroupId(result.groupId);
            presenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_right_btn0) {
            Intent intent;
            int requestCode;
            // Owners, and user types below 2, get the class switcher with request 512. Other users
            // get the child switcher with request 768.
            if (isOwner || (currentClass != null && currentClass.userType < 2)) {
                intent = new Intent(this, SwitchClassActivity.class);
                intent.putExtra("arguments_one", currentClass);
                intent.putExtra("arguments_two", "班级切换");
                intent.putExtra("arguments_three", true);
                requestCode = 512;
            } else {
                intent = new Intent(this, SwitchKidActivity.class);
                intent.putExtra("arguments_one", currentClass);
                requestCode = 768;
            }
            startActivityForResult(intent, requestCode);
        } else if (v.getId() == R.id.header_left_btn) {
            finish();
        } else {
            Intent intent = new Intent(this, ClassInfoActivity.class);
            intent.putExtra("arguments_one", currentClass);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnnouncementBean bean) {
        // Only announcement types 1, 2 and 5 refresh the top notice, and the refresh needs
        // currentClass to be set.
        if (bean.type == 5 || bean.type == 1 || bean.type == 2) {
            loadTopNotice();
        }
    }

    @OnClick({R.id.btn_send_notice})
    public void onViewClicked() {
        // Blocks publishing until onOrganizationLoaded has filled currentClass.
        if (currentClass == null) {
            RxToast.normal("正在获取机构信息");
            return;
        }
        // The dialog is created once and then rebound on every tap, so it always reflects the
        // class that is current after a switch.
        if (noticeDialog == null) {
            noticeDialog = new PublishNoticeDialog(this);
            noticeDialog.bindData(currentClass);
        } else {
            noticeDialog.bindData(currentClass);
        }
        if (noticeDialog.isShowing()) {
            return;
        }
        noticeDialog.show();
    }

    @OnClick(R.id.ll_top_msg)
    public void onTopMsgViewClicked() {
        if (topMsg != null) {
            Intent intent;
            // Punch messages are wrapped in a PunchDetails with their id and title. User types 2
            // and 3 go to the parent or kid punch screen, and everyone else goes to punch details.
            // All other types open notice details with the id and isOwner. Both paths send
            // currentClass as arguments_two.
            if (TextUtils.equals(topMsg.type, "punch")) {
                PunchBean.PunchDetails bean = new PunchBean.PunchDetails();
                bean.id = topMsg.id;
                bean.title = topMsg.title;
                if (currentClass.userType == 2 || currentClass.userType == 3) {
                    intent = new Intent(this, ParentsOrKidsPunchActivity.class);
                } else {
                    intent = new Intent(this, PunchDetailsActivity.class);
                }
                intent.putExtra("arguments_one", bean);
            } else {
                intent = new Intent(this, ClassNoticeDetailsActivity.class);
                intent.putExtra("arguments_one", topMsg.id);
                intent.putExtra("arguments_three", isOwner);
            }
            intent.putExtra("arguments_two", currentClass);
            startActivity(intent);
        }
    }
}
