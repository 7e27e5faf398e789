/*
 * Holds a single boolean, isUpdateUI, which is false unless assigned.
 */
package jiguang.chat.entity;

public class SetGroupTop {
    public boolean isUpdateUI;
}
