/*
 * Abstract base for label list fragments, holding a page index that subclasses advance with
 * addPageIndex, a list of top label strings and the current top label, and requiring each subclass
 * to supply onDoBackBtnclicked.
 */
package com.velnorel.lemon.fragment;

import com.velnorel.lemon.activity.SelectContactsActivity;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;

/**
 * 标签列表fragment父类
 */
public abstract class LableBaseFragment extends FragmentBaseV4Loading {

    private String TAG = this.getClass().getSimpleName();
    private String topLable;
    protected SelectContactsActivity activity;
    /**
     * Starts at 0 and changes only through setPageIndex or addPageIndex.
     */
    private int pageIndex;
    /**
     * Starts empty; the setter adopts the caller's list instead of copying it.
     */
    private List<String> topLableList = new ArrayList<>();


    public abstract void onDoBackBtnclicked();




    public void setTopLable(String topLable) {
        this.topLable = topLable;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    protected void addPageIndex() {
        pageIndex ++;
    }


    public List<String> getTopLableList() {
        return topLableList;
    }

    public void setTopLableList(List<String> topLableList) {
        this.topLableList = topLableList;
    }

}
