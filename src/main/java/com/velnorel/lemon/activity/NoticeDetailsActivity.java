/*
 * Shows one notice with its sender, text, image attachments and either a read-count line or a
 * confirm button, depending on the viewer's role. An intent flag picks one of two ways to get the
 * data. The list path loads the member list to learn whether the current user is owner (role 0) or
 * manager (role 1), and only then loads the notice itself. The message path reads the notice and
 * role flags straight from the intent. Both paths end in updatePermissionViews and bindNotice, and
 * confirm, removal and back-press results reach other screens through sticky EventBus events,
 * which onDestroy clears, and through the activity result.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.ImageGridAdapter;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GroupMemberBean;
import com.velnorel.lemon.bean.GroupMembersBean;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.bean.NoticeListRefresh;
import com.velnorel.lemon.bean.RefreshNoticeItem;
import com.velnorel.lemon.bean.RemoveEvent;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.velnorel.lemon.presenter.GroupMembersPresenter;
import com.velnorel.lemon.presenter.GroupNoticePresenter2;
import com.velnorel.lemon.presenter.NoticeConfirmPresenter;
import com.velnorel.lemon.widget.EditMorePopWindow;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.AvatarUrlUtils;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.view.MyGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:通知的详情页面，可以查看通知详情，发送方，接收方根据不同权限展示不同内容
 */
public class NoticeDetailsActivity extends BaseActivity implements GroupNoticePresenter2.GroupNoticeCallback
        , NoticeConfirmPresenter.NoticeConfirmCallback, EditMorePopWindow.OnRemoveClickListener {

    private String simpleName = getClass().getSimpleName();

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.user_profile)
    ImageView userProfile;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.msg_time)
    TextView msgTime;

    @BindView(R.id.iv_edit_more)
    ImageView ivEditMore;
    /**
     * Created on the first tap of the edit icon and reused after that.
     */
    private EditMorePopWindow editMorePopWindow;

    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.msg_content)
    TextView msgContent;
    @BindView(R.id.gv_attachment)
    MyGridView gvAttachment;
    @BindView(R.id.status_of_confirm)
    TextView statusOfConfirm;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Created by the first bindNotice call; later calls only hand it the new image list.
     */
    private ImageGridAdapter attachmentAdapter;
    /**
     * The notice on screen: taken from the intent on the message path, or from the first entry of
     * a loaded result on the list path, so it is null until that load succeeds.
     */
    private GroupNoticeBean.DataBean notice;
    private Unbinder unbinder;
    private Resources resources;
    private UserInfoBean loginUser;
    /**
     * Screen width less m20dp, the width the attachment grid lays its images out in.
     */
    private int contentWidth;
    private ViewGroup.LayoutParams imageLayoutParams;
    private boolean fromNoticeList;//是否来源通知列表

    private boolean isOwner;//是否拥有者（群或班）
    private boolean isManager;//是否管理者
    /**
     * Only the message path sets this; on the list path it stays 0.
     */
    private int position;//列表中当前通知的位置
    private String noticeId;//班或群的消息id
    private boolean isGroupNotice;//是否群组通知
    private boolean hasEditRight;//群组通知下是否有编辑权限
    /**
     * Created on the first confirm tap and reused.
     */
    private NoticeConfirmPresenter confirmPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);

        // Binds the annotated views; every later step touches them, so this has to come before
        // initData.
        unbinder = ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Extra keys are shared by both callers but differ in meaning: on the list path
        // arguments_three is the group id string, on the message path it is the int position.
        fromNoticeList = intent.getBooleanExtra("arguments_one",false);
        noticeId = intent.getStringExtra("arguments_two");
        isGroupNotice = intent.getBooleanExtra("arguments_seven",false);
        hasEditRight = intent.getBooleanExtra("arguments_eight",false);

        loginUser = PreferenceStore.getInstance().getCurrentUserInfo();
        resources = getResources();
        LayoutUtil.getInstance(this);
        contentWidth = LayoutUtil.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.m20dp);

        if (fromNoticeList) {//从界面列表过来
            loadGroupNotice(intent);
        } else {//从消息页面过来
            loadNoticeFromIntent(intent);
        }
    }

    /**
     * 从通知列表过来，再次查询
     *
     * @param intent intent
     */
    private void loadGroupNotice(Intent intent) {
        noticeId = intent.getStringExtra("arguments_two");
        isGroupNotice = intent.getBooleanExtra("arguments_seven",false);
        // Members load first so the user's role is known before the notice is fetched; the notice
        // request is only started from inside this callback.
        GroupMembersPresenter groupMembersPresenter = new GroupMembersPresenter(this,
                intent.getStringExtra("arguments_three"),isGroupNotice);
        groupMembersPresenter.setListener(new GroupMembersPresenter.GroupMembersCallback() {
            @Override
            public void onMembersLoaded(GroupMembersBean data) {
                if (data != null && data.data != null) {
                    for (GroupMemberBean bean : data.data) {
                        // Role 0 marks the owner and role 1 a manager; the loop stops at the
                        // current user's entry, and if there is none, or the list is null, both
                        // flags stay false.
                        if (loginUser.getUserId().equals(bean.userid)) {
                            isOwner = bean.role == 0;
                            isManager = bean.role == 1;
                            break;
                        }
                    }
                }
                // Runs before the notice has been fetched, so notice is still null here and, for
                // class notices, only the owner check can show the edit icon.
                updatePermissionViews();

                GroupNoticePresenter2 groupNoticePresenter = new GroupNoticePresenter2(NoticeDetailsActivity.this, noticeId,isGroupNotice);
                groupNoticePresenter.setCallback(NoticeDetailsActivity.this);
                groupNoticePresenter.loadNotice();
            }
        });
        groupMembersPresenter.loadMembers();
    }

    /**
     * Finishes the activity when its message arrives; used to close the page one second after a
     * removal.
     */
    private Handler finishHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    /**
     * Maps the attachment count to grid columns: 1 gives 1, 2 gives 2, and anything else,
     * including 0 or 5, gives 3.
     */
    private int normalizeColumns(int origin) {
        switch (origin) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * 从消息列表中接收通知的显示数据
     *
     * @param intent 意图
     */
    private void loadNoticeFromIntent(Intent intent) {
        position = intent.getIntExtra("arguments_three", 0);
        notice = (GroupNoticeBean.DataBean) intent.getSerializableExtra("arguments_five");
        // Role flags on this path come from the caller rather than from a member lookup.
        isOwner = intent.getBooleanExtra("arguments_four", false);
        isManager = intent.getBooleanExtra("arguments_six", false);
        loadSenderAvatar(notice);
        updatePermissionViews();
        bindNotice(notice);
    }

    private void bindNotice(GroupNoticeBean.DataBean dataBean) {
        // A null notice leaves every view as it was.
        if (dataBean == null) {
            return;
        }
        userName.setText(dataBean.sendusername);
        msgTime.setText(dataBean.pubtime);
        msgTitle.setText(dataBean.title);
        msgContent.setMaxLines(100);
        msgContent.setText(dataBean.content);
        // readed and unread are joined into the count line, so 3 and 2 give 3人已确认，2人未确认.
        statusOfConfirm.setText(dataBean.readed + "人已确认，" + dataBean.unread + "人未确认");
        LayoutUtil.getInstance(this);
        // Item size comes from the content width and image count, but it only reaches the adapter
        // when the adapter is first created.
        imageLayoutParams = LayoutUtil.createLayoutParams(contentWidth, dataBean.imgs == null ? 0 : dataBean.imgs.size(),
                this);
        if (attachmentAdapter == null) {
            attachmentAdapter = new ImageGridAdapter(this,dataBean.imgs,
                    imageLayoutParams,true);
            gvAttachment.setAdapter(attachmentAdapter);
        } else {
            attachmentAdapter.setNewData(dataBean.imgs);
        }
        int imageGap = resources.getDimensionPixelSize(R.dimen.m5dp);
        gvAttachment.setHorizontalSpacing(imageGap);
        gvAttachment.setVerticalSpacing(imageGap);
        // A null image list counts as 0 images, which gives 3 columns.
        gvAttachment.setNumColumns(normalizeColumns(dataBean.imgs != null ? dataBean.imgs.size() : 0));

        // read 0 means this user has not confirmed: the button keeps the main colour with the
        // prompt text; any other value shows the grey, already-confirmed look.
        tvConfirm.setTextColor(dataBean.read == 0 ? resources.getColor(R.color.main_color) : Color.WHITE);
        tvConfirm.setText(dataBean.read == 0 ? "点击确认" : "我已知晓");
        tvConfirm.setBackgroundResource(dataBean.read == 0 ? R.drawable.btn_press_white : R.drawable.background_light_gray3_10);
    }

    private void updatePermissionViews() {
        String userId = loginUser.getUserId();
        // Group notices decide visibility from the edit-right flag alone; class notices from the
        // owner and manager flags.
        if (isGroupNotice) {//群组权限
            if (hasEditRight) {//有编辑权限
                statusOfConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
            } else  {//没有编辑权限
                statusOfConfirm.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
            }
            ivEditMore.setVisibility(hasEditRight ? View.VISIBLE : View.GONE);
        } else {//班级权限
            //拥有者或管理者可以查看知晓状态，其他人不能查看知晓状态
            statusOfConfirm.setVisibility(isOwner || isManager ? View.VISIBLE : View.GONE);
            tvConfirm.setVisibility(isOwner || isManager ? View.GONE : View.VISIBLE);
            // By operator precedence this shows the icon for an owner, or for a manager who is
            // also the notice's sender.
            ivEditMore.setVisibility(isOwner || notice != null && notice.senduserid.equals(userId) && isManager
                    ? View.VISIBLE : View.GONE);
        }
        // Set again on every call; the header back button finishes without setting the result that
        // onBackPressed returns.
        headerView.setText(R.id.header_title, "详情")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
    }

    /**
     * 显示发送方信息（头像）
     *
     * @param dataBean 通知数据
     */
    private void loadSenderAvatar(GroupNoticeBean.DataBean dataBean) {
        // A null notice falls back to empty strings, so the size lookup and image request still
        // run.
        int avatarIndex = AvatarUrlUtils.getAvatarIndex(dataBean == null ? "" : dataBean.senduserid);
        int size = AvatarUrlUtils.getAvatarSize(avatarIndex);
        Glide.with(this)
                .load(StringUtils.resolveImageUrl(StringUtils.resolveImageUrl(dataBean == null ? "" : dataBean.senduserhead)))
                .apply(GlideUtils.getRequestOptions(size, size))
                .apply(GlideUtils.loadRoundedImage(this, size, 90.0F))
                .into(userProfile);
    }


    public GroupNoticeBean.DataBean getNotice() {
        return notice;
    }

    @Override
    public void onConfirmed(BaseResponse data,int position) {
        // A null response or sign false counts as failure and leaves the notice unchanged.
        if (data == null || !data.sign) {
            ToastUtils.show(this, "确认失败");
            return;
        }
        if (data.sign) {
            // Marks the local copy as confirmed and records the position passed back by the
            // presenter.
            notice.read = 1;
            notice.position = position;
            tvConfirm.setText("我已知晓");
            tvConfirm.setBackgroundResource(R.drawable.background_light_gray3_10);
            tvConfirm.setTextColor(Color.WHITE);
            // The notice is wrapped as the only item of a GroupNoticeBean at position 0; posted
            // sticky, it also reaches this activity's own onEvent, which rebinds the page from it.
            if (fromNoticeList) { //通知列表过来的需要刷新列表
                RefreshNoticeItem refreshNoticeItem = new RefreshNoticeItem();
                refreshNoticeItem.position = 0;
                GroupNoticeBean noticeBean = new GroupNoticeBean();
                List<GroupNoticeBean.DataBean> noticeList = new ArrayList<GroupNoticeBean.DataBean>();
                noticeList.add(notice);
                noticeBean.data = noticeList;
                refreshNoticeItem.data = noticeBean;
                EventBus.getDefault().postSticky(refreshNoticeItem);
            }
        }
    }

    public void setNotice(GroupNoticeBean.DataBean notice) {
        this.notice = notice;
    }

    /**
     * 接收通知数据回调（从通知列表）
     *
     * @param bean 通知数据
     */
    @Override
    public void onResult(GroupNoticeBean bean) {
        // A null result or sign false also leaves the page as it is.
        if (bean == null) {
            return;
        }
        if (bean.sign) {
            GroupNoticeBean.DataBean dataBean;
            if (bean.data == null || bean.data.isEmpty()) {
                return;
            }
            // Only the first entry is shown; an empty list leaves the views as they are.
            dataBean = bean.data.get(0);
            setNotice(dataBean);
            loadSenderAvatar(dataBean);
            bindNotice(dataBean);
        }
    }

    @Override
    public void onBackPressed() {
        // Hands the possibly updated notice and its position back to the caller, with result code
        // 0, the value of RESULT_CANCELED.
        Intent intent = getIntent();
        intent.putExtra("arguments_one",notice);
        intent.putExtra("arguments_two",position);
        setResult(0, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Sticky events stay held by EventBus after delivery; removing them here keeps them from
        // being delivered to any subscriber that registers later.
        NoticeListRefresh noticeListRefresh = EventBus.getDefault().getStickyEvent(NoticeListRefresh.class);
        RefreshNoticeItem refreshNoticeItem = EventBus.getDefault().getStickyEvent(RefreshNoticeItem.class);
        if (noticeListRefresh != null) {
            EventBus.getDefault().removeStickyEvent(noticeListRefresh);
        }
        if (refreshNoticeItem != null) {
            EventBus.getDefault().removeStickyEvent(refreshNoticeItem);
        }
        EventBus.getDefault().unregister(this);
        // Drops a pending delayed finish so it cannot run after destroy.
        if (finishHandler != null){
            finishHandler.removeCallbacksAndMessages(null);
        }
        finishHandler = null;
    }

    /**
     * Sticky, so registering in onStart delivers the latest RefreshNoticeItem at once, and the one
     * posted by onConfirmed comes back here too; only the first entry of its payload is bound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshNoticeItem event) {
        bindNotice(event.data.data.get(0));
    }

    @OnClick(R.id.iv_edit_more)
    public void onIvEditMoreClicked(View view) {
        if (editMorePopWindow == null) {
            editMorePopWindow = new EditMorePopWindow(getResources()
                    .getDimensionPixelSize(R.dimen.m100dp), ViewGroup.LayoutParams.WRAP_CONTENT,
                    this,isGroupNotice);
        }
        // Notice, position and listener are set on each tap, since the notice can be replaced
        // after the window was created.
        editMorePopWindow.setExtraData(notice);
        editMorePopWindow.setPosition(position);
        editMorePopWindow.setOnRemoveClickListener(this);
        // A second tap while the window is open closes it.
        if (!editMorePopWindow.isShowing()) {
            editMorePopWindow.showPop(view);
        } else {
            editMorePopWindow.dismiss();
        }
    }

    @Override
    public void onRemoveNoticeClicked(int position) {
        // A negative position is taken as a failed removal.
        if (position < 0) {
            com.vondear.rxtool.view.RxToast.info(this, "删除失败").show();
            return;
        }
        com.vondear.rxtool.view.RxToast.warning(this, "删除成功").show();
        RemoveEvent event = new RemoveEvent();
        event.position = position;
        // The removed position is posted sticky, and the page closes one second later through
        // finishHandler.
        EventBus.getDefault().postSticky(event);
        finishHandler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the page becomes visible; the check avoids a second registration,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.status_of_confirm)
    public void onStatusOfConfirmClicked() {
        // With no notice yet, as on the list path before loading, there are no counts to show.
        if (getNotice() == null) {
            return;
        }
        Intent stateFeedBack = new Intent(this,StateFeedBackActivity.class);
        stateFeedBack.putExtra("arguments_one",noticeId);
        // Confirmed and unconfirmed counts go as a two-element array in that order.
        stateFeedBack.putExtra("arguments_two",new String[]{getNotice().readed,getNotice().unread});
        stateFeedBack.putExtra("arguments_three",isGroupNotice);
        startActivity(stateFeedBack);
    }

    @OnClick(R.id.tv_confirm)
    public void onTvConfirmClicked() {
        // Built once; notice and position are set on every tap because onResult can replace the
        // notice.
        if (confirmPresenter == null) {
            confirmPresenter = new NoticeConfirmPresenter(this,isGroupNotice);
            confirmPresenter.setCallback(this);
        }
        confirmPresenter.setNotice(notice);
        confirmPresenter.setPosition(position);
        confirmPresenter.confirmNotice();
    }
}
