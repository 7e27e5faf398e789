/*
 * Second step of the teacher-profile flow, asking whether to add teaching-course information. init
 * takes the CommitTeacherInfoBean passed under "arguments_one" and adds the current user's id,
 * token and uc id to it. "Yes" sets isTeacherCourse to 1 and opens AddteachingInfofragment. "No"
 * sets it to 0 and opens ImproveSectionInfoFragment. Both pass the same bean on, and Back pops the
 * back stack to the previous step.
 */
package com.velnorel.lemon.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CommitTeacherInfoBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;

public class TeacherImproveInfoFragmentTwo extends FragmentBase {

    @BindView(R.id.tv_role)
    TextView tvRole;

    private String schoolId;//学校id
    @BindView(R.id.tv_page_index)
    TextView tvPageIndex;

    private CommitTeacherInfoBean commitTeacherInfoBean;


    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_teacher_improve_info;
    }

    @Override
    protected void init() {
        //赋值
        tvPageIndex.setText("2");
        tvRole.setText("是否添加任课信息");
        Bundle bundle = getArguments();
        // Requires arguments holding a CommitTeacherInfoBean under "arguments_one"; a missing
        // bundle or a bean of another type fails here.
        commitTeacherInfoBean = (CommitTeacherInfoBean) bundle.getSerializable("arguments_one");
        UserInfoBean currentUserInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        // Identity fields are filled from the stored user so that later steps receive them inside
        // the bean.
        commitTeacherInfoBean.userId = currentUserInfo.getUserId();
        commitTeacherInfoBean.token = currentUserInfo.getToken();
        commitTeacherInfoBean.ucId = currentUserInfo.getUcId();
    }

    @OnClick(R.id.tv_yes)
    public void onTvYesClicked() {
        AddteachingInfofragment addteachingInfofragment = new AddteachingInfofragment();
        //跳转到添加任课信息页面
        commitTeacherInfoBean.isTeacherCourse = 1;
        nextStep(addteachingInfofragment);
    }

    @OnClick(R.id.tv_no)
    public void onTvNoClicked() {
        ImproveSectionInfoFragment improveSectionInfoFragment = new ImproveSectionInfoFragment();
        commitTeacherInfoBean.isTeacherCourse = 0;
        nextStep(improveSectionInfoFragment);

    }

    /**
     * 下一步
     */
    private void nextStep(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The same bean, now carrying isTeacherCourse, is passed to the next step under the same
        // key this step reads.
        bundle.putSerializable("arguments_one", commitTeacherInfoBean);
        fragment.setArguments(bundle);
        transaction.replace(R.id.container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        // Pops this step, and the previous step is shown again because it added this one to the
        // back stack.
        getFragmentManager().popBackStack();
    }
}
