package com.galtalin.baselib.model;

/**
 * A text item that can be toggled, drawn on the given background.
 */
public class SelectableItem {
    public CharSequence text;
    public int backgroundResId;
    public boolean unselected;
}
