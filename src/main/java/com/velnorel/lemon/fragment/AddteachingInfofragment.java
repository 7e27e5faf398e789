/*
 * Collects a teacher's teaching assignments, each a subject, grade and class, into a grid and
 * passes them on to ImproveSectionInfoFragment. Tapping add opens a three-page dialog: page 1
 * lists subjects from SubjectListPresenter, page 2 lists grades from GradeAndClassPresenter in the
 * same ListView, and page 3 shows the chosen grade's classes in a GridView. While the dialog is
 * open, commitTeacherInfoBean.dataList holds the picked classes and dataListBean holds the current
 * subject and grade. Confirming page 3 appends the picked entries to the grid's TeachingAdapter
 * list and empties dataList. The next button then hands the confirmed list on inside the same
 * bean.
 */
package com.velnorel.lemon.fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GradeClassListAdapter;
import com.velnorel.lemon.adapter.SubjectAdapter;
import com.velnorel.lemon.adapter.SubjectListAdapter;
import com.velnorel.lemon.adapter.TeachingAdapter;
import com.velnorel.lemon.bean.ClassResponse;
import com.velnorel.lemon.bean.CommitTeacherInfoBean;
import com.velnorel.lemon.bean.GradeAndClassBean;
import com.velnorel.lemon.bean.GradeListResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.SubjectListPresenter;
import com.velnorel.lemon.presenter.GradeAndClassPresenter;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.widget.AddTeachingInfoDialog;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtils;

public class AddteachingInfofragment extends FragmentBase implements AdapterView.OnItemClickListener, GradeAndClassPresenter.GradeAndClassCallback {
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.gv_teaching_info)
    GridView gvTeachingInfo;
    @BindView(R.id.add_teaching_info)
    TextView addTeachingInfo;
    /**
     * Select-all icon in the dialog; setSelectAllUI switches it between blue and gray.
     */
    private ImageView selectAll;
    private String TAG = getClass().getSimpleName();
    private TextView lastStep;//上一步
    /**
     * Created when the first dialog is confirmed; its list holds the confirmed assignments shown
     * in gvTeachingInfo, and addData checks it for duplicates.
     */
    private TeachingAdapter teachingInfoAdapter;//教学信息
    /**
     * Class grid adapter for page 3; it is nulled when the dialog closes, so the next dialog
     * builds a new one for its grade's classes.
     */
    private SubjectAdapter addClassListAdapter;
    private SubjectListAdapter chooseSubjectAdapter;
    /**
     * Grade adapter for page 2; it is kept while the dialog is open, so moving from page 1 to page
     * 2 again reuses it without reloading.
     */
    private GradeClassListAdapter chooseGradeAdapter;
    private List<GradeListResponse.DataBean> subjectDatas = new ArrayList<>();
    private List<GradeListResponse.DataBean> gradeDatas = new ArrayList<>();
    private List<ClassResponse.DataBean> classDatas = new ArrayList<>();
    private ListView lvInfo;
    private GridView gvInfo;
    private LinearLayout llIinfo;
    private AddTeachingInfoDialog addTeachingInfoDialog;
    /**
     * -1 means nothing is selected yet; the value is used to clear the old item's isSelected flag
     * when a new item is tapped.
     */
    private int lastSelectedGrade = -1;//上一次选中的年级对应的position
    private int lastSelectedSubject = -1;//上一次选中的科目对应的position
    private int lastSelectedClass = -1;//上一次选中的班级对应的position

    private SubjectListPresenter getSubjectsPresenter;
    private String currentSelectedGrade;//当前选中的年级对应的id
    /**
     * Classes of the grade picked on page 2, handed to the class grid when page 3 opens.
     */
    private List<GradeAndClassBean.DataBean.ClassesBean> currentClassess;//当前年级所对应的班级
    private ArrayList<CommitTeacherInfoBean.DataListBean> dataListBeans;
    private String[] pageNames;//上面的标题的名称数组
    private TextView pageName;
    /**
     * Passed in under the "arguments_one" argument; its dataList doubles as the holding list for
     * the open dialog's picks.
     */
    private CommitTeacherInfoBean commitTeacherInfoBean;
    private String schoolId;
    /**
     * The subject and grade picked so far in the open dialog; addData copies them into each class
     * entry.
     */
    private CommitTeacherInfoBean.DataListBean dataListBean;
    private int lastSize;
    private int getLastSelectedClass;
    private List<CommitTeacherInfoBean.DataListBean> tempList = new ArrayList<>();

    @Override
    protected int generateContentViewID() {
        return R.layout.lafragment_add_teachering_info;
    }

    @OnClick(R.id.fl_back)
    public void onFlBackClicked() {
        // Returns to the previous fragment on the back stack.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.add_teaching_info)
    public void onAddTeachingInfoClicked() {
        // After onTvNextClicked, dataList and the adapter's list are the same object. Without a
        // new list, adding to or clearing dataList in the dialog would also change the confirmed
        // list.
        if (teachingInfoAdapter != null && commitTeacherInfoBean.dataList == teachingInfoAdapter.list) {
            commitTeacherInfoBean.dataList = new ArrayList<>();
        }
        // With no open dialog this is a fresh add, so the previous subject and grade are dropped;
        // a dialog that is still referenced keeps them.
        if (addTeachingInfoDialog == null) {
            dataListBean = null;
        }
        if (dataListBean == null) {
            dataListBean = new CommitTeacherInfoBean.DataListBean();
        }
        showDialog();
    }

    @Override
    protected void init() {
        commitTeacherInfoBean = (CommitTeacherInfoBean) getArguments().getSerializable("arguments_one");
        flBack.setVisibility(View.VISIBLE);
        // Titles for the three dialog pages, read as pageNames[page_index - 1].
        pageNames = getResources().getStringArray(R.array.page_name);
    }

    @OnClick(R.id.tv_next)
    public void onTvNextClicked() {
        // With no adapter (nothing confirmed yet), navigation is blocked as for an empty list.
        if (teachingInfoAdapter == null || teachingInfoAdapter.list.isEmpty()) {
            ToastUtils.show(getActivity(), "请选完善任课信息");
            return;
        }
        ImproveSectionInfoFragment sectionInfoFragment = new ImproveSectionInfoFragment();
        // replace together with addToBackStack means popping the back stack returns to this
        // fragment.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        if (teachingInfoAdapter != null) {
            // The adapter's list object is shared, not copied; onAddTeachingInfoClicked later
            // detects this and gives dataList a new list.
            commitTeacherInfoBean.dataList = teachingInfoAdapter.list;
        }
        bundle.putSerializable("arguments_one", commitTeacherInfoBean);
        sectionInfoFragment.setArguments(bundle);
        ft.replace(R.id.container, sectionInfoFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    private void showDialog() {
        // A new presenter and a new dialog are built each time the dialog opens.
        getSubjectsPresenter = new SubjectListPresenter(getActivity());
        getSubjectsPresenter.setSchoolId(commitTeacherInfoBean.schoolId);
        getSubjectsPresenter.setUcId(PreferenceStore.getInstance().getCurrentUserInfo().getUcId());
        getSubjectsPresenter.setToken(PreferenceStore.getInstance().getCurrentUserInfo().getToken());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.choose_subject, null, false);
        addTeachingInfoDialog = new AddTeachingInfoDialog(getActivity(), R.style.BoDialog);
        addTeachingInfoDialog.addContentView(view);
        lastStep = view.findViewById(R.id.last_step);
        pageName = view.findViewById(R.id.page_name);
        selectAll = view.findViewById(R.id.iv_select_all);
        RelativeLayout rlBg = view.findViewById(R.id.rl_bg);
        LinearLayout llSelceAll = view.findViewById(R.id.ll_select_all);
        // The title follows the dialog's page_index, so pages 1 to 3 map to pageNames 0 to 2.
        pageName.setText(pageNames[addTeachingInfoDialog.page_index - 1]);
        dataListBeans = new ArrayList<>();
        gvInfo = view.findViewById(R.id.gv_info);
        TextView nextStep = view.findViewById(R.id.next_step);
        llIinfo = view.findViewById(R.id.ll_info);
        lvInfo = view.findViewById(R.id.lv_info);
        nextStep.setOnClickListener(v -> {
            // Page 1 (subject) needs a subject to be picked. If grades are already loaded, the
            // list switches to them at once; otherwise they are requested, and getResult advances
            // the page when the response arrives.
            if (addTeachingInfoDialog.page_index == 1) {
                if (TextUtils.isEmpty(dataListBean.subjectId)) {
                    ToastUtils.show(getActivity(), "请选择任课科目");
                    return;
                }
                if (chooseGradeAdapter != null) {
                    lvInfo.setAdapter(chooseGradeAdapter);
                    addTeachingInfoDialog.page_index++;
                    pageName.setText(pageNames[addTeachingInfoDialog.page_index - 1]);
                    return;
                }
                pageName.setText(pageNames[addTeachingInfoDialog.page_index - 1]);
                GradeAndClassPresenter gradeAndClassPresenter = new GradeAndClassPresenter(getActivity());
                UserInfoBean userInfoBean = PreferenceStore.getInstance().getCurrentUserInfo();
                gradeAndClassPresenter.setUcId(userInfoBean.getUcId());
                gradeAndClassPresenter.setToken(userInfoBean.getToken());
                gradeAndClassPresenter.setSchoolId(commitTeacherInfoBean.schoolId);
                gradeAndClassPresenter.setListener(this);
                gradeAndClassPresenter.loadGradeAndClass();
                // Hidden while the grade request is outstanding; getResult shows it again on
                // success.
                lastStep.setVisibility(View.GONE);
            } else if (addTeachingInfoDialog.page_index == 2) {
                if (TextUtils.isEmpty(dataListBean.gradeId)) {
                    ToastUtils.show(getActivity(), "请选择任课年级");
                    return;
                }
                addTeachingInfoDialog.page_index++;
                lvInfo.setVisibility(View.GONE);
                llIinfo.setVisibility(View.VISIBLE);
                gvInfo.setVisibility(View.VISIBLE);
                pageName.setText(pageNames[addTeachingInfoDialog.page_index - 1]);
                if (addClassListAdapter == null) {
                    addClassListAdapter = new SubjectAdapter(getActivity(), currentClassess);
                    gvInfo.setAdapter(addClassListAdapter);
                    gvInfo.setOnItemClickListener(this);
                } else {
                    addClassListAdapter.bindData(currentClassess);
                }
            } else if (addTeachingInfoDialog.page_index == 3) {
                // Page 3 (class) needs at least one picked class. Confirming closes the dialog,
                // drops all dialog adapters and moves the picked entries into the teaching grid.
                if (commitTeacherInfoBean.dataList.isEmpty()) {
                    ToastUtils.show(getActivity(), "请选择任课班级");
                    return;
                }
                addTeachingInfoDialog.page_index = 1;
                addTeachingInfoDialog.dismiss();
                addTeachingInfoDialog = null;
                chooseSubjectAdapter = null;
                addClassListAdapter = null;
                chooseGradeAdapter = null;
                if (teachingInfoAdapter == null) {
                    // The first adapter gets its own copy, because dataList is cleared just below.
                    ArrayList<CommitTeacherInfoBean.DataListBean> infoDataListBean = new ArrayList<>();
                    infoDataListBean.addAll(commitTeacherInfoBean.dataList);
                    teachingInfoAdapter = new TeachingAdapter(getActivity(), infoDataListBean);
                    gvTeachingInfo.setAdapter(teachingInfoAdapter);
                }else {
                    // Appends to the existing confirmed list before dataList is cleared.
                    teachingInfoAdapter.list.addAll(commitTeacherInfoBean.dataList);
                    teachingInfoAdapter.bindData(teachingInfoAdapter.list);
                }
                commitTeacherInfoBean.dataList.clear();
            }
        });

        LayoutUtil.getInstance(getActivity());
        // The dialog header height keeps a 2.15:1 ratio to the screen width minus the m20dp
        // margin. For example, 1020 px of width gives 1020 / 2.15 = 474.4, truncated to 474 px.
        int screenwidth = LayoutUtil.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.m20dp);
        double rlheight = screenwidth / 2.15;
        rlBg.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (rlheight)));

        //获取科目
        getSubjectsPresenter.setCallback((SubjectListPresenter.SubjectListCallback) response -> {
            // A null response leaves the subject list empty.
            if (response == null) return;
            //获取所有科目
            subjectDatas = response.data;
            if (chooseSubjectAdapter == null) {
                chooseSubjectAdapter = new SubjectListAdapter(getActivity(), subjectDatas);
                lvInfo.setAdapter(chooseSubjectAdapter);
            } else
                chooseSubjectAdapter.bindData(subjectDatas);
            // One listener serves pages 1 and 2 and tells them apart by the adapter currently set
            // on the ListView.
            lvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (adapterView.getAdapter() instanceof GradeClassListAdapter) {
                        //年级adapter
                        GradeAndClassBean.DataBean dataBean = chooseGradeAdapter.list.get(i);
                        currentSelectedGrade = dataBean.gradeId;
                        currentClassess = dataBean.classess;
                        //取消上次的选中效果
                        if (lastSelectedGrade != i && lastSelectedGrade != -1) {
                            chooseGradeAdapter.list.get(lastSelectedGrade).isSelected = false;
                        }
                        //设置当前位置为选中状态
                        chooseGradeAdapter.list.get(i).isSelected = true;
                        dataListBean.gradeId = dataBean.gradeId;
                        dataListBean.gradeName = dataBean.gradeName;
                        lastSelectedGrade = i;
                        chooseGradeAdapter.bindData(chooseGradeAdapter.list);
                    } else {
                        //科目adapter
                        subjectDatas.get(i).isSelected = true;
                        //取消上次的选中效果
                        if (lastSelectedSubject != -1 && lastSelectedSubject != i) {
                            subjectDatas.get(lastSelectedSubject).isSelected = false;
                        }
                        lastSelectedSubject = i;
                        chooseSubjectAdapter.bindData(subjectDatas);
                        dataListBean.subjectId = subjectDatas.get(i).subjectId;
                        dataListBean.subjectName = subjectDatas.get(i).subjectName;
                    }
                }
            });
        });
        getSubjectsPresenter.loadSubjects();
        //设置全选
        llSelceAll.setOnClickListener(v -> {
            addTeachingInfoDialog.page_index = 3;
            // Toggles the select-all state. When it turns on, every class is added without toasts,
            // and classes already confirmed with the same subject and grade stay unselected
            // because addData returns false for them. When it turns off, every class is removed
            // from dataList and unmarked.
            addClassListAdapter.setCheckable(!addClassListAdapter.isCheckable());
            if (addClassListAdapter.isCheckable()) {
                if (addClassListAdapter != null) {
                    addClassListAdapter.isEmpty();
                }
                //实现全选
                for (GradeAndClassBean.DataBean.ClassesBean classBean : addClassListAdapter.list) {
                    classBean.isSelected = addData(classBean, false);
                }
            } else {
                //取消全选
                for (GradeAndClassBean.DataBean.ClassesBean classBean : addClassListAdapter.list) {
                    removeItem(classBean);
                    classBean.isSelected = false;
                }
            }
            setSelectAllUI(selectAll);
            addClassListAdapter.bindData(addClassListAdapter.list);
        });
        // Closing discards the dialog and its adapters and empties dataList, so nothing picked in
        // the dialog is kept.
        view.findViewById(R.id.close_dialog).setOnClickListener(v -> {
            addTeachingInfoDialog.dismiss();
            addTeachingInfoDialog = null;
            chooseSubjectAdapter = null;
            addClassListAdapter = null;
            chooseGradeAdapter = null;
            commitTeacherInfoBean.dataList.clear();
        });

        // Stepping back from page 3 brings back the list view; stepping back from page 2 brings
        // back the subject adapter. The page never goes below 1.
        lastStep.setOnClickListener(v -> {
            if (addTeachingInfoDialog.page_index == 2) {
                if (chooseSubjectAdapter != null) {
                    lvInfo.setAdapter(chooseSubjectAdapter);
                }
            } else if (addTeachingInfoDialog.page_index == 3) {
                lvInfo.setVisibility(View.VISIBLE);
                llIinfo.setVisibility(View.GONE);
                gvInfo.setVisibility(View.GONE);
            }
            if (addTeachingInfoDialog.page_index <= 1) {
                return;
            }
            --addTeachingInfoDialog.page_index;
            pageName.setText(pageNames[addTeachingInfoDialog.page_index - 1]);
        });
        addTeachingInfoDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles taps on the class grid. A tap either marks the class and adds it, with a
        // duplicate toast if needed, or unmarks it and removes it from dataList.
        addTeachingInfoDialog.page_index = 3;
        GradeAndClassBean.DataBean.ClassesBean classBean = addClassListAdapter.list.get(position);
        classBean.isSelected = !classBean.isSelected;
        if (classBean.isSelected) {
            // addData refuses a class already confirmed for this subject and grade, which turns
            // the mark back off.
            classBean.isSelected = addData(classBean, true);
            int selectedCount = 0;
            for (GradeAndClassBean.DataBean.ClassesBean bean : addClassListAdapter.list) {
                if (bean.isSelected) {
                    selectedCount++;
                }
            }
            // In this tap handler, the select-all icon turns on only once every class in the grid
            // is marked; unmarking any class turns it off.
            if (selectedCount == addClassListAdapter.list.size()) {
                addClassListAdapter.setCheckable(true);
                setSelectAllUI(selectAll);
            }
        } else {
            addClassListAdapter.setCheckable(false);
            removeItem(classBean);
            setSelectAllUI(selectAll);
        }
        addClassListAdapter.bindData(addClassListAdapter.list);

    }

    //添加数据
    private boolean addData(GradeAndClassBean.DataBean.ClassesBean classBean, boolean isHint) {
        // Builds an entry from the class plus the subject and grade held in dataListBean.
        final CommitTeacherInfoBean.DataListBean entry = new CommitTeacherInfoBean.DataListBean();
        entry.sectionId = classBean.sectionId;
        entry.sectionName = classBean.sectionName;
        entry.subjectId = dataListBean.subjectId;
        entry.gradeId = dataListBean.gradeId;
        entry.classId = classBean.classId;
        entry.subjectName = dataListBean.subjectName;
        entry.gradeName = dataListBean.gradeName;
        entry.className = classBean.className;
        entry.intoSchoolYear = classBean.intoSchoolYear;
        if (teachingInfoAdapter != null) {
            if (!teachingInfoAdapter.isEmpty()) {
                // A duplicate is a confirmed entry with the same class, grade and subject. The
                // confirmed entries' classId must be non-null for these equals calls, as must
                // gradeId and subjectId when they are reached.
                for (CommitTeacherInfoBean.DataListBean dataListBean : teachingInfoAdapter.list) {
                    if (dataListBean.classId.equals(entry.classId) && dataListBean.gradeId.equals(entry.gradeId) && dataListBean.subjectId.equals(entry.subjectId)) {
                        if (isHint) {
                            ToastUtils.show(getActivity(), "请勿添加重复的任课信息");
                        }
                        return false;
                    }
                }
            }
        }
        // Entries that contains already finds in dataList are not added twice, and the method
        // still returns true.
        if (!commitTeacherInfoBean.dataList.contains(entry)) {
            commitTeacherInfoBean.dataList.add(entry);
        }
        return true;
    }

    private void removeItem(GradeAndClassBean.DataBean.ClassesBean classBean) {
        // Removes only the first entry in dataList with this classId. The break ends the loop
        // right after remove, before the iterator could see the changed list and throw
        // ConcurrentModificationException.
        for (CommitTeacherInfoBean.DataListBean entry : commitTeacherInfoBean.dataList) {
            if (classBean.classId.equals(entry.classId)) {
                commitTeacherInfoBean.dataList.remove(entry);
                break;
            }
        }
    }

    @Override
    public void getResult(GradeAndClassBean gradeAndClassBean) {
        // A null result and a false sign both show the same failure toast and leave the dialog on
        // page 1 with the back button hidden.
        if (gradeAndClassBean == null) {
            ToastUtils.show(getActivity(), "获取年级和班级列表失败");
            return;
        }
        if (gradeAndClassBean.sign) {
            // The response may arrive after the dialog was closed or moved on; in that case it
            // changes nothing.
            if (addTeachingInfoDialog == null || addTeachingInfoDialog.page_index != 1) {
                return;
            }
            addTeachingInfoDialog.page_index++;
            lastStep.setVisibility(View.VISIBLE);
            pageName.setText(pageNames[addTeachingInfoDialog.page_index - 1]);
            // A grade adapter kept from earlier in this dialog is reused, and the new data is
            // ignored.
            if (chooseGradeAdapter == null) {
                chooseGradeAdapter = new GradeClassListAdapter(getActivity(), gradeAndClassBean.data);
            }
            lvInfo.setAdapter(chooseGradeAdapter);
        } else {
            ToastUtils.show(getActivity(), "获取年级和班级列表失败");
        }
    }

    //修改全选图片
    private void setSelectAllUI(ImageView selectAll) {
        // Blue when select-all is on, gray otherwise.
        selectAll.setBackgroundResource(addClassListAdapter.isCheckable() ? R.drawable.selected_blue : R.drawable.selected_gray);
    }
}
