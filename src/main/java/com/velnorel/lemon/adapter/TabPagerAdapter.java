/*
 * Pages a changeable list of fragments in a ViewPager, with insert and removal at run time. A
 * parallel list of each fragment's hashCode serves as the item id, tying a pager page to the
 * fragment rather than to its position. After each change getItemPosition returns the fragment's
 * new index or POSITION_NONE, letting notifyDataSetChanged move or drop existing pages.
 */
package com.velnorel.lemon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment适配器
 */

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * Kept in the same order as fragments; every add and remove updates both lists at the same
     * index.
     */
    private List<Integer> fragmentIds = new ArrayList<>();
    private String tag = getClass().getSimpleName();

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if (fragments != null) {
            for (Fragment fragment : this.fragments) {
                fragmentIds.add(fragment.hashCode());
            }
        }
    }

    public void removeFragment(int index) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Removing from an empty list only logs an error; otherwise index has to be in range for
        // both lists.
        if (fragments.isEmpty()) {
            Log.e(tag, "removeFragment:fragmentList is empty");
            return;
        }
        fragments.remove(index);
        fragmentIds.remove(index);
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment, int position) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Into an empty list the fragment is appended whatever position is given, e.g. position 3
        // still ends up at index 0.
        if (fragments.isEmpty()) {
            fragments.add(fragment);
            fragmentIds.add(fragment.hashCode());
        } else {
            fragments.add(position, fragment);
            fragmentIds.add(position, fragment.hashCode());
        }
        notifyDataSetChanged(); //刷新Fragment
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the fragment's hash instead of its position keeps the id when other pages shift.
        return fragmentIds.get(position).longValue();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            // Known fragments report their current index; others get POSITION_NONE so the pager
            // drops them.
            return (fragments.contains((Fragment) object) ? fragments.indexOf((Fragment) object) : POSITION_NONE);
        }
        return super.getItemPosition(object);
    }

}
