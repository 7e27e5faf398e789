/*
 * Feeds a fixed two-tab pager of group list fragments, one for created groups and one for joined
 * groups.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velnorel.lemon.fragment.UserGroupListFragment;

import java.util.List;

public class MyGroupsAdapter extends FragmentPagerAdapter {
    private List<UserGroupListFragment> fragments;
    /**
     * Titles are indexed by position, so the fragment list may hold at most two entries.
     */
    public static String[] titles = new String[]{"我创建的群", "我加入的群"};

    public MyGroupsAdapter(FragmentManager fm, List<UserGroupListFragment> fragments) {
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
        // Not reached in practice for a null list, since getCount then reports 0.
        if (null == fragments) return null;
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
