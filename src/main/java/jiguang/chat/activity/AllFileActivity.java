/*
 * Shows a file picker screen with one tab per file type. The tab titles come from the
 * R.array.file_type string array, and each tab holds a FileTypeFragment built for that title. The
 * views are set up right after super.onCreate, once the content layout is in place.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.FileTypeFragment;
import jiguang.chat.adapter.CommonFragmentAdapter;

public class AllFileActivity extends BaseFragmentActivity {
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.has_selected_file)
    TextView hasSelectedFile;
    @BindView(R.id.send_file)
    TextView sendFile;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    //所有的文件Fragment
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void prepareContent() {
        // Turns on the content layout, so the layout from generateContentLayoutId is used.
        setContentLayoutEnabled(true);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_all_file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        headerView.setText(R.id.header_title,"文件选择").setOnClickListener(R.id.header_left_btn,v-> finish());
        String[] title = getResources().getStringArray(R.array.file_type);
        // Each title makes one fragment, and the same array is passed to the adapter, so fragment
        // order and tab titles line up.
        for (int i = 0; i < title.length; i++) {
            FileTypeFragment fragment = FileTypeFragment.newInstance(title[i]);
            fragments.add(fragment);
        }
        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(),fragments,title);
        viewpager.setAdapter(fragmentAdapter);
        // The tabs are built from the pager's adapter, so the adapter must be set on the pager
        // before this call.
        tabLayout.setupWithViewPager(viewpager);
    }


    @OnClick(R.id.send_file)
    public void onViewClicked() {
    }
}
