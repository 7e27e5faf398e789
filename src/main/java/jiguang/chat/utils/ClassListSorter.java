/*
 * Orders class entries by their name text alone.
 */
package jiguang.chat.utils;

import java.util.Comparator;

import jiguang.chat.entity.ClassListBean;

/**
 * 班级列表排序：按班级名称。
 */
public class ClassListSorter implements Comparator<ClassListBean.ClassBean> {

    @Override
    public int compare(ClassListBean.ClassBean o1, ClassListBean.ClassBean o2) {
        // String.valueOf turns a null name into "null" instead of throwing; compareTo orders by
        // UTF-16 code units, not by pinyin.
        return String.valueOf(o1.getClassName()).compareTo(String.valueOf(o2.getClassName()));
    }
}
