/*
 * Pairs one group notice with its position in the list, for refreshing that single item.
 */
package com.velnorel.lemon.bean;

/**
 * 刷新单个公告
 */
public class RefreshNoticeItem {
    public int position;
    public GroupNoticeBean data;
}
