package com.galtalin.baselib.views.bottombar;

/**
 * One tab of the bottom bar: its title and its icons when not selected and when selected.
 */
public class BottomBarItem {
    public String title;
    public int normalIcon;
    public int selectedIcon;

    public BottomBarItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomBarItem setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
        return this;
    }

    public BottomBarItem setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
        return this;
    }
}
