/*
 * Lets a teacher pick grade-and-class pairs to manage and submit them. init reads the
 * SaveMangerClassesBean passed in the arguments, fills its token and ucId from the stored user,
 * and requests the school's grade list. The grade callback then requests the classes of the first
 * grade, and the class callback builds a one-row GradeClassAdapter from both results. The grade
 * callback must run first because it creates gradeAndClassBean2, which the class callback fills.
 * On next step the adapter's selections are checked for emptiness and duplicates and saved through
 * SaveMangerClassesPresenter; on success the container is replaced with
 * TeacherImproveInfoFragmentTwo.
 */
package com.velnorel.lemon.fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GradeClassAdapter;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.ClassResponse;
import com.velnorel.lemon.bean.CommitTeacherInfoBean;
import com.velnorel.lemon.bean.GradeAndClassBean2;
import com.velnorel.lemon.bean.GradeListResponse;
import com.velnorel.lemon.bean.SaveMangerClassesBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.ClassListPresenter;
import com.velnorel.lemon.presenter.GradeListPresenter;
import com.velnorel.lemon.presenter.SaveMangerClassesPresenter;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jiguang.chat.utils.ToastUtils;

public class AddClassListFragment extends FragmentBase implements GradeListPresenter.GradeListCallback, ClassListPresenter.ClassListCallback {

    @BindView(R.id.rcy_class_list)
    ListView rcyClassList;
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.fl_back)
    FrameLayout flBack;

    private GradeClassAdapter gradeAndClassListAdapter;
    private GradeAndClassBean2 gradeAndClassBean2;
    /**
     * Full grade list from the last successful grade response, handed to the adapter so its row
     * can switch grade; it stays null when the response had no grades.
     */
    private List<GradeListResponse.DataBean> gradeList;
    private GradeListPresenter getGradeListPresenter;

    Unbinder unbinder;
    private String schoolId;

    /**
     * Bean from the "arguments_one" argument; init overwrites its token and ucId, and the adapter
     * receives it in the class callback.
     */
    private SaveMangerClassesBean saveMangerClassesBean;


    /**
     * 年级列表
     */
    private GradeListResponse gradeListResponse;


    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_add_class_list;
    }

    @Override
    protected void init() {
        // Requires an arguments bundle holding a SaveMangerClassesBean under "arguments_one";
        // otherwise the next line fails on null.
        saveMangerClassesBean = (SaveMangerClassesBean) getArguments().getSerializable("arguments_one");
        UserInfoBean bean = PreferenceStore.getInstance().getCurrentUserInfo();
        saveMangerClassesBean.token = bean.getToken();
        saveMangerClassesBean.ucId = bean.getUcId();
        getGradeListPresenter = new GradeListPresenter(getActivity());
        getGradeListPresenter.setUcId(bean.getUcId());
        getGradeListPresenter.setToken(bean.getToken());
        // The school id comes from the stored user, not from the passed bean.
        getGradeListPresenter.setSchoolId(bean.schoolId);
        getGradeListPresenter.setListener(AddClassListFragment.this);
        getGradeListPresenter.loadGradeList();
    }

    @OnClick({R.id.fl_back, R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.next_step:
                // Nothing is submitted until the class list has loaded, because the adapter is
                // only created in the class callback.
                if (gradeAndClassListAdapter != null) {
                    final SaveMangerClassesBean mangerClasses = gradeAndClassListAdapter.buildManagerClasses();
                    if (mangerClasses.mangerList.isEmpty()) {
                        ToastUtils.showToast(getActivity(), "提交的年级不能为空");
                        return;
                    }
                    // 过滤判断：年级-班级 不能重复
                    List<String> mangerClassKeys = gradeAndClassListAdapter.getMangerClassKeys();
                    // A set keeps one copy of each grade-class key, so fewer unique keys than
                    // entries means a repeat. For example, keys A, B, A give a set of size 2
                    // against 3 entries, and the submit is refused.
                    HashSet uniqueKeys = new HashSet(mangerClassKeys);
                    boolean isNotRepeat = uniqueKeys.size() == mangerClasses.mangerList.size();

                    if (!isNotRepeat) {
                        ToastUtils.showToast(getActivity(), "不能提交重复年级、班级");
                        return;
                    }

                    SaveMangerClassesPresenter saveMangerClassesPresenter = new SaveMangerClassesPresenter(getActivity());
                    saveMangerClassesPresenter.setData(mangerClasses);
                    saveMangerClassesPresenter.setCallback(new SaveMangerClassesPresenter.SaveCallback() {
                        @Override
                        public void onResult(BaseResponse response) {
                            // A null response is treated as a failed request; a response with sign
                            // false shows the server's own message instead.
                            if (response == null) {
                                ToastUtils.showToast(getActivity(), "提交失败");
                                return;
                            } else if (!response.sign) {
                                ToastUtils.showToast(getActivity(), response.msg);
                                return;
                            }
                            TeacherImproveInfoFragmentTwo teacherImproveInfoFragmentTwo = new TeacherImproveInfoFragmentTwo();
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            Bundle arg = new Bundle();
                            // Only the school id of the submitted classes is carried to the next
                            // step.
                            CommitTeacherInfoBean bean = new CommitTeacherInfoBean();
                            bean.schoolId = mangerClasses.schoolId;
                            arg.putSerializable("arguments_one", bean);
                            teacherImproveInfoFragmentTwo.setArguments(arg);
                            fragmentTransaction.replace(R.id.container, teacherImproveInfoFragmentTwo)
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null)
                                    .commit();
                        }
                    });
                    saveMangerClassesPresenter.submitSave();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Returns whatever setGradeList stored; the loading flow in this class keeps grades in
     * gradeList and never sets this field.
     */
    public GradeListResponse getGradeList() {
        return gradeListResponse;
    }

    public void onFaild() {

    }

    @Override
    public void getResult(GradeListResponse response) {
        if (response == null) {
            ToastUtils.showToast(getActivity(), "获取年级列表失败");
        } else if (response.sign) {
            // Created on every successful grade response, even one with no grades, so the class
            // callback always has a bean to attach classes to.
            gradeAndClassBean2 = new GradeAndClassBean2();
            if (response.data != null && !response.data.isEmpty()) {
                gradeList = response.data;
                gradeAndClassBean2.gradeData = response.data != null
                        && !response.data.isEmpty() ? response.data.get(0) : null;
            }
            //请求第一个年级的班级列表
            ClassListPresenter classListPresenter = new ClassListPresenter(getActivity());
            UserInfoBean userInfoBean = PreferenceStore.getInstance().getCurrentUserInfo();
            classListPresenter.setUcId(userInfoBean.getUcId());
            // With no grades no grade id is set, but the class request is still sent.
            if (response.data != null && !response.data.isEmpty()) {
                classListPresenter.setGradeId(response.data.get(0).gradeId);
            }
            classListPresenter.setToken(userInfoBean.getToken());
            classListPresenter.setSchoolId(userInfoBean.schoolId);
            classListPresenter.setCallback(this);
            classListPresenter.loadClassList();
        } else {
            ToastUtils.showToast(getActivity(), "获取年级列表失败");
        }
    }

    @Override
    public void getResult(ClassResponse response) {
        if (response == null) {
            ToastUtils.showToast(getActivity(), "获取初始化班级列表失败");
        } else if (response.sign) {
            // Relies on getResult(GradeListResponse) having already created gradeAndClassBean2.
            gradeAndClassBean2.classesData = response.data;
            // The adapter starts with exactly one row, built from the first grade and its classes.
            ArrayList<GradeAndClassBean2> gradeAndClassBean2s = new ArrayList<>();
            gradeAndClassBean2s.add(gradeAndClassBean2);
            gradeAndClassListAdapter = new GradeClassAdapter(getActivity(), gradeAndClassBean2s);
            gradeAndClassListAdapter.initPopup();
            gradeAndClassListAdapter.setGradeList(gradeList);
            gradeAndClassListAdapter.setManagerClasses(saveMangerClassesBean);
            rcyClassList.setAdapter(gradeAndClassListAdapter);
        } else {
            ToastUtils.showToast(getActivity(), "获取初始化班级列表失败");
        }
    }

    public void setGradeList(GradeListResponse gradeListResponse) {
        this.gradeListResponse = gradeListResponse;
    }
}
