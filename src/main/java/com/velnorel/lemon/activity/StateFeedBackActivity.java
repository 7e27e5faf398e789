/*
 * Shows confirmation feedback for one source id as two ViewPager pages, confirmed and unconfirmed,
 * each a StateFeedbackFragment. readArguments must run before setupViews, because setupViews
 * builds the fragments from the extras. It labels the tabs with counts from the string array and
 * loads a page's data when that page is selected, plus the first page once layout is done.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.TabPagerAdapter;
import com.velnorel.lemon.fragment.StateFeedbackFragment;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;

public class StateFeedBackActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_state_feedback)
    ViewPager vpStateFeedback;
    @BindView(R.id.header_view)
    HeaderView headerView;
    private String sourceId;
    /**[已确认人数,未确认人数]*/
    private String[] confirmCounts;
    private boolean flagArgument;

    private String tag = getClass().getSimpleName();
    private  Unbinder unbinder;

    private void readArguments() {
        sourceId = getIntent().getStringExtra("arguments_one");
        confirmCounts = getIntent().getStringArrayExtra("arguments_two");
        flagArgument = getIntent().getBooleanExtra("arguments_three", false);
    }

    private void setupViews() {
        headerView.setText(R.id.header_title, "确认情况反馈")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        ArrayList fragments = new ArrayList<>();

        // --i runs in the body and i-- in the update. i=2 adds type 1, then i becomes 0 and adds
        // type 0, then i=-2 stops the loop. Result: page 0 is type 1 and page 1 is type 0.
        for (int i = 2; i >= 0; i--) {
            fragments.add(StateFeedbackFragment.newInstance(sourceId, --i > 0 ? i : 0, flagArgument));
        }

        // fragments is a raw list, so reading it back requires the StateFeedbackFragment casts
        // below.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        vpStateFeedback.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(vpStateFeedback);
        // Drops the tabs setupWithViewPager made and adds two by hand. Their order must match the
        // pages: confirmed first, then unconfirmed.
        tabLayout.removeAllTabs();
        // A null array shows 0. Otherwise it needs at least two entries: {"3","5"} gives "已确认（3人）"
        // and "未确认（5人）".
        String titleRead = "已确认（" + (confirmCounts == null ? "0" : confirmCounts[0]) + "人）";
        String titleUnread = "未确认（" + (confirmCounts == null ? "0" : confirmCounts[1]) + "人）";
        tabLayout.addTab(tabLayout.newTab().setText(titleRead));
        tabLayout.addTab(tabLayout.newTab().setText(titleUnread));
        vpStateFeedback.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //加载第position页数据
                StateFeedbackFragment fragment = (StateFeedbackFragment) fragments.get(position);
                // Runs on every selection, so returning to a page fetches its data again.
                fragment.loadDatas();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //加载第一页数据（页面的视图由 ViewPager 布局时建好之后）
        StateFeedbackFragment fragment = (StateFeedbackFragment) fragments.get(0);
        if (fragment != null) {
            // ViewPager fires no onPageSelected for its initial page, so this posted call is the
            // only load for page 0.
            vpStateFeedback.post(fragment::loadDatas);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_feedback);
        unbinder = ButterKnife.bind(this);
        readArguments();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbind nulls the bound views, so nothing may use them after this point.
        unbinder .unbind();
    }
}
