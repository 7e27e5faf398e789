/*
 * Drives a two-tab pager of fragments, supplies custom tab views, and records which page is
 * current. getItemPosition returns POSITION_NONE so notifyDataSetChanged rebuilds the fragments.
 * setPrimaryItem keeps currentFragment and currentPosition in step with the page the pager shows.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;

import java.util.List;

/**
 * ViewPager适配器
 */

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private int currentPosition;
    public static String[] titles = new String[]{"提醒", "待办"};
    Fragment currentFragment;
    private Context context;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Only this constructor sets context; createTabView needs it, so tabs must be built from an
     * adapter made here.
     */
    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
    }

    /**
     * 自定义tab的view
     *
     * @param index tab的位置
     * @return tab的view
     */
    public View createTabView(int index) {
        // No parent is given, so root layout parameters from the layout file are not applied.
        View tabView = LayoutInflater.from(context).inflate(R.layout.item_header, null);
        TextView tvTitle = tabView.findViewById(R.id.tv_title);
        // Tab 0 gets the blue left-rounded background and white text; every other index gets the
        // white stroked right-rounded style with grey text.
        tvTitle.setBackgroundResource(index == 0 ? R.drawable.corner_bg_blue_left_10 : R.drawable.corner_bg_whtie_stoke_right_10);
        tvTitle.setTextColor(index == 0 ? Color.WHITE : context.getResources().getColor(R.color.color_grey_999999));
        tvTitle.setText(titles[index]);

        return tabView;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes FragmentStatePagerAdapter drop and recreate fragments on every data change.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Called by the pager as the shown page changes, so getCurrentPosition tracks the page in
        // view.
        currentFragment = (Fragment) object;
        this.currentPosition = position;
        super.setPrimaryItem(container, position, object);
    }
}
