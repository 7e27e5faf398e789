/*
 * Pages through a list of fragments and builds a custom tab view for each page from two parallel
 * resource arrays: labels from class_menu and icons from class_menu_res. FragmentStatePagerAdapter
 * may destroy off-screen fragments and keep only their saved state.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.utils.ClickUtils;

public class CommonPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private final Context context;


    public CommonPageAdapter(Context context, FragmentManager supportFragmentManager, List<Fragment> mFragmentList) {
        super(supportFragmentManager);
        this.context = context;
        this.fragments = mFragmentList;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Inflated without a parent, so the root's layout_ attributes are ignored; both arrays are
     * indexed by position and need an entry for each page, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public View getTabView(int position) {
        View mTitleView = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
        String[] stringArray = context.getResources().getStringArray(R.array.class_menu);
        TextView title = mTitleView.findViewById(R.id.name);
        title.setText(stringArray[position]);
        int[] iconRes = ClickUtils.getResourceIds(context, R.array.class_menu_res);
        ImageView imageView = mTitleView.findViewById(R.id.icon);
        imageView.setImageResource(iconRes[position]);
        return mTitleView;
    }
}
