/*
 * Shows the affairs screen: a header whose right button opens the search activity, and a TabLayout
 * tied to a swipeable pager that holds one page fragment per entry in MyPagerAdapter.titles.
 * onCreateView injects the annotated views and calls initView, which wires the header and the tab
 * listener and then builds the pager through updateView. updateTab restyles tabs as they are
 * selected and unselected. While started, the fragment listens for a sticky AffairFresh event,
 * which drops the adapter and rebuilds every page; onStop clears that sticky event and
 * unregisters.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.SearchAffairActivity;
import com.velnorel.lemon.adapter.MyPagerAdapter;
import com.velnorel.lemon.widget.ViewPagerSlide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.model.MessageEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAffairFragment extends Fragment {

    /**
     * These three views are filled by ViewUtils.inject in onCreateView and stay null until that
     * call.
     */
    @ViewInject(R.id.header_view)
    WhiteHeaderView headerView;
    @ViewInject(R.id.affair_viewpager)
    ViewPagerSlide affairViewpager;
    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Replaced on each updateView call; the search button reads its current page, so the click
     * handler checks it for null first.
     */
    private MyPagerAdapter pagerAdapter;
    /**
     * Handed to each new adapter; initFragment clears and refills this same list rather than
     * replacing it.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String TAG = getClass().getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_affair, container, false);
        // Injection must run before initView, which dereferences all three annotated views.
        ViewUtils.inject(NewAffairFragment.this, view);
        initView();
        return view;
    }

    private void initFragment() {
        fragmentList.clear();
        // Creates one page per title, each given its index; for example, two titles give pages 0
        // and 1.
        for (int i = 0; i < MyPagerAdapter.titles.length; i++) {
            NewAffiarPageFragment newAffiarPageFragment = NewAffiarPageFragment.newInstance(i);
            fragmentList.add(newAffiarPageFragment);
        }
    }

    private void initView() {
        headerView.setVisible(R.id.header_left_btn, View.INVISIBLE)
                .setVisible(R.id.header_right_btn, View.VISIBLE)
                .setImageResource(R.id.header_right_btn, R.drawable.search_black)
                .setOnClickListener(R.id.header_right_btn, v -> {
                    Intent intent = new Intent(getActivity(), SearchAffairActivity.class);
                    if (pagerAdapter != null) {
                        // Passes 1 when the first page is showing and 0 when any other page is
                        // showing.
                        intent.putExtra("arguments_one", pagerAdapter.getCurrentPosition() == 0 ? 1 : 0);
                    }
                    startActivity(intent);
                })
                .setText(R.id.header_title, R.string.tab_affair);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabUnselected: " + tab.getPosition());

                updateTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Keeps one page on each side of the visible one alive.
        affairViewpager.setOffscreenPageLimit(1);
        updateView();
    }


    private void updateTab(TabLayout.Tab tab, boolean isSelect) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView tvTitle = tabView.findViewById(R.id.tv_title);
            int position = tab.getPosition();
            // Position 0 gets the left-rounded backgrounds and every other position gets the
            // right-rounded ones; selected tabs get the blue fill and white text, unselected tabs
            // get the outlined background and grey text.
            tvTitle.setBackgroundResource(isSelect ?
                    (position == 0 ?
                            R.drawable.corner_bg_blue_left_10 :
                            R.drawable.corner_bg_blue_right_10) :
                    (position == 0 ? R.drawable.corner_bg_whtie_stoke_left_10 :
                            R.drawable.corner_bg_whtie_stoke_right_10));
            tvTitle.setTextColor(isSelect ? Color.WHITE :
                    getResources().getColor(R.color.color_grey_999999));
        }
    }

    private void updateView() {
        // initFragment runs first so the new adapter receives the refilled list.
        initFragment();
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList, getActivity());
        // The pager is linked to the tabs before its adapter is set, and the loop below then gives
        // each tab the adapter's custom view; updateTab only restyles tabs that have such a view,
        // since it looks up tv_title inside it.
        tabLayout.setupWithViewPager(affairViewpager);
        affairViewpager.setAdapter(pagerAdapter);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A sticky event stays stored after delivery and would be handed over again on the next
        // register in onStart, rebuilding the pager a second time; removing it here prevents that.
        MessageEvents.AffairFresh stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvents.AffairFresh.class);
        if (stickyEvent != null) {// 如果火星存在
            // 移除指定的火星
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, an AffairFresh posted while this fragment was stopped is
     * still delivered when onStart registers; the handler then rebuilds the page list, the adapter
     * and the tab views from scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MessageEvents.AffairFresh event) {
        pagerAdapter = null;
        updateView();
    }

}
