/*
 * Two public fields only: the clicked position and a map from string keys to
 * AffiarListBean.ResultBean items.
 */
package com.velnorel.lemon.bean;

import java.util.Map;

import jiguang.chat.entity.AffiarListBean;

/**
 *
 * 点击头像后进入单聊界面，处理事务，发送消息之前发送给消息列表，移除使用。
 */
public class RemoveEvent {
    public int position;//点击的是第几个
    public Map<String, AffiarListBean.ResultBean> map;//存储item的位置
}
