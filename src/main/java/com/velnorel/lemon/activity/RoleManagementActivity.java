/*
 * Hosts the roles-management screen. xUtils injects the layout named by @ContentView. On first
 * creation a RolesManagementFragment is placed into the container view with an open transition and
 * pushed onto the back stack under its class name.
 */
package com.velnorel.lemon.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.RolesManagementFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_roles_management)
public class RoleManagementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject sets the content view from the annotation, so R.id.container exists before the
        // transaction below.
        ViewUtils.inject(this);
        // After a rotation the fragment and its back stack entry come back on their own.
        if (savedInstanceState != null) return;
        RolesManagementFragment fragment = new RolesManagementFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(RolesManagementFragment.class.getName());
        transaction.commit();
    }
}
