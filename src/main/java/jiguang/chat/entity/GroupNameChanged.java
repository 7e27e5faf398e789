/*
 * Wraps a single group name, passed in through the constructor.
 */
package jiguang.chat.entity;

public class GroupNameChanged {
    public String groupName;

    public GroupNameChanged(String groupName) {
        this.groupName = groupName;
    }

}
