/*
 * Opens the registration screen by setting its layout and placing a NewRegisterFragment into the
 * container with an open transition, recorded on the back stack.
 */
package com.velnorel.lemon.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.NewRegisterFragment;

/**
 * @desc 注册的完成过程的主页面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * 注册身份
     */
    private void showRegisterFragment() {
        FragmentTransaction transaction=getFragmentManager().beginTransaction();
        transaction.replace(R.id.container,new NewRegisterFragment());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_register);
        // The fragment is added after setContentView because the container it replaces lives in
        // that layout.
        showRegisterFragment();
    }
}
