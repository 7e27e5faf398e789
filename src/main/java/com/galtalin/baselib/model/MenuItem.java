package com.galtalin.baselib.model;

/**
 * One entry of a menu grid: type, title and icon drawable.
 */
public class MenuItem {
    public int type;
    public String title;
    public int resId;
}
