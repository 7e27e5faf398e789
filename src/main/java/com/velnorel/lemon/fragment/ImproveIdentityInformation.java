/*
 * First step of completing identity details: the user taps one of three role rows. The tapped
 * row's icon turns blue, the other two turn gray, and the role number is stored. The next-step
 * handler builds the following fragment from that number and passes on the login name received in
 * this fragment's arguments. Roles 1 and 3 share ImproveIdentityInformationOne, which also
 * receives the role; role 2 goes to ImproveIdentityInformationTwo without it.
 */
package com.velnorel.lemon.fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.ShowFragmentActivity;

public class ImproveIdentityInformation extends FragmentBase {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.ll_patriarch)
    LinearLayout llPatriarch;
    @BindView(R.id.ll_servant)
    LinearLayout llServant;
    private String loginName;
    //选择角色
    private int roles = 2;//1：教师 2：家长  3：校内服务人员

    /**
     * The first argument is the chosen icon; the order of the other two makes no difference.
     */
    private void setUI(ImageView imageViewSelected, ImageView imageViewUnSelected1, ImageView imageViewUnSelected2) {
        imageViewSelected.setBackgroundResource(R.drawable.selected_blue);
        imageViewUnSelected1.setBackgroundResource(R.drawable.selected_gray);
        imageViewUnSelected2.setBackgroundResource(R.drawable.selected_gray);
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_improve_identity_info;
    }

    @Override
    protected void init() {
        super.init();
        // Requires arguments to be set; the login name is stored only so onViewClicked can pass it
        // forward.
        loginName = getArguments().getString("arguments_one");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes the host only when it is a ShowFragmentActivity, so any other host activity
        // stays open.
        if (getActivity() instanceof ShowFragmentActivity) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.ll_teacher)
    public void onLlTeacherClicked() {
        setUI(iv1, iv2, iv3);
        roles = 1;
    }

    @OnClick(R.id.ll_patriarch)
    public void onLlPatriarchClicked() {
        setUI(iv2, iv1, iv3);
        roles = 2;
    }

    @OnClick(R.id.ll_servant)
    public void onLlServantClicked() {
        setUI(iv3, iv1, iv2);
        roles = 3;
    }

    @OnClick(R.id.next_step)
    public void onViewClicked() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        FragmentBase next = null;
        Bundle bundle = new Bundle();
        switch (roles) {
            case 1:
            case 3:
                next = new ImproveIdentityInformationOne();
                bundle.putInt("arguments_one", roles);
                break;
            case 2:
                next = new ImproveIdentityInformationTwo();
                break;
            // Any other role value returns before anything is committed, so next is never used
            // while null.
            default:
                return;
        }
        bundle.putString("arguments_two", loginName);
        next.setArguments(bundle);
        ft.replace(R.id.container, next);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }
}
