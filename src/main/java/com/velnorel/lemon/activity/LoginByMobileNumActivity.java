/*
 * Hosts the phone-login steps in a single fragment container. The boolean extra "arguments_one"
 * picks the first fragment. When it is true, ImproveIdentityInformation is shown and receives the
 * "arguments_two" login name under its own "arguments_one" key. Otherwise GetAuthCodeFragment is
 * shown. onBackPressed ignores back presses while SelectedRoleFragment or
 * ImproveIdentityInformation is in the container.
 */
package com.velnorel.lemon.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.FragmentBase;
import com.velnorel.lemon.fragment.GetAuthCodeFragment;
import com.velnorel.lemon.fragment.ImproveIdentityInformation;
import com.velnorel.lemon.fragment.SelectedRoleFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 手机登录
 */
@ContentView(R.layout.activity_login_by_mobile_num)
public class LoginByMobileNumActivity extends BaseActivity {
    private String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        // The extra defaults to false, so an intent without it starts at the auth-code step.
        boolean isImprove = intent.getBooleanExtra("arguments_one", false);
        String loginName = intent.getStringExtra("arguments_two");
        FragmentBase fragment;
        if (isImprove) {
            ImproveIdentityInformation improveFragment = new ImproveIdentityInformation();
            Bundle bd = new Bundle();
            bd.putString("arguments_one", loginName);
            improveFragment.setArguments(bd);
            fragment = improveFragment;
        } else {
            fragment = new GetAuthCodeFragment();
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The first fragment is on the back stack, so a back press from it pops the transaction
        // and leaves the container empty. The next back press then finishes the activity.
        transaction.addToBackStack(null);
        transaction.commit();

    }

    //拦截返回键，当为SelectedRoleFragment或ImproveIdentityInformation的时候不为其自动退出
    @Override
    public void onBackPressed() {
        // Only the fragment currently in R.id.container decides whether the back press is allowed.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            if (fragment instanceof SelectedRoleFragment || fragment instanceof ImproveIdentityInformation) {
                // Returning without calling super drops the back press entirely, so these steps
                // cannot be left with the back key.
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(false);
    }
}
