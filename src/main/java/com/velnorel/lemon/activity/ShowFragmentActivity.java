/*
 * Hosts one fragment chosen from the launching intent. onCreate sets the layout and then calls
 * showFragment. showFragment reads a CheckVertifyCodeResponse and a phone string from the extras,
 * maps the response code to a fragment, fills in its arguments and swaps it into the container. If
 * the response extra is missing, or its code matches no fragment, nothing is added and the
 * container stays empty.
 */
package com.velnorel.lemon.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.fragment.FragmentBase;
import com.velnorel.lemon.fragment.ImproveIdentityInformation;
import com.velnorel.lemon.fragment.SelectedRoleFragment;

import java.io.Serializable;

/**
 * 公共的FragmentActivity，用来装填fragment
 */
public class ShowFragmentActivity extends BaseActivity {

    private String tag = getClass().getSimpleName();

    //Fragment与types键值对
    private FragmentBase createFragment(String types){
        // Maps a response code to a new fragment: "1" gives the role-selection page and "0" the
        // identity-information page. Any other code returns null, which showFragment treats as
        // nothing to show.
        FragmentBase fragmentBase = null;
        switch (types){
            case "1": //注册 选择注册身份
                fragmentBase = new SelectedRoleFragment();
                break;
            case "0": //登陆 完善身份信息
                fragmentBase = new ImproveIdentityInformation();
                break;
            default:
                break;
        }
        return fragmentBase;
    }
    /**
     * 显示对应类型的fragment
     */
    private void showFragment(){
        CheckVertifyCodeResponse checkVertifyCodeResponse = (CheckVertifyCodeResponse) getIntent().getSerializableExtra("arguments_one");
        String mPhone = getIntent().getStringExtra("arguments_two");
        // Returns before createFragment is called, so a missing response never reaches the switch.
        if (checkVertifyCodeResponse==null)return;
        FragmentBase fragmentBase = createFragment(checkVertifyCodeResponse.code);
        if (fragmentBase==null)return;
        //加载数据
        Bundle bundle = new Bundle();
        // Every fragment gets the phone under "arguments_one", even when the extra was absent and
        // the value is null.
        bundle.putString("arguments_one",mPhone);
        if(fragmentBase instanceof SelectedRoleFragment){
            // Only the role-selection fragment also receives the response data. The cast requires
            // data to be Serializable at runtime.
            bundle.putSerializable("arguments_two", (Serializable) checkVertifyCodeResponse.data);
        }
        fragmentBase.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container,fragmentBase);
        // With the transaction on the back stack, the first back press pops it and empties the
        // container; a second press leaves the activity.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_register);
        showFragment();
    }

}
