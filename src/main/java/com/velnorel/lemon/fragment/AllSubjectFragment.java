/*
 * Drives a three-level picker inside SelectContactsActivity: a course list, then the grades of the
 * tapped course, then the people for that course and grade. All three levels are shown one at a
 * time in a single RecyclerView by swapping adapters. init starts the course request, and one
 * touch listener works out the level from whichever adapter is attached at tap time. The three
 * presenter callbacks cache each result, advance the page index and attach the matching adapter,
 * so a non-empty cached grade or person list is shown again without a new request. Toggling a
 * person updates the activity's selection and the selected counts of the current course and grade,
 * so both selected positions must still describe that path.
 */
package com.velnorel.lemon.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.SelectContactsActivity;
import com.velnorel.lemon.adapter.CourseListAdapter;
import com.velnorel.lemon.adapter.LabelGradeAdapter;
import com.velnorel.lemon.adapter.LabelPersonAdapter2;
import com.velnorel.lemon.bean.CourseInfoListBean;
import com.velnorel.lemon.bean.LableGradeResponse;
import com.velnorel.lemon.bean.LablePersonCommonBean;
import com.velnorel.lemon.listener.RecyclerItemClickListener;
import com.velnorel.lemon.presenter.CourseListPresenter;
import com.velnorel.lemon.presenter.LabelGradePresenter;
import com.velnorel.lemon.presenter.LabelPersonPresenter;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.utils.ToastUtils;

public class AllSubjectFragment extends LableBaseFragment
        implements LabelGradePresenter.LabelGradeCallback,CourseListPresenter.CourseListCallback,LabelPersonPresenter.LabelPersonCallback{

    @BindView(R.id.rcy_all)
    RecyclerView rcyAll;

    /**
     * Each adapter is created in its result callback and kept, so onDoBackBtnclicked can reattach
     * it; the grade and person adapters are also reused through setNewData when a cached list is
     * shown.
     */
    private CourseListAdapter  selectContactsLevelOneAdapter;//课程适配器
    private LabelGradeAdapter selectContactsLevelOneAdapterForGrade;//年级适配器
    private LabelPersonAdapter2 commonContactsLevelOneAdapter;//联系人适配器

    private CourseListPresenter getSimpleSubjectPresenter;//获取课程接口
    private List<CourseInfoListBean.CourseListBean> courseList;//课程集合
    private List<LableGradeResponse.DataBean> gradeList;//年级集合
    /**
     * The key is the course position, which is sent to the grade presenter as its grade index and
     * comes back as reqIndex in getResult2.
     */
    private Map<Integer, List<LableGradeResponse.DataBean>> courseMap = new HashMap<>();//按课程位置缓存的年级集合

    /**
     * Keyed by the grade position and the course position joined by "_" as a string. For example,
     * grade 3 under course 0 gives "3_0".
     */
    private Map<String,List<LablePersonCommonBean.DataBean>> lablePersonMap = new HashMap<>();//联系人集合

    private SelectContactsActivity activity;//页面
    /**
     * Set on each course tap; its course id is sent with the person query, or an empty string if
     * no course was tapped yet.
     */
    private CourseInfoListBean.CourseListBean currentSelectedCourse;
    /**
     * Both positions are adapter positions in the lists as shown; a person toggle uses them as
     * indices into courseList and courseMap.
     */
    private int levelOneSelectedPosition;//当前选中课程位置
    private int levelTwoSelectedPosition;//当前选中年级的位置
    private String TAG = getClass().getSimpleName();


    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_all_contacts;
    }

    @Override
    protected void init() {

        // isLoaded only turns true in getResult after a non-empty course list arrives, so until
        // then each init pushes the root label again and re-requests the courses.
        if(isLoaded()){
            return;
        }
        // The root label comes first; every tap on a course or grade appends one more label.
        getTopLableList().add("任课科目");
        getSimpleSubjectPresenter = new CourseListPresenter(getActivity());
        getSimpleSubjectPresenter.setOrgId(PreferenceStore.getInstance().getCurrentUserInfo().getOrgId());
        getSimpleSubjectPresenter.setCallback(this);
        getSimpleSubjectPresenter.loadCourses();

        // The host must be a SelectContactsActivity, or this cast throws ClassCastException.
        activity = (SelectContactsActivity) getActivity();

        rcyAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The level is decided by the adapter type attached when the tap happens, not by the page
        // index.
        rcyAll.addOnItemTouchListener(new RecyclerItemClickListener(rcyAll) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                BaseViewHolder holder1 = (BaseViewHolder) holder;
                BaseQuickAdapter adapter = (BaseQuickAdapter) rcyAll.getAdapter();
                int pos = holder1.getAdapterPosition();

                if(adapter instanceof CourseListAdapter){

                    levelOneSelectedPosition=pos;
                    List<CourseInfoListBean.CourseListBean> data = adapter.getData();
                    currentSelectedCourse=data.get(pos);

                    //更新顶部标签，已缓存的年级直接显示
                    List<LableGradeResponse.DataBean> list = courseMap.get(pos);
                    // The label is appended and published before the grades load, whether they
                    // come from the cache or from the request.
                    getTopLableList().add(data.get(pos).getCourseName());
                    activity.updateLabels(getTopLableList(), 1);

                    // An empty cached list counts as not cached, so it triggers a fresh request.
                    if(list==null||list.isEmpty()){
                        //去加载年级列表
                        LabelGradePresenter labelGradePresenter = new LabelGradePresenter(getActivity());
                        labelGradePresenter.setCourseId(data.get(pos).getCourseId());
                        // The course position passed here returns as reqIndex and becomes the
                        // courseMap key.
                        labelGradePresenter.setGradeIndex(pos);
                        labelGradePresenter.setListener(AllSubjectFragment.this);
                        labelGradePresenter.loadLabelGrade();

                    }else{
                        // If the grade adapter was never built, nothing is reattached even though
                        // the label was added.
                        if(selectContactsLevelOneAdapterForGrade!=null){
                            addPageIndex();
                            selectContactsLevelOneAdapterForGrade.setNewData(list);
                            rcyAll.setAdapter(selectContactsLevelOneAdapterForGrade);
                        }
                    }



                }else if(adapter instanceof LabelGradeAdapter){
                    levelTwoSelectedPosition=pos;
                    List<LableGradeResponse.DataBean> data = adapter.getData();
                    // Key order is grade then course, so grade 2 under course 1 is looked up as
                    // "2_1", matching the put in getResult.
                    List<LablePersonCommonBean.DataBean> list = lablePersonMap.get(""+pos+"_"+levelOneSelectedPosition);
                    getTopLableList().add(data.get(pos).gradeName);
                    activity.updateLabels(getTopLableList(), 1);

                    if(list==null||list.isEmpty()){
                        //去加载联系人
                        LabelPersonPresenter labelPersonPresenter = new LabelPersonPresenter(getActivity());
                        labelPersonPresenter.setQueryType(2);
                        labelPersonPresenter.setCourseId(currentSelectedCourse==null?"":currentSelectedCourse.getCourseId());
                        labelPersonPresenter.setGradeId(data.get(pos).gradeId);
                        // The grade position returns as reqIndex in the person callback.
                        labelPersonPresenter.setIndex(pos);
                        labelPersonPresenter.setCallback(AllSubjectFragment.this);
                        labelPersonPresenter.loadPersons();

                    }else{
                        if(commonContactsLevelOneAdapter!=null){
                            addPageIndex();
                            commonContactsLevelOneAdapter.setNewData(list);
                            rcyAll.setAdapter(commonContactsLevelOneAdapter);

                        }
                    }

                }else{
                    //LablePersonCommonBean
                    List<LablePersonCommonBean.DataBean> data = adapter.getData();
                    LablePersonCommonBean.DataBean dataBean = data.get(pos);
                    // The activity gets the new state before the flag flips, so both agree: an
                    // unselected person yields updateSelection(true, bean) and then isSelected
                    // becomes true.
                    activity.updateSelection(!dataBean.isSelected,dataBean);
                    dataBean.isSelected=!dataBean.isSelected;


                    // Counts on the current course and grade go up or down with the new state; the
                    // grade lookup assumes courseMap already holds this course, which it does once
                    // its grades were shown.
                    CourseInfoListBean.CourseListBean courseListBean = courseList.get(levelOneSelectedPosition);
                    courseListBean.countSeletedNum(dataBean.isSelected);
                    LableGradeResponse.DataBean levleTwoBean = courseMap.get(levelOneSelectedPosition).get(levelTwoSelectedPosition);
                    levleTwoBean.countSeletedNum(dataBean.isSelected);


                    if(commonContactsLevelOneAdapter!=null){
                        // Setting the same list again redraws the rows so the toggled state shows.
                        commonContactsLevelOneAdapter.setNewData(data);
                    }
                }




            }
        });
    }




    /**
     * A null bean shows a failure toast; a null or empty course list returns quietly, and in both
     * cases nothing is marked loaded, so a later init asks again.
     */
    @Override
    public void getResult(CourseInfoListBean bean) {

        if(bean==null){
            ToastUtils.show(getActivity(),"获取任课列表失败");
            return;
        }
        courseList = bean.getCourseList();
        if(courseList==null||courseList.isEmpty()){
            return;
        }
        // setLoaded is called only here, after a usable course list.
        setLoaded(true);
        selectContactsLevelOneAdapter = new CourseListAdapter(R.layout.label_select_level_one_item,courseList);
        rcyAll.setAdapter(selectContactsLevelOneAdapter);
    }


    @Override
    protected void loadData() {

    }



    /**
     * reqIndex is the course position given to setGradeIndex at tap time.
     */
    @Override
    public void getResult2(LableGradeResponse response,int reqIndex) {


        if(response==null){
            ToastUtils.show(getActivity(),"获取年级列表失败");
            return;
        }

        if(response.data==null||response.data.isEmpty()){
            return;
        }
        gradeList = response.data;
        // The page index advances only together with attaching a new non-empty list; failures and
        // empty results leave the current level on screen.
        addPageIndex();
        courseMap.put(reqIndex,response.data);
        selectContactsLevelOneAdapterForGrade = new LabelGradeAdapter(R.layout.label_select_level_one_item,response.data);
        rcyAll.setAdapter(selectContactsLevelOneAdapterForGrade);

    }

    @Override
    public void getResult(LablePersonCommonBean bean, int reqIndex) {


        if(bean==null){
            ToastUtils.show(getActivity(),"获取联系人列表失败");
            return;
        }

        if(bean.userList==null||bean.userList.isEmpty()){
            return;
        }
        addPageIndex();
        // The course half of the key is read at response time, not at request time.
        lablePersonMap.put(""+reqIndex+"_"+levelOneSelectedPosition,bean.userList);
        commonContactsLevelOneAdapter = new LabelPersonAdapter2(R.layout.label_select_level_one_item,bean.userList);
        rcyAll.setAdapter(commonContactsLevelOneAdapter);


    }

    @Override
    public void onStart() {
        super.onStart();

        // Republishes the label path so the activity header matches this fragment whenever it
        // starts again.
        activity.updateLabels(getTopLableList(), 1);
    }

    @Override
    public void onDoBackBtnclicked() {

        // Page index 0, 1 and 2 map to the course, grade and person adapters; any other value
        // leaves the list unchanged.
        if(getPageIndex()==0){
            rcyAll.setAdapter(selectContactsLevelOneAdapter);
        }else if(getPageIndex()==1){
            rcyAll.setAdapter(selectContactsLevelOneAdapterForGrade);
        }else if(getPageIndex()==2){
            rcyAll.setAdapter(commonContactsLevelOneAdapter);
        }else{
            return;
        }
    }

    @Override
    public void onFailure() {

    }


}
