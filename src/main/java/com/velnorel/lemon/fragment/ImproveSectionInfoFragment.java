/*
 * Lets a teacher pick a department and then saves the teacher's profile. init reads a
 * CommitTeacherInfoBean from the arguments, asks DeptListPresenter for that school's departments,
 * and the department callback builds a DeptPickerAdapter over a one-row list, with the full
 * department list held for its popup. Next step sends the adapter's teacher info through
 * SaveTeacherCoursePresenter. A successful save sets flag to 0 on the current user and on the
 * matching stored account, persists both and finishes the activity. Next step does nothing until
 * the department response has created the adapter.
 */
package com.velnorel.lemon.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.DeptPickerAdapter;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.CommitTeacherInfoBean;
import com.velnorel.lemon.bean.DeptBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.DeptListPresenter;
import com.velnorel.lemon.presenter.SaveTeacherCoursePresenter;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtils;

public class ImproveSectionInfoFragment extends FragmentBase implements SaveTeacherCoursePresenter.TeacherCourseCallback, DeptListPresenter.DeptListCallback{

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.lv_section)
    ListView lvSection;

    /**
     * Rows shown in the ListView: starts with one placeholder entry and is replaced by the first
     * loaded department when any arrive.
     */
    private List<DeptBean.DataBean> sectionList = new ArrayList<>();
    /**
     * Full department list handed to the adapter for its picker popup; stays empty if loading
     * fails.
     */
    private List<DeptBean.DataBean> deptList = new ArrayList<>();
    private DeptPickerAdapter selectedSectionListAdapter;
    private SaveTeacherCoursePresenter saveTeacherClassessPresenter;
    private String TAG = this.getClass().getSimpleName();
    //传过来的数据
    private CommitTeacherInfoBean commitTeacherInfoBean;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_section_info;
    }

    @Override
    protected void init() {
        flBack.setVisibility(View.VISIBLE);
        // The placeholder row is added before loading starts, so the list has something to show
        // even when the department request fails.
        initdata();
        // The fragment must be created with a CommitTeacherInfoBean under this key; its schoolId
        // scopes the department request below.
        commitTeacherInfoBean = (CommitTeacherInfoBean) getArguments().getSerializable("arguments_one");
        DeptListPresenter deptListPresenter = new DeptListPresenter(getActivity());
        deptListPresenter.setSchoolId(commitTeacherInfoBean.schoolId);
        deptListPresenter.setToken(PreferenceStore.getInstance().getCurrentUserInfo().getToken());
        deptListPresenter.setUcId(PreferenceStore.getInstance().getCurrentUserInfo().getUcId());
        deptListPresenter.setCallback(this);
        deptListPresenter.loadDepts();

    }

    private void initdata() {
        DeptBean deptBean = new DeptBean();
        // DataBean is an inner class, so an enclosing DeptBean instance is needed just to create
        // it; only deptName is set on the placeholder.
        DeptBean.DataBean dataBean = deptBean.new DataBean();
        dataBean.deptName = "其他部门";
        sectionList.add(dataBean);

    }

    @OnClick(R.id.fl_back)
    public void onFlBackClicked() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        // The adapter exists only after getResult(DeptBean) has run, so taps before the list
        // arrives are ignored silently.
        if (selectedSectionListAdapter != null){
            // Uses the adapter's copy of the teacher info, which carries the department chosen in
            // the list, not the field read from the arguments.
            CommitTeacherInfoBean commitTeacherInfoBean = selectedSectionListAdapter.getTeacherInfo();
            saveTeacherClassessPresenter = new SaveTeacherCoursePresenter(getActivity());
            saveTeacherClassessPresenter.setData(commitTeacherInfoBean);
            saveTeacherClassessPresenter.setCallback(ImproveSectionInfoFragment.this);
            saveTeacherClassessPresenter.saveTeacherCourse();
        }

    }

    /**
     * Save callback: null means the request itself failed, and sign false shows the server's
     * message; in both cases the screen stays open.
     */
    @Override
    public void getResult(BaseResponse data) {
        if (data == null){
            ToastUtils.showToast(getActivity(),"提交数据失败");
            return;
        }

        if (!data.sign){
            ToastUtils.showToast(getActivity(),data.msg);
            return;
        }
        UserInfoBean userInfoBean = PreferenceStore.getInstance().getCurrentUserInfo();
        // Stored accounts live under the "account" key; only the first account whose ucId matches
        // the current user gets flag 0, and both the current user and the list are written back.
        List<UserInfoBean> userInfoBeans = PreferenceStore.getInstance().getList("account", UserInfoBean.class);
        for (int i = 0; i < userInfoBeans.size(); i++) {
            UserInfoBean account = userInfoBeans.get(i);
            if (account.getUcId().equals(userInfoBean.getUcId())){
                account.flag = 0;
                userInfoBeans.set(i,account);
                break;
            }
        }
        userInfoBean.flag = 0;
        PreferenceStore.getInstance().setCurrentUserInfo(userInfoBean);
        PreferenceStore.getInstance().putList("account",userInfoBeans);
        // Closing the hosting activity ends the whole flow after a successful save.
        getActivity().finish();

    }

    @Override
    public void getResult(DeptBean data) {
        if (data == null){
            ToastUtils.showToast(getActivity(),"获取下拉列表失败");
        }else {
            // A false sign only shows a message; any data that came with it is still used below.
            if (!data.sign){
                ToastUtils.showToast(getActivity(),"获取下拉列表失败");
            }
            if (data.data != null){
                deptList = data.data;
            }
        }
        // If this response brought no departments, deptList keeps its earlier value, usually the
        // initial empty list, and the placeholder row remains.
        if (!deptList.isEmpty()){
            sectionList.clear();
            sectionList.add(deptList.get(0));
        }
        selectedSectionListAdapter = new DeptPickerAdapter(getActivity(), sectionList);
        selectedSectionListAdapter.setDeptList(deptList);
        selectedSectionListAdapter.initPopup();
        // The default deptId comes only from a non-empty response; otherwise the teacher info
        // keeps whatever deptId the arguments carried.
        if (data != null && data.data != null && !data.data.isEmpty()){
            commitTeacherInfoBean.deptId = data.data.get(0).deptId;
        }
        selectedSectionListAdapter.setTeacherInfo(commitTeacherInfoBean);
        lvSection.setAdapter(selectedSectionListAdapter);
    }
}
