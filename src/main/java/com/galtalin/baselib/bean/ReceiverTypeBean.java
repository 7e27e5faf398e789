package com.galtalin.baselib.bean;

/**
 * A receiver type a notice can be sent to: its name, icon, type code and whether it is selected.
 */
public class ReceiverTypeBean {
    public String name;
    public int iconId;
    public int type;
    public boolean selected;
}
