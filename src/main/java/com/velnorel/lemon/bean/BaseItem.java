package com.velnorel.lemon.bean;

/**
 * 列表条目实体的基类（UserAttentionPerson 继承）。
 */
public class BaseItem {
}
