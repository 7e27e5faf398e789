/*
 * Serves a given list of contact-selection fragments to a ViewPager, with tab titles taken by
 * position from a three-entry array. The fragment order has to match the titles: position 0 is the
 * "all" tab, 1 the taught-subjects tab and 2 the labels tab, so getPageTitle works only for
 * positions 0 to 2.
 */
package com.velnorel.lemon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;

public class SelectContactsVPAdapter extends FragmentPagerAdapter {
    private List<FragmentBaseV4Loading> fragments;

    private String[] titles = {"全部", "任课科目", "标签"};


    public SelectContactsVPAdapter(FragmentManager fm, List<FragmentBaseV4Loading> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
