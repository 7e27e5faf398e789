/*
 * Holds one integer type code, set by the only constructor.
 */
package jiguang.chat.entity;

public class AnnouncementBean {
    public int type = -1;

    public AnnouncementBean(int type) {
        this.type = type;
    }
}
