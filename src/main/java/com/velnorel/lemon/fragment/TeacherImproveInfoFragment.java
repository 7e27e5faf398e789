/*
 * First step of a teacher-profile flow, asking whether to add class-teacher information. init
 * prepares a SaveMangerClassesBean holding the user and school ids from PreferenceStore. "Yes"
 * sets isClassManger to 1 and opens AddClassListFragment; "no" creates a CommitTeacherInfoBean
 * carrying the school id and opens TeacherImproveInfoFragmentTwo. nextStep picks which bean to
 * pass from isClassManger, replaces the container and adds to the back stack.
 */
package com.velnorel.lemon.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CommitTeacherInfoBean;
import com.velnorel.lemon.bean.ImproveInfoBean;
import com.velnorel.lemon.bean.SaveMangerClassesBean;
import com.velnorel.lemon.presenter.SaveMangerClassesPresenter;
import com.velnorel.lemon.util.PreferenceStore;

import java.io.Serializable;

public class TeacherImproveInfoFragment extends FragmentBase {


    @BindView(R.id.tv_role)
    TextView tvRole;

    private String schoolId;//学校id
    @BindView(R.id.tv_page_index)
    TextView tvPageIndex;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    private SaveMangerClassesPresenter saveMangerClassessPresenter;
    private SaveMangerClassesBean saveMangerClassesBean;
    private ImproveInfoBean improveInfoBean;
    /**
     * Created only when "no" is tapped; it stays null until then.
     */
    private CommitTeacherInfoBean commitTeacherInfoBean;


    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_teacher_improve_info;
    }

    @Override
    protected void init() {
        //赋值
        flBack.setVisibility(View.VISIBLE);
        tvPageIndex.setText("1");
        tvRole.setText("是否添加班主任信息");
        //班主任信息
        schoolId = PreferenceStore.getInstance().getCurrentUserInfo().schoolId;
        saveMangerClassesBean = new SaveMangerClassesBean();
        saveMangerClassesBean.userId = PreferenceStore.getInstance().getCurrentUserInfo().getUserId();
        saveMangerClassesBean.schoolId = schoolId;
        // The back control ends up INVISIBLE after init, so it keeps its space but cannot be
        // tapped.
        flBack.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.tv_yes)
    public void onTvYesClicked() {
        AddClassListFragment classInformationFragment = new AddClassListFragment();
        //跳转到添加班主任信息页面
        saveMangerClassesBean.isClassManger = 1;
        nextStep(classInformationFragment);
    }

    @OnClick(R.id.tv_no)
    public void onTvNoClicked() {
        TeacherImproveInfoFragmentTwo teacherImproveInfoFragmentTwo = new TeacherImproveInfoFragmentTwo();
        commitTeacherInfoBean = new CommitTeacherInfoBean();
        commitTeacherInfoBean.schoolId = schoolId;
        nextStep(teacherImproveInfoFragmentTwo);
    }

    /**
     * 下一步
     */
    private void nextStep(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // For example, after "yes" isClassManger is 1 and the class bean is passed on; for any
        // other value the CommitTeacherInfoBean made by "no" is passed.
        Serializable extra = saveMangerClassesBean.isClassManger == 1 ? saveMangerClassesBean : commitTeacherInfoBean;
        bundle.putSerializable("arguments_one", extra);
        fragment.setArguments(bundle);
        transaction.replace(R.id.container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        // Finishes the hosting activity rather than popping, since this is the first step.
        getActivity().finish();
    }
}
