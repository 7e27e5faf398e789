/*
 * Serves pages from a fragment list and reports zero pages while the list is null; the constructor
 * is protected, so the adapter is built through a subclass.
 */
package com.velnorel.lemon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class StateFeedbackAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected StateFeedbackAdapter() {
        super(null);
    }
}
