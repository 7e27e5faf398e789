/*
 * Serves a fixed list of BrowseFragment pages to a ViewPager; a null list means zero pages.
 */
package com.velnorel.lemon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import jiguang.chat.activity.fragment.BrowseFragment;

public class PicsBrowseFragmentAdapter extends FragmentPagerAdapter {

    private List<BrowseFragment> fragments;

    public PicsBrowseFragmentAdapter(FragmentManager fm, List<BrowseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        if (null == fragments) return 0;
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions come from the pager within getCount, so a null list never reaches this call.
        return fragments.get(position);
    }
}
