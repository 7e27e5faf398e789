/*
 * Settings screen with two actions. Switching account opens SwitchAccountActivity. Leaving the
 * account first asks in a CommonDialogFragment; when the dialog reports back through confirm, the
 * local user and contact tables are dropped, the JMessage session is logged out, cached
 * credentials and the current user are cleared, and the login screen opens.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.jpush.im.android.api.JMessageClient;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.ContactOldBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.DbHelper;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.widget.CommonDialogFragment;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.utils.AppConfig;

/**
 * 设置页
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener, CommonDialogFragment.ConifirmListener {


    @ViewInject(R.id.header_view)
    private HeaderView headerView;
    @ViewInject(R.id.switch_account)
    private LinearLayout switchAccountLayout;
    @ViewInject(R.id.exit_account)
    private LinearLayout exitAccountLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout from @ContentView and fills the @ViewInject fields, which the listener
        // setup below needs.
        ViewUtils.inject(this);
        headerView.setText(R.id.header_title, "设置").setOnClickListener(R.id.header_left_btn, v->finish());
        switchAccountLayout.setOnClickListener(this);
        exitAccountLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_account:

                Intent intent = new Intent(this, SwitchAccountActivity.class);
                // isShow 0 is read by SwitchAccountActivity; its effect is decided there.
                intent.putExtra("isShow", 0);
                startActivity(intent);
                break;
            case R.id.exit_account:
                showExitDialog();
                break;
        }
    }

    private void showExitDialog() {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance("你确定退出该账号？", "否", "是", "");
        dialogFragment.setOnConfirmListener(this);
        // This activity is the dialog's listener, so the answer arrives in confirm.
        dialogFragment.show(getFragmentManager(), "");
    }


    private void clearDatabase() {
        DbUtils db = DbHelper.getDb();
        // Both drops share one try, so if the first fails the second is skipped. The error is only
        // printed and the logout goes on.
        try {
            db.dropTable(UserInfoBean.class);
            db.dropTable(ContactOldBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void confirm(boolean isConfirm) {


        clearDatabase();
        JMessageClient.logout();
        // Empties the stored user name, password and avatar path used by the chat side.
        AppConfig.setCachedUserName("");
        AppConfig.setCachedPassword("");
        AppConfig.setCachedAvatarPath("");
        ChatApiService.resetMode();
        // The current user is cleared and the login screen started; this activity is not finished
        // here.
        PreferenceStore.getInstance().setCurrentUserInfo((UserInfoBean) null);
        startActivity(new Intent(this, PersonalLoginActivity.class));
    }
}
