/*
 * Shows a drill-down list of departments, grades, classes and members for label selection, loaded
 * from server endpoints and cached page by page in PreferenceStore under "LabelSelectAllFragment"
 * plus a page index. onCreateView loads the top-level departments as page 0. Clicking an
 * unselected department row fetches the next level, binds it to the shared adapter and saves it
 * under the next page index. Clicking a member row toggles it, adjusts the counters currCount and
 * selectedCount, writes selectedCount into the remembered row of the page-0 cache and posts a
 * sticky CommonNum event carrying currCount. The select-all checkbox applies the same counting to
 * a whole page, but it starts hidden.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.CommonContactAdapter2;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.AllDeptResult;
import com.velnorel.lemon.bean.DepartmentInfoBean;
import com.velnorel.lemon.bean.GradeListBean;
import com.velnorel.lemon.bean.MemberListBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.widget.ListViewForScrollView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.CommonContactDataBean;
import jiguang.chat.model.MessageEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * 标签选择-全部
 */
@Deprecated
public class LabelSelectAllFragment extends LabelSelectBaseFragment implements View.OnClickListener, CommonContactAdapter2.ContactListener, CommonContactAdapter2.ItemClickListener {

    public static final String TAG = "LabelSelectAllFragment";
    /**
     * Both view fields are filled by ButterKnife.bind in onCreateView, so nothing that touches
     * them may run before that call.
     */
    @BindView(R.id.lv_listView)
    ListViewForScrollView lv_listView;
    @BindView(R.id.all_department_checkbox)
    CheckBox all_department_checkbox;

    /**
     * Created once in initAdapter; every later load shows its rows by calling bindData on this
     * same adapter.
     */
    CommonContactAdapter2 labelSelectAllAdapter;
    /**
     * The list shown on screen. The member, grade and sub-department loads replace this reference
     * with a new list, while bindData appends to the existing one.
     */
    private List<CommonContactDataBean.DataBean> commonBeanDataList = new ArrayList<>();
    private String institutionId;
    //当前机构数量
    public int currCount;
    //记录已选中个数
    public int selectedCount;
    //当前点击item所在位置
    public int currentSelectedDeptPosition;

    public List<CommonContactDataBean.DataBean> getCommonBeanDataList() {
        return commonBeanDataList;
    }

    /**
     * Empties the current list object before swapping the reference, so any other holder of that
     * same object sees it empty; the adapter is not rebound here.
     */
    public void setCommonBeanDataList(List<CommonContactDataBean.DataBean> commonBeanDataList) {
        this.commonBeanDataList.clear();
        this.commonBeanDataList = commonBeanDataList;
    }

    public List<CommonContactDataBean.DataBean> getDeletedCommonBeanDataList() {
        return deletedCommonBeanDataList;
    }

    public void setDeletedCommonBeanDataList(List<CommonContactDataBean.DataBean> deletedCommonBeanDataList) {
        this.deletedCommonBeanDataList = deletedCommonBeanDataList;
    }

    private List<CommonContactDataBean.DataBean> deletedCommonBeanDataList = new ArrayList<>();
    //当前页号
    private int pageIndex = -1;

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Changing the index changes which cache key getSavedKey, freshUI, item clicks and later saves
     * use.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Set to the same value as institutionId in onCreateView and sent only by getGradeBySchool.
     */
    private String schoolId;
    private boolean queryClass;

    /**
     * 获取基本机构列表
     *
     * @param saveData 标志是否保存
     */
    private void getSimpleDeptInfo(final boolean saveData) {
        // Sends userId and orgId. On success the department list goes to bindData; a null result
        // or null list returns quietly, so nothing is bound and pageIndex stays unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance(getActivity()).getUserId());
        params.put("orgId", institutionId);
        String url = AppUrls.buildUrl("phone/getSimpleDepartInfo", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<AllDeptResult>(getActivity(), AllDeptResult.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                AllDeptResult allDeptResult = getData();
                if (null == allDeptResult) return;
                List<DepartmentInfoBean.LowDepartmentListBean> lowDepartmentListBeans = allDeptResult.getDepartmentList();
                if (null == lowDepartmentListBeans) return;
                bindData(lowDepartmentListBeans, saveData);
            }
        });
    }

    /**
     * 查询机构下成员列表
     *
     * @param saveData 标志是否保存
     */
    private void findUsersByDeptId(final boolean saveData) {
        // Sends only deptId; the response's members replace the current list.
        Map<String, String> params = new HashMap<>();
        params.put("deptId", institutionId);
        String url = AppUrls.buildUrl("phone/findUsersByDeptId", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<MemberListBean>(getActivity(), MemberListBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                MemberListBean memberListBean = getData();
                if (null == memberListBean) return;
                commonBeanDataList = memberListBean.genCommonContactDataBean(false);
                labelSelectAllAdapter.bindData(commonBeanDataList);
                // The index is advanced before the write, so a member list opened from page 0 is
                // stored under "LabelSelectAllFragment1".
                if (saveData) {
                    pageIndex += 1;
                    PreferenceStore.getInstance().setContactList("LabelSelectAllFragment" + String.valueOf(pageIndex), commonBeanDataList);
                }
            }
        });
    }

    /**
     * 查询机构下的年级
     *
     * @param saveData 标志是否保存
     */
    private void getGradeBySchool(final boolean saveData) {
        // Sends userId and schoolId. The grades replace the current list and, when saveData is
        // set, are saved as the next page.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance(getActivity()).getUserId());
        params.put("schoolId", schoolId);
        String url = AppUrls.buildUrl("phone/getGradeBySchool", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<GradeListBean>(getActivity(), GradeListBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                GradeListBean gradeListBean = getData();
                if (null == gradeListBean) return;
                commonBeanDataList = gradeListBean.getCommonBean();
                labelSelectAllAdapter.bindData(commonBeanDataList);
                if (saveData) {
                    pageIndex += 1;
                    PreferenceStore.getInstance().setContactList("LabelSelectAllFragment" + String.valueOf(pageIndex), commonBeanDataList);
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because it attaches the adapter to the bound list view and
     * registers this fragment for both adapter callbacks.
     */
    private void initAdapter() {
        labelSelectAllAdapter = new CommonContactAdapter2(commonBeanDataList, getActivity());
        lv_listView.setAdapter(labelSelectAllAdapter);
        labelSelectAllAdapter.setContactListener(this);
        labelSelectAllAdapter.setItemClickListener(this);
    }

    /**
     * Department rows are routed by substrings of their id, tested in order: "all" loads grades,
     * "_g" loads classes, "cls_" loads a class, anything else loads members. An id with several
     * markers takes the first match. A department row that is already selected does nothing.
     */
    @Override
    public void OnItemClickListener(CommonContactDataBean.DataBean bean, int currentSelectedDeptPosition) {
        if (null == bean) return;
        if (bean.isDepartment()) {
            if (!bean.isSeclect()) {
                institutionId = bean.getId();
                if (institutionId.contains("all")) {
                    //年级
                    getGradeBySchool(true);
                    // The "all" row is on page 0, so member clicks down its grades and classes
                    // write their count into it.
                    this.currentSelectedDeptPosition = currentSelectedDeptPosition;
                } else if (institutionId.contains("_g")) {
                    //点年级
                    getDepartment(institutionId, "dept", true);
                } else if (institutionId.contains("cls_")) {
                    //点班级
                    getDepartment(institutionId, "all", true);
                } else {
                    findUsersByDeptId(true);
                    // Later member clicks write their selected count back into this row of the
                    // page-0 cache.
                    this.currentSelectedDeptPosition = currentSelectedDeptPosition;
                }
            }
        } else {
            if (null == bean) return;
            // Any other row is a member; its selection flips first, and every step below reads the
            // new state.
            bean.setSeclect(!bean.isSeclect());
            //选择标签或者部门add或remove
            if (!bean.isSeclect()) {
                // Deselecting any member clears the select-all box; judgeSelectedAll then
                // re-checks it only when every row on the page is selected.
                all_department_checkbox.setChecked(false);
            }
            if (judgeSelectedAll()) {
                all_department_checkbox.setChecked(true);
            }
            // Adds or removes this member from both counters, for example selectedCount 2 becomes
            // 3 on selecting.
            countOneItemSelectedNum(bean);
            // Redraws only the row at the position passed in, and only if it is on screen.
            updateItem(lv_listView, labelSelectAllAdapter, currentSelectedDeptPosition);
            // Stores the current page, with the new selection, under the current page index.
            PreferenceStore.getInstance().setContactList("LabelSelectAllFragment" + pageIndex, commonBeanDataList);
            //保存父机构页数量变更
            List<CommonContactDataBean.DataBean> cachePageOneData = PreferenceStore.getInstance().getContactList("LabelSelectAllFragment0");
            // This uses the field, not the parameter. The field was set when a plain department
            // or the "all" row was opened from page 0, so it points at that row in the
            // "LabelSelectAllFragment0" cache. That row gets the new selectedCount.
            cachePageOneData.get(this.currentSelectedDeptPosition).selectedCount = selectedCount;
            // Writes the updated page-0 list back, so returning to page 0 shows the new count on
            // the opened row.
            PreferenceStore.getInstance().setContactList("LabelSelectAllFragment0", cachePageOneData);
            // Type 1 with num set to currCount; posting it sticky means a subscriber that
            // registers later still receives the latest count.
            MessageEvents.CommonNum commonNum = new MessageEvents.CommonNum();
            commonNum.type = 1;
            commonNum.num = currCount;
            EventBus.getDefault().postSticky(commonNum);
        }
    }

    public void OnCheckboxListener(CommonContactDataBean.DataBean bean, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 重置全选状态
     */
    public void resetCheckAllStatus(){
        // setChecked does not fire the OnClickListener set in setListener, so this clears the box
        // without changing any selection or counter.
        if(all_department_checkbox.isChecked()){
            all_department_checkbox.setChecked(false);
        }
    }

    /**
     * 获取缓存key(页数决定)
     */
    public String getSavedKey() {
        // Builds the key from the current page, for example pageIndex 2 gives
        // "LabelSelectAllFragment2", the same format the direct saves use.
        return "LabelSelectAllFragment" + pageIndex;
    }

    /**
     * 获取缓存key(带参数)
     *
     * @param pageIndex 页号
     */
    public String getSavedKey(int pageIndex) {
        return "LabelSelectAllFragment" + pageIndex;
    }

    /**
     * 重置界面
     */
    public void freshUI() {
        // Reloads the current page from the cache and makes it the working list, so later toggles
        // edit that cached copy.
        commonBeanDataList = PreferenceStore.getInstance().getContactList(this.getSavedKey());
        labelSelectAllAdapter.bindData(commonBeanDataList);
    }

    public void freshUiByOldData(List<CommonContactDataBean.DataBean> oldData) {
        // A null or empty list leaves the adapter as it is; commonBeanDataList is not changed
        // either way.
        if (oldData == null || oldData.size() <= 0) return;
        labelSelectAllAdapter.bindData(oldData);
    }

    /**
     * 检查是否全选
     */
    private boolean judgeSelectedAll() {
        // Returns false at the first unselected row; an empty list returns true.
        for (CommonContactDataBean.DataBean dataBean : commonBeanDataList) {
            if (!dataBean.isSeclect()) return false;
        }
        return true;
    }

    /**
     * 获取下级机构列表
     *
     * @param institutionId 机构id
     * @param flag          标识 dept 年级  all 班级
     * @param saveData      标志是否保存
     */
    private void getDepartment(String institutionId, String flag, final boolean saveData) {
        // Sends userId, departmentId and flag; the click handler passes "dept" for grade ids and
        // "all" for class ids.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance(getActivity()).getUserId());
        params.put("departmentId", institutionId);
        params.put("flag", flag);
        String url = AppUrls.buildUrl("phone/getLowLevelList", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<DepartmentInfoBean>(getActivity(), DepartmentInfoBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // The list is cleared before the result is checked, so a null response leaves the
                // current list empty without rebinding the adapter.
                commonBeanDataList.clear();
                DepartmentInfoBean departmentInfoBean = getData();
                if (null == departmentInfoBean) return;
                commonBeanDataList = departmentInfoBean.genCommonContactDataBean();
                labelSelectAllAdapter.bindData(commonBeanDataList);
                if (saveData) {
                    pageIndex += 1;
                    // getSavedKey reads the index just incremented, giving the same key format as
                    // the other loads.
                    PreferenceStore.getInstance().setContactList(getSavedKey(), commonBeanDataList);
                }

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.label_select_all, container, false);
        // Binding comes first, because initAdapter, setListener and the visibility change below
        // all use the bound views.
        ButterKnife.bind(this, view);
        // The stored orgId serves as both the institution id for the first request and the school
        // id for grade lookups.
        institutionId = PreferenceStore.getInstance().getString("orgId");
        schoolId = institutionId;
        initAdapter();
        // Starting at -1 makes the first saved page 0, which the item-click handler reads back as
        // "LabelSelectAllFragment0".
        pageIndex = -1;
        getSimpleDeptInfo(true);
        this.setListener();
        // Hidden from the start, so the select-all handler only runs if other code shows the
        // checkbox.
        all_department_checkbox.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Appends the converted rows to the current list instead of replacing it, then binds and, when
     * saveData is set, saves it as the next page.
     */
    private void bindData(List<DepartmentInfoBean.LowDepartmentListBean> lowDepartmentListBeans, boolean saveData) {

        //处理老师显示各年级组
        UserInfoBean userInfoBean = UserInfoBean.getInstance(getActivity());
        // For teachers a synthetic row with id "all" is added to the server's list itself; that id
        // sends its clicks to getGradeBySchool.
        if (userInfoBean != null) {
            boolean isTeacher = userInfoBean.isTeacher();
            if (isTeacher) {
                DepartmentInfoBean.LowDepartmentListBean allClassGroup = new DepartmentInfoBean.LowDepartmentListBean();
                allClassGroup.setDepartmentName("各年级组");
                allClassGroup.setDepartmentId("all");
                allClassGroup.setMemberNum(0);
                lowDepartmentListBeans.add(allClassGroup);
            }
        }
        for (DepartmentInfoBean.LowDepartmentListBean lowDepartmentListBean : lowDepartmentListBeans) {
            CommonContactDataBean.DataBean dataBean = new CommonContactDataBean.DataBean();
            if (lowDepartmentListBean != null) {
                // Null entries and entries with an empty id are skipped, so the page can have
                // fewer rows than the response.
                if (TextUtils.isEmpty(lowDepartmentListBean.getDepartmentId())) {
                    continue;
                } else {
                    dataBean.setId(lowDepartmentListBean.getDepartmentId());
                    dataBean.setName(lowDepartmentListBean.getDepartmentName());
                    dataBean.setCount(lowDepartmentListBean.getMemberNum());
                    dataBean.setHeadIcon(lowDepartmentListBean.getHeader());
                    dataBean.setDepartment(true);

                    commonBeanDataList.add(dataBean);
                }
            }
        }
        labelSelectAllAdapter.bindData(commonBeanDataList);
        // During the first load pageIndex goes from -1 to 0, so this list is the page-0 cache.
        if (saveData) {
            pageIndex += 1;
            //初始化数据为第一页 保存第一页数据
            PreferenceStore.getInstance().setContactList("LabelSelectAllFragment" + String.valueOf(pageIndex), commonBeanDataList);
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Only rows whose state differs from the checkbox are flipped and counted, so each row
        // changes the counters at most once. For example, with three members and one already
        // selected, checking adds 2 to currCount.
        all_department_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (all_department_checkbox.isChecked()) {
                    for (CommonContactDataBean.DataBean bean : commonBeanDataList) {
                        if (!bean.isSeclect()) {
                            bean.setSeclect(true);
                            countOneItemSelectedNum(bean);
                        }
                    }
                } else {
                    for (CommonContactDataBean.DataBean bean : commonBeanDataList) {
                        if (bean.isSeclect()) {
                            bean.setSeclect(false);
                            countOneItemSelectedNum(bean);
                        }
                    }
                }
                // Saves and rebinds the current page and posts the new count. Unlike a single item
                // click, this does not update the selected count stored in the page-0 row.
                PreferenceStore.getInstance().setContactList("LabelSelectAllFragment" + String.valueOf(pageIndex), commonBeanDataList);
                labelSelectAllAdapter.bindData(commonBeanDataList);
                MessageEvents.CommonNum commonNum = new MessageEvents.CommonNum();
                commonNum.type = 1;
                commonNum.num = currCount;
                EventBus.getDefault().postSticky(commonNum);
            }
        });

    }

    /**
     * 计算某一机构数量
     *
     * @param dataBean 被点击的项
     * @return 当前机构数量
     */
    private int countOneItemSelectedNum(CommonContactDataBean.DataBean dataBean) {
        // Reads the state after the toggle: selected adds and deselected subtracts. A department
        // row weighs its member count, so deselecting a department with count 12 takes 12 from
        // both counters, while a member row weighs 1. Callers shown here ignore the return value.
        if (null != dataBean) {
            if (dataBean.isDepartment()) {
                if (!dataBean.isSeclect()) {
                    currCount -= dataBean.getCount();
                    selectedCount -= dataBean.getCount();
                } else {
                    currCount += dataBean.getCount();
                    selectedCount += dataBean.getCount();
                }
            } else {
                if (!dataBean.isSeclect()) {
                    currCount -= 1;
                    selectedCount -= 1;
                } else {
                    currCount += 1;
                    selectedCount += 1;
                }
            }
        }
        return currCount;
    }
}
