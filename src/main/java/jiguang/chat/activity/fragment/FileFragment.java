/*
 * Sets up a tabbed file view. init builds a VpFileListdapter over a list of FileListFragment pages
 * using the child fragment manager, sets it on the ViewPager and links the TabLayout so the tabs
 * follow the pages. onVisible does nothing here.
 */
package jiguang.chat.activity.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;

import jiguang.chat.R;
import jiguang.chat.adapter.VpFileListdapter;

public class FileFragment extends FragmentBaseV4 {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_file_type)
    ViewPager mVpFileType;
    private VpFileListdapter pagerAdapter;


    @Override
    protected void init() {
        getArguments().getString("fragment_bundle_one");
        ArrayList<FileListFragment> fragmentList = new ArrayList<>();

        for(int i = 0; i < 4;i++){

        }
        pagerAdapter = new VpFileListdapter(getChildFragmentManager(), fragmentList, getActivity());
        mVpFileType.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mVpFileType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file;
    }

    @Override
    protected void onVisible() {

    }


}
