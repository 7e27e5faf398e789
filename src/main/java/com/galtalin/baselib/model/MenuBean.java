package com.galtalin.baselib.model;

/**
 * One entry of a menu list: id, title, icon drawable and whether it is the selected entry.
 */
public class MenuBean {
    public long id;
    public String title;
    public int icon;
    public boolean selected;
}
