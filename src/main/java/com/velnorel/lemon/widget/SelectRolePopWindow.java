/*
 * Shows a drop-down grid of the user's account roles and switches the logged-in role. showPop dims
 * the activity window and asks AccountTypePresenter for the roles of the stored mobile number.
 * getResult marks the current role, appends an add cell and shows the popup under the anchor view.
 * A tap on a role runs TypeLoginPresenter, then stores the returned user, logs into chat again,
 * updates the domain settings and posts sticky refresh events; a tap on the add cell opens
 * AddNewRoleActivity. lastSelectedPos and currentUserRolesList carry the selection and the list
 * from getResult to the click handlers.
 */
package com.velnorel.lemon.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.jpush.im.android.api.JMessageClient;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AddNewRoleActivity;
import com.velnorel.lemon.adapter.RoleListAdapter;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.UpdateImageBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.AccountTypePresenter;
import com.velnorel.lemon.presenter.ParamHolder;
import com.velnorel.lemon.presenter.TypeLoginPresenter;
import com.velnorel.lemon.push.PushRegistrar;
import com.velnorel.lemon.util.ChatLoginHelper;
import com.velnorel.lemon.util.PreferenceStore;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.model.MessageEvents;
import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SelectRolePopWindow extends BasePopupWindow implements AdapterView.OnItemClickListener, AccountTypePresenter.AccountTypeCallback {
    private TypeLoginPresenter selectRoleAndLoginPresenter;
    private AccountTypePresenter getRolesListPresenter;
    private GridView roleList;
    private RoleListAdapter roleSwiftAdapter;
    /**
     * Index of the selected cell. It stays 0 until getResult finds the current role, and it moves
     * to any tapped index, the add cell included.
     */
    private int lastSelectedPos;
    private String TAG = getClass().getSimpleName();
    private WhiteHeaderView headView;
    /**
     * Same list object the adapter shows, so after getResult it also holds the trailing add cell.
     */
    private List<CheckVertifyCodeResponse.DataBean> currentUserRolesList;

    public SelectRolePopWindow(int width, int height, Context context) {
        super(width, height, context);
    }


    @Override
    public int generateContentViewId() {
        return R.layout.select_role_popwindow;
    }

    @Override
    public void setViewBehavior(View contentView) {
        // The close button restores full window alpha itself, and the dismiss listener restores it
        // again.
        contentView.findViewById(R.id.close_popwindow).setOnClickListener(v -> {
            dismiss();
            setAlpha(1f);
        });
        roleList = (GridView) contentView.findViewById(R.id.role_list);
        roleList.setOnItemClickListener(this);
        // Any dismissal, including the outside taps allowed in showPop, undoes the 0.7 dimming.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    public void showPop(View v) {
        // The presenter is built only once, so the anchor passed on the first call stays the
        // anchor for every later popup; the v of later calls is ignored.
        if (getRolesListPresenter == null) {
            getRolesListPresenter = new AccountTypePresenter((Activity) context);
            getRolesListPresenter.setListener(this);
            getRolesListPresenter.setView(v);
        }
        String mobile = PreferenceStore.getInstance().getCurrentUserInfo().getMobile();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(context, "缺少用户手机号码，无法获取角色列表");
            return;
        }
        getRolesListPresenter.setMobile(mobile);
        getRolesListPresenter.loadAccountTypes();
        // The window is dimmed before the roles arrive; a null result in getResult or a dismiss
        // restores it.
        setAlpha(0.7f);
        // These are set before showAsDropDown runs in getResult, so the popup opens focusable and
        // closes on outside taps.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void setExtraData(Object dataBean) {

    }

    @Override
    public void getResult(CheckVertifyCodeResponse result) {
        // A null result (also a failed request) shows nothing and undoes the dimming. An empty
        // data list still shows the add cell.
        if (result == null) {
            setAlpha(1f);
            return;
        }
        if (result.data == null) result.data = new ArrayList<>();
        //设置选中项
        String currentRole = PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType();
        // Only the first role whose type equals the stored login type is marked. If none matches,
        // lastSelectedPos keeps its old value.
        for (int i = 0; i < result.data.size(); i++) {
            if (currentRole.equals(result.data.get(i).type)) {
                result.data.get(i).isSelected = true;
                lastSelectedPos = i;
                break;
            }
        }

        // Stored before the add cell is appended, but it is the same list, so currentUserRolesList
        // also ends with the add cell; addRole relies on that.
        currentUserRolesList = result.data;
        //设置加号
        CheckVertifyCodeResponse.DataBean add = new CheckVertifyCodeResponse().new DataBean();
        add.type = "add_role";
        result.data.add(add);

        // The adapter is created once and only rebound afterwards, so the grid keeps one adapter
        // across showings.
        if (roleSwiftAdapter == null) {
            roleSwiftAdapter = new RoleListAdapter(context, result.data);
            roleList.setAdapter(roleSwiftAdapter);
        } else {
            roleSwiftAdapter.bindData(result.data);
        }


        showAsDropDown(getRolesListPresenter.getView());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed first, but the rest of the handler still updates the adapter's
        // list.
        dismiss();
        RoleListAdapter roleListAdapter = (RoleListAdapter) parent.getAdapter();
        //单选模式选中A后再点B，必须手动取消(即展示未被选中的样式)之前的选择才行。
        //判断是否是+号列表项
        if (position != roleListAdapter.list.size() - 1) {
            roleListAdapter.list.get(position).isSelected = true;
        }
        //每次都要判断，不能重复选中
        if (lastSelectedPos != position) {
            roleListAdapter.list.get(lastSelectedPos).isSelected = false;
        }
        lastSelectedPos = position;

        if (position == roleListAdapter.list.size() - 1) {
            addRole();
        } else {
            refreshRoleInfo(roleListAdapter.list.get(position));
            // headView must be set through setHeadView before any role tap, because it is written
            // here with no null check.
            headView.setText(R.id.role_name, UserInfoBean.getRoleName(roleListAdapter.list.get(position).type));
            // Rebinding redraws the grid with the changed isSelected flags.
            roleListAdapter.bindData(roleListAdapter.list);
        }
    }

    /**
     * 添加角色
     */
    private void addRole() {
        // currentUserRolesList includes the add cell, so this fires once there are two or more
        // real roles. Two roles plus the add cell give size 3 > 2 and a toast; one role plus the
        // add cell gives size 2 and opens AddNewRoleActivity.
        for (CheckVertifyCodeResponse.DataBean dataBean : currentUserRolesList) {
            //角色已满点击加号
            if (dataBean.type.equals("add_role") && currentUserRolesList.size() > 2) {
                ToastUtils.show(context, "无可加角色");
                return;
            }
        }
        if (roleSwiftAdapter != null) {
            dismiss();
            Intent intent = new Intent(context, AddNewRoleActivity.class);
            // The list is passed as a Serializable extra, add cell included.
            intent.putExtra("arguments_one", (Serializable) currentUserRolesList);
            context.startActivity(intent);
        }
    }


    private void refreshRoleInfo(CheckVertifyCodeResponse.DataBean role) {
        //获取当前角色类型
        String roleType = PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType();
        // Tapping the role that is already logged in only dismisses the popup; no request is made.
        if (role.type.equals(roleType)) {
            dismiss();
            return;
        }
        //请求新角色信息
        selectRoleAndLoginPresenter = new TypeLoginPresenter((Activity) context);
        selectRoleAndLoginPresenter.setType(role.type);
        selectRoleAndLoginPresenter.setMobile(role.mobile);
        selectRoleAndLoginPresenter.setListener(result -> {

            // A null result, or one without a user id, stops the switch before any stored state
            // changes.
            if (result == null) {
                ToastUtils.show(context, "获取角色信息失败");
                return;
            }
            if (TextUtils.isEmpty(result.getUserId())) {
                ToastUtils.show(context, "获取角色信息失败");
                return;
            }

            //角色切换
            ParamHolder switchParamHolder = new ParamHolder((Activity) context);
            switchParamHolder.setParamOne(role.type);
            switchParamHolder.setParamTwo(result.getUcId());
            switchParamHolder.setListener(new ParamHolder.ResultListener() {
            });

            //将更新后的用户信息持久化到本地
            List<UserInfoBean> localUserInfoList = PreferenceStore.getInstance().getList("account", UserInfoBean.class);
            boolean replaced = false;
            // Every entry with the same ucId is replaced. If none matches, the user is appended,
            // so the account list grows by at most one.
            for (int i = 0; i < localUserInfoList.size(); i++) {
                if (localUserInfoList.get(i).getUcId().equals(result.getUcId())) {
                    localUserInfoList.set(i, result);
                    replaced = true;
                }
            }
            if (!replaced)
                localUserInfoList.add(result);
            PreferenceStore.getInstance().putList("account", localUserInfoList);


            //重新登录聊天系统
            JMessageClient.logout();//登出
            ChatLoginHelper.login(result.getImUserId(), result.getUserName(), null);//登录聊天系统
            PushRegistrar.uploadRegistrationId((Activity) context, result.getImUserId());
            //将当前用户信息放入缓存
            PreferenceStore.getInstance().setCurrentUserInfo(result);

            //用户所属域名与当前域名不同时更新域名配置
            if (!TextUtils.isEmpty(result.getUserId())) {
                String domain = AppConfig.getDomainName();

                DomainShortBean domainBean = DomainShortBean.getDomainShortBeanByUserId(result.getUserId());
                // Domain settings change only when a domain bean exists for the user and either no
                // domain is stored or the stored one differs. All three values are set together.
                if (!TextUtils.isEmpty(domain)) {
                    if (domainBean != null && !domain.equals(domainBean.getDomainName())) {
                        AppConfig.setDomainName(domainBean.getDomainName());
                        AppConfig.setBaseUrl(domainBean.getBaseUrl());
                        AppConfig.setAppBaseUrl(domainBean.getAppBaseUrl());
                    }
                } else if (domainBean != null) {
                    AppConfig.setDomainName(domainBean.getDomainName());
                    AppConfig.setBaseUrl(domainBean.getBaseUrl());
                    AppConfig.setAppBaseUrl(domainBean.getAppBaseUrl());
                }
            }

            //通知各页面刷新
            EventBus.getDefault().postSticky(new NotifyRefreshEevent(true));
            EventBus.getDefault().postSticky(new MessageEvents.AffairFresh());
            EventBus.getDefault().postSticky(new MessageEvents.MsgFresh());
            EventBus.getDefault().postSticky(new UpdateImageBean());
        });
        selectRoleAndLoginPresenter.requestTypeLogin();
    }


    public void setHeadView(WhiteHeaderView headView) {
        this.headView = headView;
    }


    private void setAlpha(float alpha) {
        // context must be an Activity. The alpha of the whole activity window changes, not that of
        // the popup.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }
}
