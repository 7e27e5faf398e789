package jiguang.chat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.FileListFragment;

public class VpFileListdapter extends FragmentPagerAdapter {

    private final Context mContext;
    /**
     * FragmentPagerAdapter builds its fragment tags from getItemId, so these hash-based ids tie
     * each page to its own fragment instance.
     */
    private List<Integer> mItemIdList = new ArrayList<>();
    private List<FileListFragment> fragments;

    public VpFileListdapter(FragmentManager fm, List<FileListFragment> fragments
            , Context context) {
        super(fm);
        this.fragments = fragments;
        mContext = context;
        // A null list leaves no ids, but getCount still dereferences fragments, so the adapter
        // needs a non-null list.
        if (fragments != null) {
            for (Fragment fragment : this.fragments) {
                mItemIdList.add(fragment.hashCode());
            }
        }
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
    public long getItemId(int position) {
        // The int hash is widened to long. Ids are not recomputed if the fragments list changes
        // later.
        return mItemIdList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int i) {
        // The array must have at least as many entries as there are fragments, or the index throws
        // ArrayIndexOutOfBoundsException.
        String[] arrays = mContext.getResources().getStringArray(R.array.file_type);
        return arrays[i];
    }
}
