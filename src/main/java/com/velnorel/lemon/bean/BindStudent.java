package com.velnorel.lemon.bean;

/**
 * 绑定的用户
 */
public class BindStudent {
}
