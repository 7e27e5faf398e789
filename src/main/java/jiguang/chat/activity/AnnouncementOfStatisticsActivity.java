/*
 * Shows who has and has not read an announcement, using two radio buttons to switch between an
 * unread and a read ReadNoticeStateFragment in one container. The source id and class info come
 * from the launching intent and are copied into each fragment's arguments. The unread fragment is
 * added at creation and the read one on its first selection; after that, switching only shows and
 * hides the existing fragments. currentFragment tracks the visible list, and the remind button
 * sends a reading reminder to that list's user ids through a SendAffairPresenter.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.ReadNoticeStateFragment;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.SendAffairBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.SendAffairPresenter;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.UserManager;

public class AnnouncementOfStatisticsActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.remind_mark)
    ImageView remindMark;
    @BindView(R.id.remind_tip)
    TextView remindTip;
    @BindView(R.id.btn_readed)
    RadioButton btnReaded;
    @BindView(R.id.btn_unread)
    RadioButton btnUnread;
    @BindView(R.id.read_mark)
    ImageView readMark;
    @BindView(R.id.tv_read_num)
    TextView tvReadNum;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * initViews looks fragments up by the tags "unread" and "readed" first, so after recreation
     * the restored instances are reused rather than added a second time.
     */
    private ReadNoticeStateFragment unreadFragment;
    private ReadNoticeStateFragment readedFragment;
    /**
     * This is the visible fragment, and its user ids become the reminder's recipients.
     */
    private ReadNoticeStateFragment currentFragment;
    private String sourceId;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    private UserInfoBean userInfo;
    private String tag = getClass().getSimpleName();
    private SendAffairPresenter remindPresenter;

    @NonNull
    private Bundle createFragmentArguments(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("arguments_one", type);
        arguments.putParcelable("arguments_two", classInfo);
        arguments.putString("arguments_three", sourceId);
        return arguments;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        headerView.setText(R.id.header_title, "公告统计").setOnClickListener(R.id.header_left_btn, v -> finish());
        Intent intent = getIntent();
        // Both extras are read before any fragment is built, because createFragmentArguments
        // copies them into the fragment's bundle.
        sourceId = intent.getStringExtra("arguments_one");
        classInfo = intent.getParcelableExtra("arguments_two");
        unreadFragment = (ReadNoticeStateFragment) getSupportFragmentManager().findFragmentByTag("unread");
        readedFragment = (ReadNoticeStateFragment) getSupportFragmentManager().findFragmentByTag("readed");
        if (unreadFragment == null) {
            unreadFragment = new ReadNoticeStateFragment();
            Bundle arguments = createFragmentArguments(0);
            unreadFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.container, unreadFragment, "unread").commit();
        }
        btnReaded.setOnCheckedChangeListener(this);
        btnUnread.setOnCheckedChangeListener(this);
        userInfo = UserManager.getInstance().getUserInfo();
        currentFragment = unreadFragment;
    }

    @Override
    protected void prepareContent() {
        // This runs from the base onCreate before the layout step, which checks this flag right
        // after prepareContent returns.
        setContentLayoutEnabled(true);
    }

    /**
     * 更新已读或未读条目
     *
     * @param count     人数
     * @param readState 是否为已读,1:已读 0:未读
     */
    public void updateReadStats(int count, int readState) {
        tvReadNum.setText(count + "");
        // The remind link is hidden for the read list and for an empty unread list. For example,
        // count 3 with readState 0 shows it, while count 0 with readState 0, or any count with
        // readState 1, hides it.
        tvRemind.setVisibility(((readState == 0) && (count == 0)) || (readState == 1) ? View.GONE : View.VISIBLE);
        readMark.setImageResource(readState == 0 ? R.drawable.icon_unread : R.drawable.icon_read);
        // This replaces the plain count set above with the count followed by a read or unread
        // suffix.
        tvReadNum.setText(count + "人" + (readState == 0 ? "未读" : "已读"));
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_announcement_of_statistics;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both radio buttons report changes, so the unchecking event is ignored and only the newly
        // checked button picks the fragment; the empty transaction is still committed.
        if (isChecked) {
            if (viewId == R.id.btn_readed) {
                if (readedFragment == null) {
                    readedFragment = new ReadNoticeStateFragment();
                    Bundle arguments = createFragmentArguments(1);
                    readedFragment.setArguments(arguments);
                    transaction.add(R.id.container, readedFragment, "readed");
                } else {
                    transaction.show(readedFragment);
                }
                transaction.hide(unreadFragment);
                currentFragment = readedFragment;
            } else {
                if (readedFragment != null) {
                    transaction.hide(readedFragment);
                }
                transaction.show(unreadFragment);
                currentFragment = unreadFragment;
            }
        }
        // commitAllowingStateLoss lets the switch proceed even after state has been saved, at the
        // cost of possibly losing the change on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    /**
     * 向当前列表中的用户发送阅读提醒
     */
    @OnClick(R.id.tv_remind)
    public void onTvRemindClicked() {
        SendAffairBean affairBean = new SendAffairBean();
        // The presenter and its callback are created on the first click and then reused. The
        // callback puts the remind link into a sending state, which makes it non-clickable, and
        // restores its normal text when the request succeeds or fails.
        if (remindPresenter == null) {
            remindPresenter = new SendAffairPresenter();
            remindPresenter.attachView(new LoadCallback<CommonBooleanRespones>() {
                @Override
                public void onStartLoad() {
                    setTextAndState(tvRemind, "发送中", true);
                }

                @Override
                public void onSuccess(CommonBooleanRespones commonBooleanRespones) {
                    setTextAndState(tvRemind, "一键提醒", false);
                    RxToast.success("提醒成功");
                }

                @Override
                public void onFailed(boolean toast, String msg) {
                    setTextAndState(tvRemind, "一键提醒", false);
                    RxToast.normal(msg);
                }
            });
        }
        // Without class info or a visible list nothing is sent, although the presenter has already
        // been created.
        if (classInfo != null && currentFragment != null) {
            affairBean.fromUser = userInfo.getUserId();
            affairBean.toUsers = currentFragment.getUserIds();
            // url1 joins the group id, source id, a literal 1 and the class type with commas. For
            // example, group 12, source "a7" and type 2 give "12,a7,1,2".
            affairBean.url1 = classInfo.groupId + "," + sourceId + ",1," + classInfo.type;
            affairBean.title = "阅读公告提醒";
            affairBean.msg = "阅读公告提醒";
            remindPresenter.setAffair(affairBean);
            remindPresenter.start();
        }
    }
}
