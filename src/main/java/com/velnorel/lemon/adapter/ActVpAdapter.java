/*
 * Pages through a fixed list of prebuilt views, where each page object is the view itself.
 */
package com.velnorel.lemon.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ActVpAdapter extends PagerAdapter {
    private List<View> views;
    public ActVpAdapter(List<View> views) {
        super();
        this.views = views;
    }
    @Override
    public int getCount() {
        return views.size();
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserting at index 0 puts the page under any existing children. Returning the view
        // itself lets isViewFromObject use a plain identity check.
        container.addView(views.get(position), 0);
        return views.get(position);
    }
}
