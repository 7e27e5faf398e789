/*
 * Lets an item report whether swiping is enabled for it.
 */
package jiguang.chat.entity;

public interface EnableSwipeBean {

    boolean isEnableSwipe();

}
