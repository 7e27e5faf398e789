/*
 * Hosts AddNewRoleFragment. The role list received under the "arguments_one" extra is forwarded
 * unchanged into the fragment's arguments under the same key.
 */
package com.velnorel.lemon.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.fragment.AddNewRoleFragment;

import java.io.Serializable;
import java.util.List;

public class AddNewRoleActivity extends BaseActivity {

    private List<CheckVertifyCodeResponse.DataBean> roles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_role);
        // Unchecked cast of the serialized list. If the extra is missing, this is null and null is
        // what the fragment receives.
        roles = (List<CheckVertifyCodeResponse.DataBean>) getIntent().getSerializableExtra("arguments_one");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        AddNewRoleFragment addNewRoleFragment = new AddNewRoleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arguments_one", (Serializable) roles);
        addNewRoleFragment.setArguments(bundle);
        // Replace puts the fragment in the container instead of stacking it over any fragment
        // already there.
        transaction.replace(R.id.container, addNewRoleFragment);
        //Transition这里使用了系统自带的一个动画效果，FragmentTransaction.TRANSIT_FRAGMENT_OPEN。
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        //每一次事务进栈都要调用addToBackStack方法。
        transaction.addToBackStack(null);
        transaction.commit();
    }


}
