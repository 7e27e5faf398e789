/*
 * Shows a class group's details: name and school, a paged banner strip, the first members in a
 * grid, a pin switch and owner-only actions. onCreate binds the views, then initData reads the
 * group, member data and owner flag from the launching intent and starts the loads, and initViews
 * fills the static text. That order matters because initViews reads fields that initData sets.
 * Loaded data returns through the banner and member callbacks, which store the list and then
 * rebind the pager or grid. EventBus is registered in onStart and unregistered in onDestroy, and a
 * sticky event triggers a member reload.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GroupHeaderAdapter;
import com.velnorel.lemon.adapter.GroupMemberAdapter;
import com.velnorel.lemon.bean.GroupBannerListBean;
import com.velnorel.lemon.bean.GroupMemberBean;
import com.velnorel.lemon.bean.GroupMembersBean;
import com.velnorel.lemon.bean.NoticeListRefresh;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.ClassGroupLoader;
import com.velnorel.lemon.presenter.GroupBannerPresenter;
import com.velnorel.lemon.presenter.GroupMembersPresenter;
import com.velnorel.lemon.presenter.PagePointController;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PreferenceStore;
import com.vondear.rxtool.view.RxToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.BaseResult;
import jiguang.chat.entity.GroupListBean;
import jiguang.chat.view.MyGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives banner and member results as its own presenter callbacks and grid item clicks as its
 * OnItemClickListener; the view fields are filled by GroupDetailsActivity_ViewBinding.
 */
@Deprecated
public class GroupDetailsActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, GroupHeaderAdapter.OnBannerClickListener,
        GroupBannerPresenter.GroupBannerCallback, GroupMembersPresenter.GroupMembersCallback {
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.group_photo)
    ImageView groupPhoto;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.gv_members)
    MyGridView gvMembers;
    @BindView(R.id.group_photoes)
    ViewPager groupPhotoes;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.ll_page_point)
    LinearLayout llPagePoint;
    @BindView(R.id.members_num)
    TextView membersNum;
    @BindView(R.id.org_name)
    TextView orgName;
    @BindView(R.id.rl_check_members)
    RelativeLayout rlCheckMembers;
    @BindView(R.id.top_group_switch)
    ImageView topGroupSwitch;
    @BindView(R.id.transfer_management_riht)
    FrameLayout transferManagementRiht;
    @BindView(R.id.update_class_member)
    TextView updateClassMember;
    private GroupBannerPresenter groupInfoPresenter;
    private GroupMembersPresenter membersPresenter;
    private GroupHeaderAdapter headerAdapter;
    private GroupMemberAdapter membersAdapter;
    private PagePointController pagePoint;
    private String className = this.getClass().getSimpleName();
    private ClassGroupLoader updatePresenter;
    /**
     * Null when the intent carries no group. noGroupInfo caches that check, and most uses fall
     * back to an empty id or empty text.
     */
    private GroupListBean.DataBean groupInfo;
    private com.velnorel.lemon.bean.GroupMembersBean membersData;
    private UserInfoBean userInfo;
    private List<GroupBannerListBean.DataBean> bannerList;
    private List<GroupMemberBean> memberList;
    /**
     * Read from the intent's boolean extra and defaults to false. It gates the album, the extra
     * add entry in the grid, and the visibility of the two owner actions.
     */
    private boolean isOwner;
    private boolean noGroupInfo;

    /**
     * The first call creates the pager adapter and the page-point controller, sized to the banner
     * count (0 when data is null). Later calls reuse both and only swap the banners and the count.
     * createPoints runs either way so the dots match the new count; for example, 3 banners give 3
     * dots.
     */
    private void bindBanner(GroupBannerListBean bean) {
        groupPhotoes.setVisibility(bean.data == null || bean.data.isEmpty() ? View.GONE : View.VISIBLE);
        if (headerAdapter == null) {
            headerAdapter = new GroupHeaderAdapter(bean.data, this);
            groupPhotoes.setAdapter(headerAdapter);
            headerAdapter.setOnItemClickListener(this);
            pagePoint = new PagePointController(this,
                    groupPhotoes,
                    llPagePoint,
                    bean.data == null ? 0 : bean.data.size());
        } else {
            // 分页指示器重新做
            headerAdapter.setBanners(bean.data);
            pagePoint.setPointCount(bean.data == null ? 0 : bean.data.size());
        }
        pagePoint.createPoints();
    }

    /**
     * The intent extras are read as follows: arguments_one is the group, arguments_two is the
     * owner flag and arguments_three holds preloaded members. A null group becomes an empty id for
     * the presenters. Banners are always requested.
     */
    private void initData() {
        groupInfo = (GroupListBean.DataBean) getIntent().getSerializableExtra("arguments_one");
        membersData = getIntent().getParcelableExtra("arguments_three");
        isOwner = getIntent().getBooleanExtra("arguments_two", false);
        noGroupInfo = groupInfo == null;

        groupInfoPresenter = new GroupBannerPresenter(this, groupInfo == null ? "" : groupInfo.id, false);
        groupInfoPresenter.setListener(this);
        groupInfoPresenter.loadBanners();

        // 从上一个界面直接获取数据后,Banner数据需要加载,成员数据可以直接显示
        if (membersData != null && membersData.data != null) {
            setMembers(membersData.data);
            bindMembers();
        } else {
            loadMembers();
        }

        // userInfo must be set before initViews, which uses it to decide the pin switch state.
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
    }

    /**
     * The presenter and its listener are created once and reused, so repeated calls from the
     * update flow or the sticky event only issue a new load.
     */
    private void loadMembers() {
        if (membersPresenter == null) {
            membersPresenter = new GroupMembersPresenter(this, groupInfo == null ? "" : groupInfo.id, false);
            membersPresenter.setListener(this);
        }

        membersPresenter.loadMembers();
    }

    /**
     * The grid spacing splits the width left after m250 and m20 into four gaps using integer
     * division. For instance, a 1080 px screen with 750 and 60 px dimensions gives (1080 - 750 -
     * 60) / 4 = 67 px.
     */
    private void initViews() {
        groupName.setText(noGroupInfo ? "" : groupInfo.gradename + groupInfo.classname);
        orgName.setText(noGroupInfo ? "" : groupInfo.schoolname);
        transferManagementRiht.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        updateClassMember.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        LayoutUtil.getInstance(this);
        int m20 = getResources().getDimensionPixelSize(R.dimen.m20dp);
        int m250 = getResources().getDimensionPixelSize(R.dimen.m250dp);
        int screenWidth = LayoutUtil.getScreenWidth();
        int margin = (screenWidth - m250 - m20) / 4;
        gvMembers.setHorizontalSpacing(margin);
        gvMembers.setOnItemClickListener(this);

        // The short-circuit order keeps groupInfo and userInfo from being dereferenced when either
        // is missing. The switch shows on only when this group's id is in the user's saved list.
        boolean contains = !noGroupInfo && userInfo != null
                && PreferenceStore.getInstance().getSettedGroupList(userInfo.getUserId()).contains(groupInfo.id);
        topGroupSwitch.setBackgroundResource(contains ? R.drawable.turn_on : R.drawable.turn_off);
    }

    /**
     * Non-owners get no album. Request code 1 pairs with onActivityResult, which reloads banners
     * when the album returns result code 1. The banner list is cast to Serializable for the extra,
     * so it must be a serializable list.
     */
    private void openAlbum() {
        if (!isOwner) {
            return;
        }

        Intent intent = new Intent(this, GroupAlbumActivity.class);
        intent.putExtra("arguments_one", (Serializable) getBannerData());
        intent.putExtra("arguments_two", groupInfo == null ? "" : groupInfo.id);
        intent.putExtra("arguments_three", groupInfo == null ? "" : groupInfo.classid);
        startActivityForResult(intent, 1);
    }

    /**
     * Requires memberList to be set; both callers set it from non-null data first. The count text
     * uses the full list size while the grid shows at most the first four members. Owners also get
     * a placeholder with role -2 appended: 7 members for an owner give a count of 7 and a grid of
     * 5 items.
     */
    private void bindMembers() {
        membersNum.setText("共" + getMembers().size() + "人");
        List<GroupMemberBean> list = getMembers();
        if (getMembers().size() > 4) {
            list = getMembers().subList(0, 4);//先绑定4个数据
        }
        if (isOwner) {
            GroupMemberBean memberBean = new GroupMemberBean();
            memberBean.role = -2;
            // Copying first keeps the placeholder out of memberList, since adding to a subList
            // view would write through to the backing list.
            list = new ArrayList<>(list);
            list.add(memberBean);
        }
        // The adapter is created on the first bind and only refilled afterwards.
        if (membersAdapter == null) {
            membersAdapter = new GroupMemberAdapter(this, list);
            gvMembers.setAdapter(membersAdapter);
        } else {
            membersAdapter.bindData(list);
        }
    }

    public List<GroupBannerListBean.DataBean> getBannerData() {
        return bannerList;
    }

    @Override
    public void onBannerClick(View view, int position) {
        openAlbum();
    }

    /**
     * Null results and results whose sign is false are ignored, leaving the current banners on
     * screen.
     */
    @Override
    public void onBannersLoaded(GroupBannerListBean bean) {
        if (bean == null) {
            return;
        }

        if (!bean.sign) {
            return;
        }

        groupPhotoes.setVisibility(bean.data == null || bean.data.isEmpty() ? View.GONE : View.VISIBLE);
        setBannerData(bean.data);
        bindBanner(bean);
    }

    @Override
    public void onMembersLoaded(com.velnorel.lemon.bean.GroupMembersBean bean) {
        // The update button is restored on every member result, errors included, which ends the
        // busy state set in onUpdateViewClicked.
        activeBtn(updateClassMember, getString(R.string.update_class_member), false);

        // A null bean or null data counts as a network error, and a false sign shows the server's
        // message; neither case changes the current members.
        if (bean == null || bean.data == null) {
            RxToast.normal(getString(R.string.network_error));
            return;
        }

        if (!bean.sign) {
            RxToast.normal(bean.msg);
            return;
        }

        setMembers(bean.data);
        bindMembers();
    }

    public void setBannerData(List<GroupBannerListBean.DataBean> data) {
        this.bannerList = data;
    }

    public List<GroupMemberBean> getMembers() {
        return memberList;
    }

    public void setMembers(List<GroupMemberBean> members) {
        this.memberList = members;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. The presenter's listener is replaced by one that skips the
        // null and sign checks of onBannersLoaded, and it stays in place for any later loadBanners
        // calls.
        if (resultCode == 1) {
            groupInfoPresenter.setListener(new GroupBannerPresenter.GroupBannerCallback() {
                @Override
                public void onBannersLoaded(GroupBannerListBean bean) {
                    setBannerData(bean.data);
                    bindBanner(bean);
                }
            });
            groupInfoPresenter.loadBanners();
        }
    }

    @OnClick(R.id.close)
    public void onCloseClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_group_details);
        unbinder = ButterKnife.bind(this);

        initData();
        initViews();
    }

    /**
     * Any sticky NoticeListRefresh left on the bus is removed so it is not delivered to a later
     * subscriber; then this activity stops receiving events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        //释放粘性事件
        NoticeListRefresh stickyEvent = EventBus.getDefault().getStickyEvent(NoticeListRefresh.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);//移除粘性事件
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because it is sticky, this also fires on registration in onStart when an event of this type
     * is already stored. BACKGROUND mode runs loadMembers off the main thread when the post comes
     * from it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onEvent(PlaceholderActivity event) {
        loadMembers();
    }

    @OnClick(R.id.group_photo)
    public void onGroupPhotoClicked() {
        openAlbum();
    }

    @OnClick(R.id.rl_group_notice)
    public void onGroupViewClicked() {
    }

    /**
     * Ordinary member cells do nothing. Only the role -2 cell that bindMembers adds for owners
     * opens the member picker for this group and class.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击成员
        if (membersAdapter.list.get(position).role != -2) {
            return;
        }

        //点击的是 加好友的功能
        Intent intent = new Intent(this, SelectUserToJoinActivity.class);
        intent.putExtra("arguments_one", noGroupInfo ? "" : groupInfo.id);//当前群的id
        intent.putExtra("arguments_two", noGroupInfo ? "" : groupInfo.classid);//当前班级的id
        startActivity(intent);
    }

    @OnClick(R.id.rl_check_members)//查看成员
    public void onRlCheckMembersClicked() {
        Intent intent = new Intent(this, WorkGroupMemberActivity.class);
        // The cast requires the stored member list to be an ArrayList of Parcelable items at
        // runtime.
        intent.putParcelableArrayListExtra("arguments_one", (ArrayList<? extends Parcelable>) getMembers());
        startActivity(intent);
    }

    @OnClick(R.id.rl_gallery)
    public void onRlGalleryClicked() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("arguments_one", groupInfo == null ? "" : groupInfo.id);
        startActivity(intent);
    }

    /**
     * The isRegistered check lets onStart run many times without registering twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Toggles this group's id in the user's saved list and persists it. The icon is chosen from
     * the pre-toggle state, inverted: an id not yet present is added and the switch shows on.
     */
    @OnClick(R.id.top_group_switch)
    public void onTopGroupSwitchClicked() {
        if (noGroupInfo) {
            return;
        }
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        List<String> list = preferenceStore.getSettedGroupList(userInfo.getUserId());
        boolean contains = list.contains(groupInfo.id);
        if (contains) {
            list.remove(groupInfo.id);
        } else {
            list.add(groupInfo.id);
        }
        topGroupSwitch.setBackgroundResource(contains ? R.drawable.turn_off : R.drawable.turn_on);
        preferenceStore.setSettedGroupList(userInfo.getUserId(), list);
    }

    @OnClick(R.id.update_class_member)
    public void onUpdateViewClicked() {
        // The button stays disabled while the update runs. Success reloads members, and
        // onMembersLoaded restores the button. Failure restores it here and shows the error only
        // when showMessage is true.
        activeBtn(updateClassMember, "更新中...", true);
        // The presenter and its listener are created on the first click only; the group id is set
        // again before every load.
        if (updatePresenter == null) {
            updatePresenter = new ClassGroupLoader(this);
            updatePresenter.setListener(new ClassGroupLoader.ClassGroupListener() {
                @Override
                public void onLoaded(BaseResult result) {
                    showSuccess();
                    RxToast.success(result.msg);
                    loadMembers();
                }

                @Override
                public void onFailed(boolean showMessage, String error) {
                    showError();
                    if (showMessage) {
                        RxToast.normal(error);
                    }
                    activeBtn(updateClassMember, getString(R.string.update_class_member), false);
                }
            });
        }
        updatePresenter.setGroupId(groupInfo == null ? "" : groupInfo.id);
        updatePresenter.loadClassGroup();
    }

    /**
     * Without a group, the transfer screen opens with no extras.
     */
    @OnClick(R.id.transfer_management_riht)
    public void onViewClicked() {
        Intent intent = new Intent(this, TransferManagmentRightActivity.class);
        if (groupInfo != null) {
            intent.putExtra("arguments_one", groupInfo.id);
            intent.putExtra("arguments_two", groupInfo.classid);
        }
        startActivity(intent);
    }
}
