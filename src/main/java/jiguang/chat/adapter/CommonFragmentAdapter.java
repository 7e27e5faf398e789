/*
 * Pages through a fixed list of fragments with titles from a parallel array; FragmentPagerAdapter
 * keeps each fragment instance once created, detaching only its view.
 */
package jiguang.chat.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] title;

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] title) {
        super(fm);
        this.fragments = fragments;
        this.title = title;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // title needs an entry for each fragment; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        return title[position];
    }
}
