/*
 * Drop-down menu with three entries: add friend, create class group and work group; any tap closes
 * it. Creating a group is a chain. CheckUserIdPresenter checks the current user and answers in
 * getResult(CheckUserIdBean). For a master who still has classes without a group, MasterPresenter
 * runs and answers with JSON in getResult(String), which opens CreateGroupDialog. While the menu
 * is shown, the host activity is dimmed to 0.3 alpha, and the dismiss listener restores it.
 * setViewBehavior must run before showPop, and showPop before createGroup.
 */
package jiguang.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velnorel.route.Router;
import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.utils.StatusBarUtils;

import jiguang.chat.R;
import jiguang.chat.entity.CheckUserIdBean;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.CheckUserIdPresenter;
import jiguang.chat.presenter.MasterPresenter;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.utils.UserManager;

public class ConversationPopWindow extends BasePopupWindow implements View.OnClickListener, CheckUserIdPresenter.CheckUserResultListener, MasterPresenter.MasterResultListener {

    private LinearLayout rl_create_work_group;
    private LinearLayout ll_create_group;
    private String TAG = getClass().getSimpleName();
    private Activity activity;
    private CheckUserIdPresenter checkUserIsMasterPresenter;
    private MasterPresenter createGroupPresenter;
    private UserInfoBean currentUserInfo;
    private CannotCreateGroupDialog cannotCreateGroupDialog;
    private CreateGroupDialog createGroupDialog;

    public ConversationPopWindow(int width, int height, Context context) {
        super(width, height, context);

        // The context must be an Activity, because it hosts the dialogs, the intents and the
        // window alpha.
        activity = (Activity) context;

    }

    private void checkUserId() {
        UserInfoBean userInfoBean = UserManager.getInstance(context).getUserInfo();
        if (checkUserIsMasterPresenter == null) {
            checkUserIsMasterPresenter = new CheckUserIdPresenter(context);
        }
        // When no user is stored, an empty id is sent instead of skipping the check.
        checkUserIsMasterPresenter.setUserId(userInfoBean == null ? "" : userInfoBean.getUserId());
        checkUserIsMasterPresenter.attachView(this);
        checkUserIsMasterPresenter.start();
    }

    private void createGroup() {

        if (createGroupPresenter == null) {
            // The presenter is built once with the id of the user current at that moment and then
            // reused, so later calls keep that first id. currentUserInfo is set by showPop, which
            // must have run first.
            createGroupPresenter = new MasterPresenter((Activity) context, currentUserInfo.getUserId());
        }
        createGroupPresenter.attachView(this);
        createGroupPresenter.start();
    }

    public void onFragmentDestroy() {

    }

    @Override
    public void setViewBehavior(View contentView) {
        LinearLayout add_friends = (LinearLayout) contentView.findViewById(R.id.rl_add_friends);
        ll_create_group = contentView.findViewById(R.id.ll_create_group);
        rl_create_work_group = (LinearLayout) contentView.findViewById(R.id.rl_create_work_group);
        add_friends.setOnClickListener(this);
        ll_create_group.setOnClickListener(this);
        rl_create_work_group.setOnClickListener(this);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }


    public void showPop(View eventSource) {
        currentUserInfo = UserManager.getInstance(context).getUserInfo();
        // currentUserInfo is used without a null check here, so a logged-in user is required. Only
        // the Teacher and Executive roles see the create-group entry.
        String roleType = UserInfoBean.generateRoleType(currentUserInfo.getLoginUserType());
        boolean canCreateGroup = "Teacher".equals(roleType) || "Executive".equals(roleType);
        ll_create_group.setVisibility(canCreateGroup ? View.VISIBLE : View.GONE);
        setAlpha(0.3f);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            setOutsideTouchable(true);
        }
        setFocusable(true);

        int status_height = StatusBarUtils.getStatusBarHeight(context);
        int top_height = context.getResources().getDimensionPixelSize(R.dimen.m70dp);


        // The inner terms reduce to the status bar height, giving offsetY = top_height -
        // status_height / 2 + 5. For example, top 210 px and status 72 px give 210 - 36 + 5 = 179.
        int offsetY = top_height - (top_height - (top_height - status_height)) / 2 + 5;

        // The menu is anchored at the top right and inset from the right edge by m6dp.
        showAtLocation(eventSource, Gravity.TOP | Gravity.RIGHT, (int) context.getResources().getDimension(R.dimen.m6dp), offsetY);


    }

    private void showCannotCreateGroupDialog() {

        // The dialog is cached and shown only when not already visible, so repeated results do not
        // stack copies.
        if (cannotCreateGroupDialog == null) {
            cannotCreateGroupDialog = new CannotCreateGroupDialog(activity);
        }

        if (!cannotCreateGroupDialog.isShowing()) {

            cannotCreateGroupDialog.show();
        }


    }

    private void showCreateGroupDialog() {

        if (createGroupDialog == null) {
            createGroupDialog = new CreateGroupDialog(activity);
        }

        if (!createGroupDialog.isShowing()) {

            createGroupDialog.show();
        }
    }


    private void setAlpha(float alpha) {
        // Setting alpha on the activity window dims everything behind the popup; passing 1f
        // restores it.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public int generateContentViewId() {
        return R.layout.drop_down_menu;
    }

    @Override
    public void setExtraData(Object extraData) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_add_friends) {
            Intent intent = new Intent();
            // The target screen is named by a class string inside this package, so it is resolved
            // only at run time.
            intent.setClassName(activity.getPackageName(), "com.velnorel.lemon.chat.activity.AddFriendActivity");
            activity.startActivity(intent);
        } else if (id == R.id.ll_create_group) {
            checkUserId();
        } else if (id == R.id.rl_create_work_group) {
            // The work-group page is opened through the router by URI rather than by class.
            Router.getInstance().createRequest("velnorel://www.velnorel.cn/lemon/work_group").start(activity);
        }
        // The menu closes for every id, including the tap that starts the async check, whose
        // results still reach this object later.
        dismiss();
    }


    @Override
    public void getResult(String response) {
        BaseResponse baseResponse = GsonUtils.fromJson(response, BaseResponse.class);
        // A failed parse or a false sign both count as failure and show a toast.
        if (baseResponse == null || !baseResponse.sign) {
            ToastUtils.showToast(context, "创建群组失败");
            return;

        }
        if (baseResponse.sign) {
            showCreateGroupDialog();
        }
    }

    @Override
    public void getResult(CheckUserIdBean response) {
        // A null response or a false sign stops the chain before any dialog or group creation.
        if (response == null || !response.sign) {
            ToastUtils.showToast(context, "获取当前用户身份失败");
            return;
        }
        if (response.sign) {
            // 不是班主任不能建班级群；还有没建群的班级就建
            if (response.isMaster == 0) {
                showCannotCreateGroupDialog();
            } else if (response.isCreatCg == 0) {
                // Only this branch goes on to the MasterPresenter step.
                createGroup();
            } else {
                ToastUtils.showToast(context, "当前无更多班级群可创建");
            }
        }
    }
}
