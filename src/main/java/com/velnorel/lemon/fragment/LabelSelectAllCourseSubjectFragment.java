/*
 * Lets the user drill down through contacts fetched from the server in three levels: courses, then
 * grades within a chosen course, then members of that course and grade. The `type` field holds the
 * current level. Tapping an unselected department row advances it and calls
 * getCourseSubjectContact, which posts a request for that level. On success the request replaces
 * the list, rebinds the adapter and caches the list under TAG plus pageIndex. A failed request, or
 * an empty grade or member response, calls revertType to step the level back. Ticking a member
 * updates running counters, saves the current list and the tapped rows' counts, and posts a sticky
 * EventBus count event.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.CommonContactAdapter2;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.CourseGradeContactBean;
import com.velnorel.lemon.bean.CourseGradeInfoListBean;
import com.velnorel.lemon.bean.CourseInfoListBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.widget.ListViewForScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.CommonContactDataBean;
import jiguang.chat.model.MessageEvents;

import org.greenrobot.eventbus.EventBus;

public class LabelSelectAllCourseSubjectFragment extends LabelSelectBaseFragment implements View.OnClickListener, CommonContactAdapter2.ContactListener, CommonContactAdapter2.ItemClickListener {

    public static final String TAG = "LabelSelectAllCourseSubjectFragment";


    /**
     * Levels of the drill-down held in `type`; each selects one request path and one response bean
     * type in getCourseSubjectContact.
     */
    public static final int COURSE_TYPE = 1;
    public static final int GRADE_TYPE = 2;
    public static final int MEMBER_TYPE = 3;

    /**
     * Rows currently shown; a new list is assigned on each successful load and in freshUI, and the
     * adapter is rebound after each assignment.
     */
    private List<CommonContactDataBean.DataBean> commonBeanDataList = new ArrayList<>();
    @BindView(R.id.lv_listView)
    ListViewForScrollView lv_listView;
    CommonContactAdapter2 labelSelectAllAdapter;

    /**
     * Starts at -1 and is incremented just before each cached save, so the course list is stored
     * under TAG + 0, grades under TAG + 1 and members under TAG + 2.
     */
    private int pageIndex = -1;
    /**
     * Both totals are moved together by countOneItemSelectedNum; setPageData writes them into the
     * tapped course row (level 0) and the tapped grade row (level 1).
     */
    public int selectedCount;      //统计已经查看到部门的子部门被选择的数量
    public int selectedScdCount;

    @BindView(R.id.all_department_checkbox)
    CheckBox all_department_checkbox;
    /**
     * Running selected total sent in the count event; countOneItemSelectedNum updates it and
     * returns it, and the result is assigned back here.
     */
    private int currCount = 0;

    //公共联系人的三种类型 跟组织架构类似 课程类型也是如此，先获取课程 之后获取年级 之后获取成员
    private int type = COURSE_TYPE;

    //请求需要的
    private String courseId;
    /**
     * Set when a course or grade row is tapped and sent as request parameters for the deeper
     * levels; courseName is passed on when member rows are built.
     */
    private String gradeId;
    private String courseName;


    //当前需要查看的下级部门
    private int currentSelectedDeptPosition;
    /**
     * Positions of the tapped course and grade rows, recorded when the grade and member levels are
     * requested; setPageData uses them as indexes into the cached level 0 and level 1 lists.
     */
    private int currentScdSelectedDeptPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.label_select_all, container, false);
        ButterKnife.bind(this, view);
        initAdapter();
        // Each new view starts again at the course level with pageIndex -1, so the course list
        // reloads and is cached under TAG + 0.
        type = COURSE_TYPE;
        pageIndex = -1;
        getCourseSubjectContact(true, currentSelectedDeptPosition);
        setListener();
        // The select-all box is hidden here even though setListener has attached its click
        // handler.
        all_department_checkbox.setVisibility(View.GONE);
        return view;
    }

    private void initAdapter() {
        // The adapter starts with the initial list instance; later lists reach it through
        // bindData.
        labelSelectAllAdapter = new CommonContactAdapter2(commonBeanDataList, getActivity());
        lv_listView.setAdapter(labelSelectAllAdapter);
        labelSelectAllAdapter.setContactListener(this);
        labelSelectAllAdapter.setItemClickListener(this);
    }

    public void OnCheckboxListener(CommonContactDataBean.DataBean dataBean, int type) {

    }

    @Override
    public void OnItemClickListener(CommonContactDataBean.DataBean dataBean, int position) {
        if (dataBean != null) {
            if (dataBean.isDepartment()) {
                //如果是未选中
                if (!dataBean.isSeclect()) {
                    //课程 年级 课程成员递进加载
                    String nextId = dataBean.getId();
                    // The level is advanced before the request because getCourseSubjectContact
                    // picks its URL and callback from `type`; a failed or empty load steps it back
                    // through revertType.
                    if (type == COURSE_TYPE) {
                        type = GRADE_TYPE;
                        courseId = nextId;
                        courseName = dataBean.getSubName();
                    } else if (type == GRADE_TYPE) {
                        type = MEMBER_TYPE;
                        gradeId = nextId;
                    }
                    getCourseSubjectContact(true, position);
                }
            } else {
                if (dataBean != null) {
                    // A member row toggles its own tick; unticking any row clears select-all, and
                    // the box is ticked again only once every row is ticked.
                    dataBean.setSeclect(!dataBean.isSeclect());
                    if (!dataBean.isSeclect()) {
                        all_department_checkbox.setChecked(false);
                    }
                    if (judgeSelectedAll()) {
                        all_department_checkbox.setChecked(true);
                    }
                    // Called after the toggle, because the counter change depends on the new
                    // state; for example, with currCount at 2, ticking a member gives 3.
                    currCount = countOneItemSelectedNum(dataBean);
                    updateItem(lv_listView, labelSelectAllAdapter, position);
                    //单个进行保存
                    PreferenceStore.getInstance().setContactList(TAG + String.valueOf(pageIndex), commonBeanDataList);
                    //save last selected data info to cache
                    setPageData(0, currentSelectedDeptPosition, selectedCount);
                    setPageData(1, currentScdSelectedDeptPosition, selectedScdCount);
                    //发送选中数量通知
                    MessageEvents.CommonNum commonNum = new MessageEvents.CommonNum();
                    // The event is sticky, so a subscriber that registers later still receives the
                    // latest count.
                    commonNum.type = 2;
                    commonNum.num = currCount;
                    EventBus.getDefault().postSticky(commonNum);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    private void setListener() {
        all_department_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows whose state actually changes are counted, so a row that is already
                // ticked is not added twice; with three members and one ticked (currCount 1),
                // checking all adds two and gives 3.
                if (all_department_checkbox.isChecked()) {
                    //取到没有选中的
                    for (CommonContactDataBean.DataBean dataBean : commonBeanDataList) {
                        if (!dataBean.isSeclect()) {
                            dataBean.setSeclect(true);
                            currCount = countOneItemSelectedNum(dataBean);
                        }
                    }
                } else {
                    for (CommonContactDataBean.DataBean dataBean : commonBeanDataList) {
                        if (dataBean.isSeclect()) {
                            dataBean.setSeclect(false);
                            currCount = countOneItemSelectedNum(dataBean);
                        }
                    }
                }
                // The changed list is saved under the current level's key and rebound before the
                // count is posted.
                PreferenceStore.getInstance().setContactList(TAG + String.valueOf(pageIndex), commonBeanDataList);
                labelSelectAllAdapter.bindData(commonBeanDataList);
                //发送选中数量通知
                MessageEvents.CommonNum commonNum = new MessageEvents.CommonNum();
                commonNum.num = currCount;
                EventBus.getDefault().postSticky(commonNum);
            }
        });
    }


    /**
     * Adds or subtracts according to the row's state after its toggle, so it must run after
     * setSeclect. A department row weighs getCount() and a member row weighs 1; a department with
     * count 5 adds 5 to all three counters when ticked and removes 5 when unticked.
     */
    private int countOneItemSelectedNum(CommonContactDataBean.DataBean dataBean) {
        if (dataBean != null) {
            if (dataBean.isDepartment()) {
                if (dataBean.isSeclect()) {
                    currCount += dataBean.getCount();
                    selectedCount += dataBean.getCount();
                    selectedScdCount += dataBean.getCount();
                } else {
                    currCount -= dataBean.getCount();
                    selectedCount -= dataBean.getCount();
                    selectedScdCount -= dataBean.getCount();
                }
            } else {
                if (dataBean.isSeclect()) {
                    currCount += 1;
                    selectedCount += 1;
                    selectedScdCount += 1;
                } else {
                    currCount -= 1;
                    selectedCount -= 1;
                    selectedScdCount -= 1;
                }
            }
        }
        return currCount;
    }

    /**
     * Returns true for an empty list as well.
     */
    private boolean judgeSelectedAll() {
        for (CommonContactDataBean.DataBean dataBean : commonBeanDataList) {
            if (!dataBean.isSeclect()) {
                return false;
            }
        }
        return true;
    }


    /**
     * @param saveToCache 是否保存到缓存
     * @param position    当前级别条目的位置
     */
    private void getCourseSubjectContact(final boolean saveToCache, int position) {
        String url = null;
        Map<String, String> params = new HashMap<>();
        // userId is sent at every level; the course level adds orgId, and the grade level sends
        // the same org id under the name schoolId.
        params.put("userId", UserInfoBean.getInstance(getActivity()).getUserId());
        if (type == COURSE_TYPE) {
            url = AppUrls.buildUrl("phone/getSimpleCourseInfo", null);
            params.put("orgId", UserInfoBean.getInstance(getActivity()).getOrgId());
        } else if (type == GRADE_TYPE) {
            url = AppUrls.buildUrl("phone/getGradeByCourse", null);
            // The tapped row's position is kept only when going deeper, for later use by
            // setPageData.
            currentSelectedDeptPosition = position;
            params.put("courseId", courseId);
            params.put("schoolId", UserInfoBean.getInstance(getActivity()).getOrgId());
        } else if (type == MEMBER_TYPE) {
            url = AppUrls.buildUrl("phone/getUserListByCourseAndGrade", null);
            currentScdSelectedDeptPosition = position;
            params.put("gradeId", gradeId);
            params.put("courseId", courseId);
        }

        // One callback per level, each parsing the response into that level's bean type.
        HttpHelper.LoadingCallback2 loadingCallback = null;
        if (type == COURSE_TYPE) {
            loadingCallback = new HttpHelper.LoadingCallback2<CourseInfoListBean>(getActivity(), CourseInfoListBean.class) {
                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    // Stepping back on failure leaves `type` at the level whose list is still
                    // shown.
                    revertType();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    super.onSuccess(responseInfo);
                    CourseInfoListBean courseInfoListBean = getData();
                    if(courseInfoListBean != null){
                        // A null or empty course list leaves the current rows and pageIndex
                        // unchanged; revertType is not needed here because it leaves COURSE_TYPE
                        // as it is.
                        if(courseInfoListBean.getCourseList() == null){
                            return;
                        }
                        if (courseInfoListBean.getCourseList().size() > 0) {
                            commonBeanDataList = courseInfoListBean.genCommonContactDataBean(true);
                            labelSelectAllAdapter.bindData(commonBeanDataList);
                            if (saveToCache) {
                                // pageIndex is increased before getSavedKey() reads it, so the
                                // saved key matches the level just loaded.
                                pageIndex++;
                                PreferenceStore.getInstance().setContactList(getSavedKey(), commonBeanDataList);
                            }
                        }
                    }

                }
            };
        }

        else if (type == GRADE_TYPE) {
            loadingCallback = new HttpHelper.LoadingCallback2<CourseGradeInfoListBean>(getActivity(), CourseGradeInfoListBean.class) {
                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    revertType();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    super.onSuccess(responseInfo);
                    CourseGradeInfoListBean gradeListBean = getData();
                    if(gradeListBean != null){
                        if( gradeListBean.getData() == null){
                            return;
                        }
                        if (gradeListBean.getData().size() == 0) {
                            // An empty grade list steps back to the course level and keeps the
                            // course rows on screen.
                            revertType();
                            return;
                        }
                        commonBeanDataList = gradeListBean.genCommonContactDataBean(true);
                        labelSelectAllAdapter.bindData(commonBeanDataList);
                        if (saveToCache) {
                            pageIndex++;
                            PreferenceStore.getInstance().setContactList(getSavedKey(), commonBeanDataList);
                        }
                    }

                }
            };
        } else if (type == MEMBER_TYPE) {
            loadingCallback = new HttpHelper.LoadingCallback2<CourseGradeContactBean>(getActivity(), CourseGradeContactBean.class) {
                @Override
                public void onFailure(HttpException error, String msg) {
                    super.onFailure(error, msg);
                    revertType();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    super.onSuccess(responseInfo);
                    CourseGradeContactBean gradeContactBean = getData();
                    if(gradeContactBean != null){
                        if(gradeContactBean.getUserList() == null){
                            return;
                        }
                        if (gradeContactBean.getUserList().size() == 0) {
                            revertType();
                            return;
                        }
                        // Member rows are built with false where the course and grade levels pass
                        // true, together with the stored courseName.
                        commonBeanDataList = gradeContactBean.genCommonContactDataBean(false,courseName);
                        labelSelectAllAdapter.bindData(commonBeanDataList);
                        if (saveToCache) {
                            pageIndex++;
                            PreferenceStore.getInstance().setContactList(getSavedKey(), commonBeanDataList);
                        }
                    }

                }
            };
        }

        // The request is asynchronous; the level's callback runs after this method has returned.
        HttpHelper.post(url, params, loadingCallback);

    }


    /**
     * Loads the cached list for a level (the same key as getSavedKey(level)), sets selectedCount
     * on the row at index, and saves the list back.
     */
    private void setPageData(int level, int index, int selectNum) {
        //在这里设置选中行数
        List<CommonContactDataBean.DataBean> dataBeanList = PreferenceStore.getInstance().getContactList(TAG + level);
        dataBeanList.get(index).selectedCount = selectNum;
        PreferenceStore.getInstance().setContactList(TAG + level, dataBeanList);
    }


    public String getSavedKey(int pageIndex) {
        return TAG + pageIndex;
    }

    public String getSavedKey() {
        return TAG + pageIndex;
    }

    public List<CommonContactDataBean.DataBean> getCommonBeanDataList() {
        return commonBeanDataList;
    }

    /**
     * The current list is cleared before the field is pointed at the given list.
     */
    public void setCommonBeanDataList(List<CommonContactDataBean.DataBean> commonBeanDataList) {
        this.commonBeanDataList.clear();
        this.commonBeanDataList = commonBeanDataList;
    }

    /**
     * Paired with freshUI, which reloads whatever list is cached under the current pageIndex.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void resetCheckAllStatus() {
        if (all_department_checkbox.isChecked()) {
            all_department_checkbox.setChecked(false);
        }
    }


    public void freshUI() {
        // Reads the cached list for the current pageIndex; `type` is not changed here.
        commonBeanDataList = PreferenceStore.getInstance().getContactList(getSavedKey());
        labelSelectAllAdapter.bindData(commonBeanDataList);
    }

    public void freshUiByOldData(List<CommonContactDataBean.DataBean> list) {
        // A null or empty list leaves the adapter as it is; commonBeanDataList is not changed.
        if (list != null && list.size() > 0) {
            labelSelectAllAdapter.bindData(list);
        }
    }
    /**
     * Moves one level up; at the course level it does nothing.
     */
    public void revertType() {
        if (type == GRADE_TYPE) {
            type = COURSE_TYPE;
        } else if (type == MEMBER_TYPE) {
            type = GRADE_TYPE;
        }
    }
}
