/*
 * Full-screen picture viewer. start packs a URL list and a zero-based start index into an Intent.
 * onCreate builds one ShowPictureFragment per URL, gives them to a ViewPager through
 * MyPagerAdapter and jumps to the start index. A "current/total" label is kept in step with page
 * changes. xUtils injects the view fields, so ViewUtils.inject has to run before any of them is
 * used.
 */
package com.velnorel.lemon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.MyPagerAdapter;
import com.velnorel.lemon.fragment.ShowPictureFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示图片
 */
@ContentView(R.layout.activity_show_picture)
public class ShowPictureActivity extends BaseActivity {

    private List<Fragment> fragments;

    @ViewInject(R.id.show_pic_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.show_picture_txtview)
    private TextView textView;

    /**
     * picture_url must not be null, because onCreate calls size() on it. position indexes that
     * list from 0.
     */
    public static void start(Context context,
                             ArrayList<String> picture_url,
                             int position) {
        Intent starter = new Intent(context, ShowPictureActivity.class);
        starter.putExtra("picture_url", picture_url);
        starter.putExtra("picture_position", position);
        context.startActivity(starter);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that it applies to this exit: the screen underneath gets no
        // animation (0) and this one leaves with head_out.
        overridePendingTransition(0, R.anim.head_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(activity);
        fragments = new ArrayList<>();
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("picture_url");
        int position = getIntent().getIntExtra("picture_position", 0);
        for (int i = 0; i < urls.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("pic_url", urls.get(i));
            // Each fragment receives the same starting position, not its own index i.
            bundle.putInt("pic_position", position);
            ShowPictureFragment showPictureFragment = new ShowPictureFragment();
            showPictureFragment.setArguments(bundle);
            fragments.add(showPictureFragment);
        }
        // Integer addition happens before concatenation, so the label is one-based. For example,
        // position 2 in a list of 5 gives 2 + 1 = 3, then "3/5".
        textView.setText(position + 1 + "/" + urls.size());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        // The listener is attached after this call, so the initial jump fires no onPageSelected;
        // the label set above covers the first page.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                textView.setText(position + 1 + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
