package com.velnorel.lemon.bean;

/**
 * 刷新群公告列表
 */
public class NoticeListRefresh {
}
