/*
 * Shows and edits the details of one group chat: the group id, a server-side id and optional
 * server group record come from the launching intent. The chat SDK's group info decides ownership
 * and the no-disturb state, while two presenters load banner pictures into a pager and members
 * into a grid. Taps toggle no-disturb through the SDK, and toggle pinning through a map kept by
 * UserManager plus a sticky EventBus post. Quit or dissolve go through server presenters, and
 * EventBus is registered in onStart and unregistered in onDestroy. Leaving by back or the close
 * view returns result code 15 with the title, member count and clear-history flag.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GroupHeaderAdapter;
import com.velnorel.lemon.adapter.GroupMemberAdapter;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GroupBannerListBean;
import com.velnorel.lemon.bean.GroupMemberBean;
import com.velnorel.lemon.bean.GroupMembersBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.PagePointController;
import com.velnorel.lemon.presenter.GroupBannerPresenter;
import com.velnorel.lemon.presenter.GroupMembersPresenter;
import com.velnorel.lemon.presenter.GroupDeletePresenter;
import com.velnorel.lemon.presenter.ExitGroupPresenter;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PreferenceStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.galtalin.baselib.AppManager;

import jiguang.chat.activity.EditGroupNameActivity;
import jiguang.chat.activity.FriendDetailInfoActivity;
import jiguang.chat.entity.GroupNameChanged;
import jiguang.chat.entity.ImGroupListBean;
import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.entity.TopGroupConversationMsg;
import jiguang.chat.utils.UserManager;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.view.CusViewPager;
import jiguang.chat.view.EmptyChatRecordsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*讨论组聊天详情*/
public class GroupChatDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener
        , GroupHeaderAdapter.OnBannerClickListener
        , GroupBannerPresenter.GroupBannerCallback
        , GroupMembersPresenter.GroupMembersCallback
        ,GroupDeletePresenter.GroupDeleteCallback
        ,ExitGroupPresenter.ExitGroupCallback{

    private String tag = this.getClass().getSimpleName();
    @BindView(R.id.org_name)
    TextView orgName;
    @BindView(R.id.gv_members)
    GridView gvMembers;

    @BindView(R.id.members_num)
    TextView membersNum;
    @BindView(R.id.quit_the_group)
    TextView quitTheGroup;
    /**
     * Read with a default of -1, so a launch without "groupId" queries the SDK for group -1.
     */
    private long groupId;
    @BindView(R.id.group_photoes)
    CusViewPager groupPhotoes;
    /**
     * Same list object the members presenter delivered; refreshMembers reorders it in place, so
     * later readers (the member list screen) see the owner first.
     */
    private List<GroupMemberBean> members;
    private UserInfoBean currentUser;
    /**
     * False until the group info callback succeeds, so banner, photo and quit taps made before
     * then act as for a plain member.
     */
    private boolean isOwner;
    private GroupHeaderAdapter headerAdapter;
    private Conversation conversation;
    private GroupInfo groupInfo;
    private EmptyChatRecordsDialog emptyRecordsDialog;
    @BindView(R.id.fl_no_disturbing)
    FrameLayout flNoDisturbing;
    @BindView(R.id.rl_check_members)
    RelativeLayout rlCheckMembers;
    private Unbinder unbinder;
    /**
     * Held only so openGroupAlbum can hand the current pictures to the album screen.
     */
    private List<GroupBannerListBean.DataBean> bannerList;

    @BindView(R.id.edit_group_name)
    ImageView editGroupName;
    @BindView(R.id.top_group_switch)
    ImageView topGroupSwitch;
    @BindView(R.id.ll_page_point)
    LinearLayout llPagePoint;

    private GroupMemberAdapter memberAdapter;
    private GroupBannerPresenter bannerPresenter;
    private GroupMembersPresenter membersPresenter;
    private String serverId;
    /**
     * When present with type 1, the server's master id overrides the SDK's owner check in
     * initData.
     */
    private ImGroupListBean.DataBean serverGroupInfo;
    @BindView(R.id.group_name)
    TextView tvGroupName;

    private PagePointController pagePointController;
    private ExitGroupPresenter quitPresenter;
    private GroupDeletePresenter dissolvePresenter;
    @BindView(R.id.no_disturing_no_off)
    ImageView noDisturingNoOff;
    @BindView(R.id.group_photo)
    ImageView groupPhoto;

    /**
     * Mirrors the map value written by the last pin toggle and is what goes into the sticky
     * TopGroupConversationMsg.
     */
    private boolean isTopGroup;
    private boolean topSwitchClicked;
    /**
     * The adapter and page-point controller are created together on the first call and only
     * updated afterwards, so pagePointController is never null when createPoints runs. A null
     * banner list counts as zero points.
     */
    private void bindBanner(GroupBannerListBean bean) {
        if (bean.data == null || bean.data.isEmpty()) {
            groupPhotoes.setVisibility(View.GONE);
        } else {
            groupPhotoes.setVisibility(View.VISIBLE);
        }
        if (headerAdapter == null) {

            headerAdapter = new GroupHeaderAdapter(bean.data, this);
            groupPhotoes.setAdapter(headerAdapter);
            headerAdapter.setOnItemClickListener(this);
            pagePointController = new PagePointController(this, groupPhotoes, llPagePoint,
                    bean.data != null ? bean.data.size() : 0);
        } else {
            headerAdapter.setBanners(bean.data);
            pagePointController.setPointCount(bean.data != null ? bean.data.size() : 0);

        }
        pagePointController.createPoints();
    }


    private void initTopGroupState() {
        refreshTopGroupSwitch();
    }


    /**
     * A conversation with no entry in the pin map is shown as not pinned. Only the first matching
     * key is used.
     */
    private void refreshTopGroupSwitch() {
        boolean hasKey = false;
        Map<String, Boolean> topGroupConMap = UserManager.getInstance(this).getTopGroupMap();
        for (Map.Entry<String, Boolean> entry : topGroupConMap.entrySet()) {
            if (conversation.getId().equals(entry.getKey())) {
                hasKey = true;
                boolean isTopGroup  = entry.getValue();
                topGroupSwitch.setBackgroundResource(isTopGroup ? R.drawable.turn_on : R.drawable.turn_off);
                break;
            }
        }
        if (!hasKey) {
            topGroupSwitch.setBackgroundResource(R.drawable.turn_off);
        }
    }


    /**
     * The SDK group-info request and both presenter loads start here without waiting for each
     * other, so members or banners may arrive before groupInfo is set.
     */
    private void initData() {
        Intent intent = getIntent();
        groupId = intent.getLongExtra("groupId", -1);
        serverId = intent.getStringExtra("server_id");
        serverGroupInfo = intent.getParcelableExtra("server_group_info");
        conversation = JMessageClient.getGroupConversation(groupId);
        JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int i, String s, GroupInfo groupInfoResp) {
                // A result code of 0 is success; any other code only shows the SDK's message and
                // leaves isOwner false.
                if (i == 0) {
                    groupInfo = groupInfoResp;
                    tvGroupName.setText(groupInfoResp.getGroupName());
                    String groupOwner = groupInfo.getGroupOwner();
                    UserInfoBean bean = PreferenceStore.getInstance().getCurrentUserInfo();
                    String currentImUserId = bean.getImUserId();
                    // Ownership means the current user's IM id equals the SDK group owner. The
                    // edit icon and the quit label follow from it.
                    isOwner = currentImUserId.equals(groupOwner);
                    editGroupName.setVisibility(isOwner ? View.VISIBLE : View.GONE);
                    quitTheGroup.setText(isOwner ? "解散群聊" : "退出群聊");

                    // For a type 1 server group, the server master keeps the SDK ownership result
                    // but has no quit button. Anyone else is forced to non-owner with the quit
                    // label, so onViewQClicked takes the exit path.
                    if (serverGroupInfo != null && serverGroupInfo.type == 1) {
                       if (bean.getUserId().equals(serverGroupInfo.masterid)){
                           quitTheGroup.setVisibility(View.GONE);
                       }else {
                           isOwner = false;
                           quitTheGroup.setVisibility(View.VISIBLE);
                           quitTheGroup.setText("退出群聊");
                       }
                    }
                    // Called only here, after groupInfo is set, because refreshNoDisturbSwitch
                    // reads groupInfo without a null check.
                    refreshNoDisturbSwitch();
                } else {
                    com.vondear.rxtool.view.RxToast.info(GroupChatDetailsActivity.this, "获取部分群信息失败：" + s).show();
                }
            }
        });

        currentUser = PreferenceStore.getInstance().getCurrentUserInfo();

        bannerPresenter = new GroupBannerPresenter(this, serverId, true);
        bannerPresenter.setListener(this);
        bannerPresenter.loadBanners();

        membersPresenter = new GroupMembersPresenter(this, serverId+"", true);
        membersPresenter.setListener(this);
        membersPresenter.loadMembers();
    }


    /**
     * Request code 1, while onActivityResult branches on the result code. An album that returns
     * result code 1 triggers a banner reload.
     */
    private void openGroupAlbum() {
        Intent intent = new Intent(this, GroupAlbumActivity.class);
        intent.putExtra("arguments_one", (Serializable) getBannerList());
        intent.putExtra("arguments_two", serverId);
        intent.putExtra("arguments_three", true);
        intent.putExtra("arguments_four", groupId);
        startActivityForResult(intent, 1);
    }

    /**
     * Shows at most four members plus an invite tile. For example, 7 members gives the count text
     * for 7, four members, then a tile with role -2. The owner is moved to the front with role -4
     * only if groupInfo has already arrived; otherwise the server order stays.
     */
    private void refreshMembers() {
        membersNum.setText("共" + getMembers().size() + "人");
        List<GroupMemberBean> showMembers = getMembers();
        for (GroupMemberBean member : showMembers) {
            String imUserId = currentUser.getImUserId(member.userid);
            // Removing inside the for-each is followed at once by break, so the iterator is not
            // used after the list changes.
            if (groupInfo != null && groupInfo.getGroupOwner().equals(imUserId)) {
                showMembers.remove(member);
                member.role = -4;
                showMembers.add(0, member);
                break;
            }
        }
        if (getMembers().size() > 4) {
            showMembers = getMembers().subList(0, 4);
        }
        // Copied so that adding the invite tile does not change members or the sublist view backed
        // by it.
        showMembers = new ArrayList<>(showMembers);
        GroupMemberBean member = new GroupMemberBean();
        member.role = -2;
        showMembers.add(member);
        if (memberAdapter == null) {
            memberAdapter = new GroupMemberAdapter(this, showMembers);
            LayoutUtil.getInstance(this);
            // The width left after the two fixed dimensions is split into four equal gaps. For
            // example, 1080 px with 750 and 60 px gives 67 px spacing after integer division.
            int spacing = (LayoutUtil.getScreenWidth()
                    - getResources().getDimensionPixelSize(R.dimen.m250dp) - getResources().getDimensionPixelSize(R.dimen.m20dp)) / 4;
            gvMembers.setHorizontalSpacing(spacing);
            gvMembers.setOnItemClickListener(this);
            gvMembers.setAdapter(memberAdapter);
        } else {
            memberAdapter.bindData(showMembers);
        }
    }


    private void refreshNoDisturbSwitch(){
        int noDisturb = groupInfo.getNoDisturb();
        noDisturingNoOff.setBackgroundResource(noDisturb == 1 ? R.drawable.turn_on : R.drawable.turn_off);
    }


    /**
     * The membersCount extra is added only when group info and its member list exist. deleteMsg is
     * false if the clear dialog was never opened.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("conv_title", conversation.getTitle());
        if (groupInfo != null && groupInfo.getGroupMembers() != null) {
            intent.putExtra("membersCount", groupInfo.getGroupMembers().size());
        }
        intent.putExtra("deleteMsg", isDeleteFlagChecked());
        setResult(15, intent);
        finish();
    }

    /**
     * A new dialog replaces the previous one on each tap, so isDeleteFlagChecked reads the flag
     * from the most recent dialog.
     */
    private void showEmptyRecordsDialog() {
        emptyRecordsDialog = new EmptyChatRecordsDialog(this);
        emptyRecordsDialog.setmIsGroup(true);
        emptyRecordsDialog.setmTargetAppKey("YOUR_JPUSH_APP_KEY");
        emptyRecordsDialog.setmGroupId(groupId);
        emptyRecordsDialog.show();
    }


    private boolean isDeleteFlagChecked() {
        if (emptyRecordsDialog != null) {
            return emptyRecordsDialog.getDeleteFlag();
        }
        return false;
    }


    /**
     * A null response shows a generic request error and a failed sign shows the server's msg. On
     * success it posts a refresh event asking for a network reload, then returns to MainActivity
     * without reaching the toast at the end.
     */
    @Override
    public void onGroupExited(BaseResponse response) {
        String msg;
        if (response == null){
            msg = "服务器请求发生错误";
        }else {
            if (response.sign){
                if (response.sign) {
                    com.vondear.rxtool.view.RxToast.warning(this, "退出成功").show();
                    NotifyRefreshEevent.refreshList refreshList = new NotifyRefreshEevent.refreshList();
                    refreshList.isLoadDataByNet = true;
                    EventBus.getDefault().post(refreshList);
                    AppManager.getInstance().backToActivity(MainActivity.class, (Class) null);
                }
                return;
            }
            msg = response.msg;
        }
        com.vondear.rxtool.view.RxToast.info(this,msg).show();
    }

    /**
     * Handled the same way as onGroupExited, with the dissolve message, and the type argument is
     * not read.
     */
    @Override
    public void onDeleted(BaseResponse response, int type) {
        String msg;
        if (response == null){
            msg = "服务器请求发生错误";
        }else {
            if (response.sign){
                if (response.sign) {
                    com.vondear.rxtool.view.RxToast.warning(this, "解散成功").show();
                    NotifyRefreshEevent.refreshList refreshList = new NotifyRefreshEevent.refreshList();
                    refreshList.isLoadDataByNet = true;
                    EventBus.getDefault().post(refreshList);
                    AppManager.getInstance().backToActivity(MainActivity.class,"com.velnorel.lemon.activity.MainActivity");
                }
                return;
            }
            msg = response.msg;
        }
        com.vondear.rxtool.view.RxToast.info(this,msg).show();
    }

    /**
     * Only the owner can open the album from a banner; other members' taps do nothing.
     */
    @Override
    public void onBannerClick(View v, int position) {
        if (isOwner) {
            openGroupAlbum();
        }
    }

    /**
     * Responses that are null or have sign false are dropped, leaving the current pager unchanged.
     */
    @Override
    public void onBannersLoaded(GroupBannerListBean bean) {
        if (bean == null || !bean.sign){
            return;
        }
        if (bean.data == null || bean.data.isEmpty()) {
            groupPhotoes.setVisibility(View.GONE);
        } else {
            groupPhotoes.setVisibility(View.VISIBLE);
        }
        setBannerList(bean.data);
        bindBanner(bean);
    }

    /**
     * A null or unsigned response, or one with no data, leaves the previous grid in place.
     */
    @Override
    public void onMembersLoaded(GroupMembersBean bean) {
        if (bean == null || bean.data == null || !bean.sign){
            return;
        }
        setMembers(bean.data);
        refreshMembers();
    }

    public List<GroupBannerListBean.DataBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<GroupBannerListBean.DataBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<GroupMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMemberBean> members) {
        this.members = members;
    }


    /**
     * Branches on result code only. Any child returning RESULT_OK is read as a rename with the
     * name in "arguments_one", and result code 1 reloads banners.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Assumes data is non-null whenever RESULT_OK comes back.
            String groupName = data.getStringExtra("arguments_one");
            tvGroupName.setText(groupName);
        } else if (resultCode == 1) {
            // This listener replaces the activity as banner callback. Unlike onBannersLoaded, it
            // binds without checking sign.
            bannerPresenter.setListener(new GroupBannerPresenter.GroupBannerCallback() {
                @Override
                public void onBannersLoaded(GroupBannerListBean bean) {
                    if (bean == null) {
                        return;
                    }
                    setBannerList(bean.data);
                    bindBanner(bean);
                }
            });
            bannerPresenter.loadBanners();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_details);
        unbinder = ButterKnife.bind(this);
        initData();
        initTopGroupState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the last posted event of this type is delivered on registration. Delivery happens
     * on a background thread, and the reload starts from there.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(PlaceholderActivity placeholderActivity) {
        if (membersPresenter != null) {
            membersPresenter.loadMembers();
        }
    }

    /**
     * Sticky delivery means a rename posted while this screen was not registered still updates the
     * title when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GroupNameChanged groupNameChangedEvent) {
        tvGroupName.setText(groupNameChangedEvent.groupName);
    }

    @OnClick(R.id.notice_view)
    public void onNoticeViewClicked() {
        Intent intent = new Intent(GroupChatDetailsActivity.this, CirclesOfFriendsActivity.class);
        intent.putExtra("arguments_two", true);
        intent.putExtra("server_id",serverId);
        intent.putExtra("arguments_three", groupInfo != null ? groupInfo.getGroupName() : tvGroupName.getText().toString());
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }

    @OnClick(R.id.gallery_view)
    public void onGalleryViewClicked() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("arguments_two", true);
        intent.putExtra("arguments_one", serverId);
        startActivity(intent);
    }

    /**
     * Each presenter is built once on first tap with serverId and then reused for later taps.
     */
    @OnClick(R.id.view_q)
    public void onViewQClicked() {
        if (isOwner) {
            if (dissolvePresenter == null){
                dissolvePresenter = new GroupDeletePresenter(this);
                dissolvePresenter.setId(serverId);
                dissolvePresenter.setCallback(this);
            }
            dissolvePresenter.deleteGroup();
        } else {
            if (quitPresenter == null){
              quitPresenter = new ExitGroupPresenter(this);
              quitPresenter.setCallback(this);
              quitPresenter.setWorkgroupId(serverId);
            }
            quitPresenter.exitGroup();
        }
    }

    @OnClick(R.id.view_empty)
    public void onViewEmptyClicked() {
        showEmptyRecordsDialog();
    }

    @OnClick(R.id.view)
    public void onViewClicked() {
        finishWithResult();
    }


    /**
     * The role -2 entry is the invite tile that refreshMembers appends. Every other entry opens
     * that member's profile with this group's ids.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GroupMemberAdapter adapter = (GroupMemberAdapter) adapterView.getAdapter();
        GroupMemberBean member = adapter.getMember(position);
        if (member.role == -2) {
            Intent intent = new Intent(this, InvitingUserIntoWorkGroupActivity.class);
            intent.putExtra("arg1",true);
            intent.putExtra("groupId",groupId);
            intent.putExtra("server_id",serverId);
            startActivity(intent);
            return;
        }
        FriendDetailInfoActivity.start(this, currentUser.getUserId(), member.userid, false,groupId,member.id);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground. The check avoids registering twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Does nothing until group info has loaded. The request sends the opposite of the current
     * flag.
     */
    @OnClick(R.id.view_disturbing)
    public void onViewDisturbingClicked() {
        if (groupInfo == null) {
            return;
        }
        final int noDisturb = groupInfo.getNoDisturb();
        groupInfo.setNoDisturb(noDisturb == 1 ? 0 : 1, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // The toast and switch image are chosen from the value before the change. For
                // example, an old value of 0 means it is now on, so the switch shows turn_on.
                if (i == 0) {
                    ToastUtils.showToast(GroupChatDetailsActivity.this ,noDisturb==0? getString(R.string.set_do_not_disturb_success_hint): getString(R.string.remove_from_no_disturb_list_hint));
                    noDisturingNoOff.setBackgroundResource(noDisturb == 0 ? R.drawable.turn_on : R.drawable.turn_off);
                } else {
                    com.vondear.rxtool.view.RxToast.info(GroupChatDetailsActivity.this,s).show();
                }
            }
        });
    }

    @OnClick(R.id.edit_group_name)
    public void onViewEditClicked() {
        Intent intent = new Intent(GroupChatDetailsActivity.this, EditGroupNameActivity.class);
        intent.putExtra("arg1",groupId);
        startActivityForResult(intent, 512);
    }

    @OnClick(R.id.group_photo)
    public void onGroupPhotoClicked() {
        if (isOwner) {
            openGroupAlbum();
        }
    }

    /**
     * Flips the stored value in place when the conversation has an entry, or adds it as pinned
     * when it has none. Either way the new state is posted sticky and the whole map is saved under
     * the conversation id.
     */
    @OnClick(R.id.view_switch)
    public void onViewSwitchClicked() {
        boolean hasKey = false;
        Map<String, Boolean> topGroupConMap = UserManager.getInstance(this).getTopGroupMap();
        topSwitchClicked = true;
        for (Map.Entry<String, Boolean> entry : topGroupConMap.entrySet()) {
            if (conversation.getId().equals(entry.getKey())) {
                Boolean isTopGroup = entry.getValue();
                hasKey = true;
                topGroupSwitch.setBackgroundResource(isTopGroup ? R.drawable.turn_off : R.drawable.turn_on);
                entry.setValue(!isTopGroup);
                this.isTopGroup = !isTopGroup;
                break;
            }
        }
        if (!hasKey) {
            topGroupConMap.put(conversation.getId(), true);
            topGroupSwitch.setBackgroundResource(R.drawable.turn_on);
            isTopGroup = true;
        }

        // Posted sticky so a subscriber that registers later still receives the latest pin state.
        EventBus.getDefault().postSticky(new TopGroupConversationMsg(conversation,isTopGroup));
        UserManager.getInstance(this).saveTopGroupMap(conversation.getId(), topGroupConMap);
    }

    @OnClick(R.id.rl_check_members)
    public void onRlCheckMembersClicked() {
         Intent intent = new Intent(GroupChatDetailsActivity.this,WorkGroupMemberActivity.class);
         intent.putExtra("arg1",groupId);
         // Passes the same members list the grid was built from, already reordered owner-first by
         // refreshMembers when group info was present.
         intent.putParcelableArrayListExtra("arguments_one", (ArrayList<? extends Parcelable>) getMembers());
         startActivity(intent);
    }
    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(true);
    }


}
