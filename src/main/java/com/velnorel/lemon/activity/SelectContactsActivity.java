/*
 * Runs a three-tab contact picker in which each tab is a LableBaseFragment that drills down
 * through pages and keeps its own breadcrumb list, shown in the shared LineBreakLayout. The back
 * key, the header back button and breadcrumb clicks all act on the fragment of the visible tab:
 * they pop or trim its labels, reset its page index, then tell it to go back. Fragments report
 * breadcrumb changes through updateLabels and picks through updateSelection. Confirming turns the
 * picked beans into ContactLabelDetailBean entries and returns them with result code 2.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.SelectContactsVPAdapter;
import com.velnorel.lemon.bean.ContactLabelDetailBean;
import com.velnorel.lemon.bean.LablePersonCommonBean;
import com.velnorel.lemon.fragment.AllContactsFragment;
import com.velnorel.lemon.fragment.AllLableFragment;
import com.velnorel.lemon.fragment.AllSubjectFragment;
import com.velnorel.lemon.fragment.LableBaseFragment;
import com.galtalin.baselib.views.HeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.view.LineBreakLayout;

/**
 * 选择联系人主页面
 */
public class SelectContactsActivity extends BaseActivity implements LineBreakLayout.OnTableItemClickListener {

    private Unbinder butterKnifeUnbinder;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.selected_num)
    TextView selectedNum;
    @BindView(R.id.selected_confirm)
    TextView selectedConfirm;
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.lineBreakLayout)
    LineBreakLayout lineBreakLayout;

    /**
     * Order matters: the pager shows pages in this order, and getFragment maps tab positions 0, 1
     * and 2 to the same three fragments.
     */
    private List<FragmentBaseV4Loading> fragments = new ArrayList<>();
    private SelectContactsVPAdapter pagerAdapter;
    private LableBaseFragment contactsFragment;
    private LableBaseFragment subjectFragment;
    private LableBaseFragment labelFragment;
    private String simpleName = getClass().getSimpleName();
    /**
     * Kept next to selectedPersons; it drives the button look and the counter text, and guards the
     * confirm click.
     */
    private int selectedCount;
    private List<LablePersonCommonBean.DataBean> selectedPersons = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Sends the system back key through the breadcrumb logic, so back steps up one page
        // instead of closing at once.
        handleBack();
    }

    /**
     * 处理返回按钮事件
     *
     * @return int 返回后的页面索引
     */
    private int popLabel(LableBaseFragment fragment) {
        int position = fragment.getPageIndex();
        List<String> labels = fragment.getTopLableList();
        // The size check avoids remove(-1) on an empty list.
        if (labels.size() - 1 >= 0) {
            labels.remove(labels.size() - 1);
            lineBreakLayout.setLables(labels, true);
        }

        // The index drops even when no label was removed, so a fragment on its first page (index
        // 0) goes to -1, which handleBack takes as the signal to close.
        position--;
        fragment.setPageIndex(position);

        fragment.onDoBackBtnclicked();

        return position;
    }

    private LableBaseFragment getFragment(int position) {
        switch (position) {
            case 0:
                return contactsFragment;
            case 1:
                return subjectFragment;
            case 2:
                return labelFragment;
        }
        // Any position outside 0 to 2 falls back to the contacts tab.
        return contactsFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        butterKnifeUnbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
        }
    }

    private void initViews() {
        headerView
                .setVisible(R.id.header_left_btn, View.VISIBLE)
                .setOnClickListener(R.id.header_left_btn, view -> handleBack())
                .setText(R.id.header_title, "选择联系人");

        lineBreakLayout.setListener(this);

        contactsFragment = new AllContactsFragment();
        subjectFragment = new AllSubjectFragment();
        labelFragment = new AllLableFragment();

        fragments.add(contactsFragment);
        fragments.add(subjectFragment);
        fragments.add(labelFragment);

        pagerAdapter = new SelectContactsVPAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vp);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void selectTab(TabLayout.Tab tab) {
        int index = tab.getPosition();
        LableBaseFragment fragment = getFragment(index);
        // Each tab owns its breadcrumb list, so switching tabs replaces the bar contents with that
        // fragment's list.
        lineBreakLayout.setLables(fragment.getTopLableList(), true);
    }

    private void handleBack() {
        LableBaseFragment currentFragment = getFragment(vp.getCurrentItem());
        int newPageIndex = popLabel(currentFragment);

        // Only a pop below the first page closes the screen; otherwise the fragment has already
        // moved back one page.
        if (newPageIndex < 0) {
            finish();
        }
    }

    /**
     * 通过点击标签列表回到指定页面
     *
     * @param fragment    fragment 实例
     * @param pageIndex   指定的页面
     */
    private void backToPage(LableBaseFragment fragment, int pageIndex) {
        // Labels are trimmed before the index is set and the fragment told, the same order
        // popLabel uses.
        trimLabelsTo(fragment, pageIndex);
        fragment.setPageIndex(pageIndex);
        fragment.onDoBackBtnclicked();
    }

    /**
     * 裁剪标签列表
     *
     * @param fragment  Fragment 实例
     * @param pageIndex 指定的页面索引
     */
    private void trimLabelsTo(LableBaseFragment fragment, int pageIndex) {
        // 获取标签列表
        List<String> labels = fragment.getTopLableList();
        // 所有的页面数
        int totalPages = labels.size();
        // Walks to the end, then removes from the back until totalPages - 1 - pageIndex labels are
        // gone, keeping pageIndex + 1. Example: [A, B, C, D] with pageIndex 1 removes D, then C,
        // and keeps [A, B]. Clicking the last label (pageIndex 3) removes nothing. Removal goes
        // through the iterator, so the fragment's own list is shortened in place.
        ListIterator<String> listIterator = labels.listIterator();
        while (listIterator.hasNext()) {
            listIterator.next();
        }
        int count = 0;
        // 裁剪列表
        while (listIterator.hasPrevious()) {
            if (totalPages - 1 - pageIndex == count) {
                break;
            }
            count++;
            listIterator.previous();
            listIterator.remove();
        }
        lineBreakLayout.setLables(labels, true);
    }

    public void updateLabels(List<String> labels, int pageIndex) {
        int currentIndex = vp.getCurrentItem();
        // The index is compared with the visible tab, so updates from a hidden tab's fragment
        // change nothing on screen. Its list shows again when selectTab reads it.
        if (currentIndex != pageIndex) {
            return;
        }
        lineBreakLayout.setLables(labels, true);
    }

    public void updateSelection(boolean selected, LablePersonCommonBean.DataBean dataBean) {
        if (selected) {
            selectedCount++;
            selectedPersons.add(dataBean);
        } else {
            // A deselect when the count is already 0 is ignored, so the counter cannot go
            // negative. remove drops the first element equal to dataBean.
            if (selectedCount < 1) {
                return;
            }
            selectedCount--;
            if (!selectedPersons.isEmpty()) {
                selectedPersons.remove(dataBean);
            }
        }
        // The confirm button looks active only while at least one person is picked.
        selectedConfirm.setBackgroundResource(selectedCount > 0 ? R.drawable.btn_press_blue : R.drawable.background_light_gray_10);
        selectedNum.setText("已选择：" + selectedCount + "人");
    }

    @Override
    public void onTableItemClickListener(String content, int position) {
        LableBaseFragment currentFragment = getFragment(vp.getCurrentItem());
        // The clicked breadcrumb's position is used directly as the page to return to.
        backToPage(currentFragment, position);
    }

    @OnClick(R.id.selected_confirm)
    public void onViewClicked() {
        if (selectedCount < 1) {
            return;
        }
        Intent intent = new Intent();
        List<ContactLabelDetailBean.DataBean> data = new ArrayList<>();
        for (LablePersonCommonBean.DataBean person : selectedPersons) {
            ContactLabelDetailBean.DataBean contact = new ContactLabelDetailBean.DataBean(person.header, person.userName, person.userId);
            contact.type = person.type;
            data.add(contact);
        }
        // ArrayList is Serializable, so the cast lets the whole list travel as one extra under
        // "arguments_one". The caller must check for result code 2.
        intent.putExtra("arguments_one", (Serializable) data);
        setResult(2, intent);
        finish();
    }
}
