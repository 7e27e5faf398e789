/*
 * Hosts a three-page contact picker (all categories, course-subject, labels) in which each page's
 * fragment drills down through levels whose contact lists are saved in PreferenceStore under
 * per-level keys. Radio buttons switch pages. The back key pops one level of the visible page or
 * closes the screen. The confirm button merges the saved levels of all pages into one combined
 * list before finishing. Selection counts arrive as sticky EventBus events on a background thread
 * and are relayed through a main-thread Handler that keeps a running total shown in selected_num.
 */
package com.velnorel.lemon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.MyPagerAdapter;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.fragment.LabelSelectAllCourseSubjectFragment;
import com.velnorel.lemon.fragment.LabelSelectAllFragment;
import com.velnorel.lemon.fragment.LabelSelectLabelFragment;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.widget.ScrollTabViewPager;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;
import jiguang.chat.model.MessageEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener itself so one onClick serves the header back button, the three tabs
 * and the two bottom text views.
 */
public class LabelSelectContactsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_view)
    HeaderView headerView;

    @BindView(R.id.group_container)
    RadioGroup mGroupContainer;

    @BindView(R.id.rg_left)
    RadioButton rg_left;

    @BindView(R.id.rg_center)
    RadioButton rg_center;

    @BindView(R.id.rg_right)
    RadioButton rg_right;

    /**
     * Tab currently drawn with the highlight color. It is set to rg_left in onCreate and must be
     * non-null before updateTabColor runs, since that method reads its id first.
     */
    TextView selectedTab;

    @BindView(R.id.teacher_school_container_viewpager)
    ScrollTabViewPager viewPager;

    @BindView(R.id.selected_num)
    TextView selected_num;

    @BindView(R.id.selected_confirm)
    TextView selected_confirm;

    /**
     * The three page fragments in pager order 0, 1, 2. handleBack and onClick index into it by
     * pager position, so the order must match the tabs.
     */
    private List<Fragment> fragments;
    private MyPagerAdapter pagerAdapter;
    /**
     * Last pager position reported by onPageSelected, so onResume can re-check the matching radio
     * button.
     */
    private int currentPage;
    private UserInfoBean userInfo;
    private LabelSelectAllFragment allFragment;
    private LabelSelectAllCourseSubjectFragment courseSubjectFragment;
    private LabelSelectLabelFragment labelFragment;

    /**
     * Cleared to 0 on every tab click; handleBack reads and toggles it.
     */
    private int backFlag=0;

    /**
     * Running count shown in selected_num. The handler's per-tab updates raise and lower it, and
     * deductSelected lowers it when a level is popped.
     */
    private int totalSelected=0;

    /**
     * Last count reported for each tab, kept so a new report replaces the old one in totalSelected
     * instead of adding to it.
     */
    private int lastCountOne; //全部分类
    private int lastCountTwo; //课程-科目
    private int lastCountThree; //标签

    private void setClickListeners() {
        headerView.getLeftBtn().setOnClickListener(this);
        rg_left.setOnClickListener(this);
        rg_center.setOnClickListener(this);
        rg_right.setOnClickListener(this);
        selected_num.setOnClickListener(this);
        selected_confirm.setOnClickListener(this);
    }

    /**
     * Returns early when the clicked tab is already selected so its highlight is not reset.
     * Otherwise the previous tab gets the normal text color and the clicked one the highlight
     * color. An id outside the three tabs recolors the previous tab but leaves selectedTab
     * unchanged.
     */
    private void updateTabColor(int viewId) {

        if (viewId == selectedTab.getId()) {
            return;
        }

        TextView preTab = selectedTab;
        preTab.setTextColor(this.getResources().getColor(R.color.color_black_333333));

        RadioButton selected = null;

        switch (viewId) {
            case R.id.rg_left:
                this.rg_left.setTextColor(getResources().getColor(R.color.chat_bg));
                selected = this.rg_left;
                break;

            case R.id.rg_center:
                this.rg_center.setTextColor(getResources().getColor(R.color.chat_bg));
                selected = this.rg_center;
                break;

            case R.id.rg_right:
                this.rg_right.setTextColor(getResources().getColor(R.color.chat_bg));
                selected = this.rg_right;
                break;

            default:
                break;
        }

        if (selected != null) {
            selectedTab = selected;
        }

    }

    private void initUi() {
        setupTitles();
        setupViewPager();
    }

    private String className = getClass().getSimpleName();

    /**
     * 返回重新统计数据
     *
     * @param tabIndex 当前页签（1 全部分类，2 课程-科目，3 标签）
     */
    private void deductSelected(int tabIndex) {
        // Each branch reads the list saved under the key for page index + 1, which after
        // handleBack's decrement is the index the fragment was on before the pop. It then
        // subtracts the count of every entry flagged as selected. Example: a total of 10 and two
        // selected entries with counts 3 and 5 leave 2.
        if (tabIndex == 1) {
            List<CommonContactDataBean.DataBean> last=PreferenceStore.getInstance().getContactList(allFragment.getSavedKey(allFragment.getPageIndex()+1));
            for (CommonContactDataBean.DataBean item : last) {
                if (item.isSeclect()) {
                    totalSelected -= item.getCount();
                }
            }
        }else if (tabIndex == 2) {
            List<CommonContactDataBean.DataBean> last=PreferenceStore.getInstance().getContactList(courseSubjectFragment.getSavedKey(courseSubjectFragment.getPageIndex()+1));
            for (CommonContactDataBean.DataBean item : last) {
                if (item.isSeclect()) {
                    totalSelected -= item.getCount();
                }
            }
        }else if (tabIndex == 3) {
            List<CommonContactDataBean.DataBean> last=PreferenceStore.getInstance().getContactList(labelFragment.getSavedKey(labelFragment.getPageIndex()+1));
            for (CommonContactDataBean.DataBean item : last) {
                if (item.isSeclect()) {
                    totalSelected -= item.getCount();
                }
            }
        }
        // A tabIndex outside 1 to 3 changes nothing and only rewrites the label.
        selected_num.setText(getString(R.string.selected, String.valueOf(totalSelected)));
    }

    /**
     * Rebuilds the combined list under "total_selected_contacts_onetime". For each fragment it
     * walks levels 0 through its page index and appends that level's whole saved list, reading and
     * rewriting the combined key each time. Entries are appended without filtering on the
     * selection flag and without removing repeated ids. Example: levels of 3 and 2 entries on the
     * first page (index 1), index -1 on the second and one level of 4 on the third give 9 entries.
     */
    private void collectSelected() {
        List<CommonContactDataBean.DataBean> total_selected_beans = new ArrayList<>();
        List<CommonContactDataBean.DataBean> list_one_time;

        // Storing an empty list first keeps entries from an earlier merge out of the result.
        PreferenceStore.getInstance().setContactList("total_selected_contacts_onetime", total_selected_beans);

        // A negative page index skips that page's loop entirely.
        if (allFragment.getPageIndex() >= 0) {
            for (int i = 0; i <= allFragment.getPageIndex(); i++) {
                list_one_time = PreferenceStore.getInstance().getContactList(allFragment.getSavedKey(i));
                total_selected_beans = PreferenceStore.getInstance().getContactList("total_selected_contacts_onetime");
                total_selected_beans.addAll(list_one_time);
                PreferenceStore.getInstance().setContactList("total_selected_contacts_onetime", total_selected_beans);
            }
        }

        if (courseSubjectFragment !=null && courseSubjectFragment.getPageIndex() >= 0) {
            for (int i = 0; i <= courseSubjectFragment.getPageIndex(); i++) {
                list_one_time = PreferenceStore.getInstance().getContactList(courseSubjectFragment.getSavedKey(i));
                total_selected_beans = PreferenceStore.getInstance().getContactList("total_selected_contacts_onetime");
                total_selected_beans.addAll(list_one_time);
                PreferenceStore.getInstance().setContactList("total_selected_contacts_onetime", total_selected_beans);
            }
        }

        if (labelFragment.getPageIndex() >= 0) {
            for (int i = 0; i <= labelFragment.getPageIndex(); i++) {
                list_one_time = PreferenceStore.getInstance().getContactList(labelFragment.getSavedKey(i));
                total_selected_beans = PreferenceStore.getInstance().getContactList("total_selected_contacts_onetime");
                total_selected_beans.addAll(list_one_time);
                PreferenceStore.getInstance().setContactList("total_selected_contacts_onetime", total_selected_beans);
            }
        }
    }

    /**
     * Maps a pager position to its radio button; any position other than 0 or 1 checks rg_right.
     */
    private void checkTab(int position) {

        switch (position) {
            case 0:
                rg_left.setChecked(true);
                break;

            case 1:
                rg_center.setChecked(true);
                break;

            case 2:
            default:
                rg_right.setChecked(true);
                break;
        }
    }

    /**
     * Pops one level of the visible page, or closes the screen after clearing all three pages when
     * nothing is left to pop. A negative page index cancels at once. If the fragment's shown list
     * is empty or its first id differs from the first id saved under the current key, the saved
     * list is restored and the index drops by one. Else, if the index is above 0, it drops first
     * and the list for the new index is restored; otherwise the action cancels. After a pop,
     * deductSelected removes the counts of the level left.
     */
    private void handleBack() {
        try {
            //返回时清零全部分类和标签页的已选计数
            allFragment.selectedCount = 0;
            labelFragment.selectedCount = 0;

            // Set when back should leave the screen rather than step back a level.
            boolean cancleAction = false;

            if (viewPager.getCurrentItem() == 0) {

                allFragment = (LabelSelectAllFragment) fragments.get(0);
                if (allFragment.getPageIndex() < 0) {
                    cancleAction = true;
                } else {
                    // An empty saved list makes get(0) throw here, and the catch below turns that
                    // into finish().
                    if (allFragment.getCommonBeanDataList().size() <= 0 || !allFragment.getCommonBeanDataList().get(0).getId().equals(PreferenceStore.getInstance().getContactList(allFragment.getSavedKey()).get(0).getId())) {
                        allFragment.setCommonBeanDataList(PreferenceStore.getInstance().getContactList(allFragment.getSavedKey()));
                        allFragment.freshUiByOldData(allFragment.getCommonBeanDataList());
                        PreferenceStore.getInstance().getContactList(allFragment.getSavedKey()).clear();
                        allFragment.setPageIndex(allFragment.getPageIndex() - 1);
                    } else if (allFragment.getPageIndex() > 0) {
                        allFragment.setPageIndex(allFragment.getPageIndex() - 1);
                        allFragment.setCommonBeanDataList(PreferenceStore.getInstance().getContactList(allFragment.getSavedKey()));
                        allFragment.freshUiByOldData(allFragment.getCommonBeanDataList());
                        PreferenceStore.getInstance().getContactList(allFragment.getSavedKey()).clear();

                        if (allFragment.getPageIndex() < 0) {
                            if (this.backFlag == 0) {
                                this.backFlag = 1;
                            } else {
                                this.backFlag = 0;
                                cancleAction = true;
                            }
                        }
                    } else {
                        cancleAction = true;
                    }
                }
                if(!cancleAction){
                    deductSelected(1);
                }

            } else if (viewPager.getCurrentItem() == 1) {

                courseSubjectFragment = (LabelSelectAllCourseSubjectFragment) fragments.get(1);
                if (courseSubjectFragment.getPageIndex() < 0) {
                    cancleAction = true;
                } else {
                    // On the course-subject page, being at index 1 also zeroes the fragment's
                    // selectedCount before the pop.
                    if(courseSubjectFragment.getPageIndex()==1){
                        courseSubjectFragment.selectedCount=0;
                    }
                    if (courseSubjectFragment.getCommonBeanDataList().size() <= 0 || !courseSubjectFragment.getCommonBeanDataList().get(0).getId().equals(PreferenceStore.getInstance().getContactList(courseSubjectFragment.getSavedKey()).get(0).getId())) {
                        courseSubjectFragment.setCommonBeanDataList(PreferenceStore.getInstance().getContactList(courseSubjectFragment.getSavedKey()));
                        courseSubjectFragment.freshUiByOldData(courseSubjectFragment.getCommonBeanDataList());
                        PreferenceStore.getInstance().getContactList(courseSubjectFragment.getSavedKey()).clear();
                        courseSubjectFragment.setPageIndex(courseSubjectFragment.getPageIndex() - 1);
                    } else if (courseSubjectFragment.getPageIndex() > 0) {
                        // Only this page also zeroes selectedScdCount and calls revertType after
                        // restoring the previous list.
                        courseSubjectFragment.selectedScdCount = 0;
                        courseSubjectFragment.setPageIndex(courseSubjectFragment.getPageIndex() - 1);
                        courseSubjectFragment.setCommonBeanDataList(PreferenceStore.getInstance().getContactList(courseSubjectFragment.getSavedKey()));
                        courseSubjectFragment.freshUiByOldData(courseSubjectFragment.getCommonBeanDataList());
                        PreferenceStore.getInstance().getContactList(courseSubjectFragment.getSavedKey()).clear();
                        courseSubjectFragment.revertType();

                        if (courseSubjectFragment.getPageIndex() < 0) {
                            if (this.backFlag == 0) {
                                this.backFlag = 1;
                            } else {
                                this.backFlag = 0;
                                cancleAction = true;
                            }
                        }
                    } else {
                        cancleAction = true;
                    }
                }
                if(!cancleAction){
                    deductSelected(2);
                }
            } else if (viewPager.getCurrentItem() == 2) {

                labelFragment = (LabelSelectLabelFragment) fragments.get(2);
                labelFragment.selectedCount = 0;
                if(labelFragment.getPageIndex() < 0){
                    cancleAction = true;
                } else {
                    if (labelFragment.getCommonBeanDataList().size() <= 0 || !labelFragment.getCommonBeanDataList().get(0).getId().equals(PreferenceStore.getInstance().getContactList(labelFragment.getSavedKey()).get(0).getId())) {
                        labelFragment.setCommonBeanDataList(PreferenceStore.getInstance().getContactList(labelFragment.getSavedKey()));
                        labelFragment.freshUiByOldData(labelFragment.getCommonBeanDataList());
                        PreferenceStore.getInstance().getContactList(labelFragment.getSavedKey()).clear();
                        labelFragment.setPageIndex(labelFragment.getPageIndex() - 1);
                    } else if (labelFragment.getPageIndex() > 0) {
                        labelFragment.setPageIndex(labelFragment.getPageIndex() - 1);
                        labelFragment.setCommonBeanDataList(PreferenceStore.getInstance().getContactList(labelFragment.getSavedKey()));
                        labelFragment.freshUiByOldData(labelFragment.getCommonBeanDataList());
                        PreferenceStore.getInstance().getContactList(labelFragment.getSavedKey()).clear();

                        if (labelFragment.getPageIndex() < 0) {
                            if (this.backFlag == 0) {
                                this.backFlag = 1;
                            } else {
                                this.backFlag = 0;
                                cancleAction = true;
                            }
                        }
                    } else {
                        cancleAction = true;
                    }
                }
                if(!cancleAction){
                    deductSelected(3);
                }
            }
            // Leaving clears each page's in-memory list and saves that empty list under the page's
            // current key, so the stored list for that key is emptied too.
            if (cancleAction) {
                if (allFragment.getCommonBeanDataList() != null) {
                    allFragment.getCommonBeanDataList().clear();
                    PreferenceStore.getInstance().setContactList(allFragment.getSavedKey(), allFragment.getCommonBeanDataList());
                }

                if (courseSubjectFragment.getCommonBeanDataList() != null) {
                    courseSubjectFragment.getCommonBeanDataList().clear();
                    PreferenceStore.getInstance().setContactList(courseSubjectFragment.getSavedKey(), courseSubjectFragment.getCommonBeanDataList());
                }

                if (labelFragment.getCommonBeanDataList() != null) {
                    labelFragment.getCommonBeanDataList().clear();
                    PreferenceStore.getInstance().setContactList(labelFragment.getSavedKey(), labelFragment.getCommonBeanDataList());
                }

                finish();
            }

        } catch (Exception e) {
            // Any exception during the pop, such as the get(0) above, still closes the screen.
            finish();
        }
    }

    /**
     * Copies selection flags from the combined list onto the saved levels of all three pages. For
     * each entry in a level list, every combined entry with the same id overwrites its flag, so
     * the last match wins. Example: a level holding A unselected, checked against a combined list
     * holding A selected and then A unselected, ends with A unselected. Each level is saved back,
     * and the cost per level is level entries times combined entries.
     */
    private void syncSelectState() {
        List<CommonContactDataBean.DataBean> list_one_time;
        List<CommonContactDataBean.DataBean> total_selected_beans = new ArrayList<>();
        total_selected_beans.clear();
        total_selected_beans = PreferenceStore.getInstance().getContactList("total_selected_contacts_onetime");

        if (allFragment.getPageIndex() >= 0) {
            for (int i = 0; i <= allFragment.getPageIndex(); i++) {
                list_one_time = PreferenceStore.getInstance().getContactList(allFragment.getSavedKey(i));
                for (CommonContactDataBean.DataBean one_time : list_one_time) {
                    for (CommonContactDataBean.DataBean total_one_time : total_selected_beans) {
                        if (one_time.getId().equals(total_one_time.getId())) {
                            one_time.setSeclect(total_one_time.isSeclect());
                        }
                    }
                }
                PreferenceStore.getInstance().setContactList(allFragment.getSavedKey(i), list_one_time);
            }
        }

        if (courseSubjectFragment.getPageIndex() >= 0) {
            for (int i = 0; i <= courseSubjectFragment.getPageIndex(); i++) {
                list_one_time = PreferenceStore.getInstance().getContactList(courseSubjectFragment.getSavedKey(i));
                for (CommonContactDataBean.DataBean one_time : list_one_time) {
                    for (CommonContactDataBean.DataBean total_one_time : total_selected_beans) {
                        if (one_time.getId().equals(total_one_time.getId())) {
                            one_time.setSeclect(total_one_time.isSeclect());
                        }
                    }
                }
                PreferenceStore.getInstance().setContactList(courseSubjectFragment.getSavedKey(i), list_one_time);
            }
        }

        if (labelFragment.getPageIndex() >= 0) {
            for (int i = 0; i <= labelFragment.getPageIndex(); i++) {
                list_one_time = PreferenceStore.getInstance().getContactList(labelFragment.getSavedKey(i));
                for (CommonContactDataBean.DataBean one_time : list_one_time) {
                    for (CommonContactDataBean.DataBean total_one_time : total_selected_beans) {
                        if (one_time.getId().equals(total_one_time.getId())) {
                            one_time.setSeclect(total_one_time.isSeclect());
                        }
                    }
                }
                PreferenceStore.getInstance().setContactList(labelFragment.getSavedKey(i), list_one_time);
            }
        }

        // Redraw only after every level is saved, so each page shows the updated flags.
        allFragment.freshUI();
        courseSubjectFragment.freshUI();
        labelFragment.freshUI();
    }

    private void setupViewPager() {
        // An offscreen limit of 2 keeps both other pages alive beside any current page, so each
        // fragment keeps its level state while tabs switch.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also reached when onClick changes the page by code, which re-checks the matching
                // radio button.
                currentPage = position;
                checkTab(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Fragments are created only on the first call, and the adapter is handed a copy of the
        // list rather than the field itself.
        if (fragments == null) {
            fragments = new ArrayList<>();
            allFragment = new LabelSelectAllFragment();
            fragments.add(allFragment);
            courseSubjectFragment = new LabelSelectAllCourseSubjectFragment();
            fragments.add(courseSubjectFragment);
            labelFragment = new LabelSelectLabelFragment();
            fragments.add(labelFragment);
        }

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), new ArrayList<>(fragments));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollEnabled(false);
    }

    /**
     * The center tab gets its course-subject title only when the stored user is a teacher;
     * otherwise it keeps its existing text.
     */
    private void setupTitles() {

        mGroupContainer.setVisibility(View.VISIBLE);

        headerView.getTitleView().setText(getString(R.string.select_contact));

        rg_left.setText(getString(R.string.all_type));

        if (userInfo != null && userInfo.isTeacher()) {
            rg_center.setText(getString(R.string.course_subject));
        }

        rg_right.setText(getString(R.string.label));

    }

    /**
     * Does not call super, so the system back key leaves only through handleBack's finish().
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Tab clicks switch page, reset backFlag, redraw that page's fragment and then reach
     * updateTabColor. The header back button, confirm and the count label return early, so
     * clickedView is non-null whenever updateTabColor runs.
     */
    @Override
    public void onClick(View v) {

        RadioButton clickedView = null;

        switch (v.getId()) {
            case R.id.header_left_btn:
                handleBack();
                return;

            case R.id.rg_left:
                viewPager.setCurrentItem(0);
                backFlag=0;
                ((LabelSelectAllFragment) fragments.get(0)).freshUI();
                clickedView = rg_left;
                break;

            case R.id.rg_center:
                viewPager.setCurrentItem(1);
                backFlag=0;
                ((LabelSelectAllCourseSubjectFragment) fragments.get(1)).freshUI();
                clickedView = rg_center;
                break;

            case R.id.rg_right:
                viewPager.setCurrentItem(2);
                backFlag=0;
                ((LabelSelectLabelFragment) fragments.get(2)).freshUI();
                clickedView = rg_right;
                break;

            case R.id.selected_confirm:
                // The combined list is stored before CommonFresh is posted and the screen closes.
                collectSelected();
                EventBus.getDefault().post(new MessageEvents.CommonFresh());
                finish();
                return;

            case R.id.selected_num:
                return;

            default:
                return;
        }

        updateTabColor(clickedView.getId());

    }


    /**
     * Views must be bound before selectedTab and initUi use them, and userInfo must be loaded
     * before setupTitles reads it. The combined key is emptied first, so a new visit starts
     * without merged entries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_manage_select);
        ButterKnife.bind(this);
        List<CommonContactDataBean.DataBean> total_selected_beans = new ArrayList<>();
        total_selected_beans.clear();
        PreferenceStore.getInstance().setContactList("total_selected_contacts_onetime", total_selected_beans);
        userInfo = UserInfoBean.getInstance(activity);
        selectedTab = rg_left;
        initUi();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the radio button for the last selected page.
        checkTab(currentPage);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers the latest sticky CommonNum at once, so a count posted before the
        // screen started is still picked up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the sticky count on stop keeps it from being replayed into the next
        // registration.
        MessageEvents.CommonNum commonNum = EventBus.getDefault().getStickyEvent(MessageEvents.CommonNum.class);
        if (commonNum != null) {
            EventBus.getDefault().removeStickyEvent(commonNum);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The Handler is built with the activity on the main thread, so messages run there and may
     * touch selected_num. Types 1 to 3 replace that tab's previous count in the total: a total of
     * 5, lastCountOne 2 and arg1 4 give 5 - 2 + 4 = 7. Type 10 sets the total to arg1, stores it
     * as the third tab's count and resyncs the flags from the combined list. Any other type only
     * refreshes the label.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                totalSelected = totalSelected - lastCountOne;
                lastCountOne = msg.arg1;
                totalSelected = totalSelected + lastCountOne;
            } else if (msg.what == 2) {
                totalSelected = totalSelected - lastCountTwo;
                lastCountTwo = msg.arg1;
                totalSelected = totalSelected + lastCountTwo;
            } else if (msg.what == 3 ) {
                totalSelected = totalSelected - lastCountThree;
                lastCountThree = msg.arg1;
                totalSelected = totalSelected + lastCountThree;
            } else if (msg.what == 10 ) {
                lastCountThree = msg.arg1;
                totalSelected = lastCountThree;
                syncSelectState();
            }
            selected_num.setText(getString(R.string.selected, String.valueOf(totalSelected)));
        }
    };

    /**
     * Runs on an EventBus background thread, so it only forwards type and count to the handler
     * instead of touching views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onUpdateCommentNum(MessageEvents.CommonNum commonNum) {
        Message msg = handler.obtainMessage();
        msg.what = commonNum.type;
        msg.arg1 = commonNum.num;
        handler.sendMessage(msg);
    }
}
