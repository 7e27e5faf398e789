/*
 * Adds a user id and password to BasicInfoBean; both setters return this, so calls chain, as in
 * new PasswordBean().setUserId(id).setPassword(pwd).
 */
package com.velnorel.lemon.bean;

import jiguang.chat.entity.BasicInfoBean;

/**
 * 密码参数
 */
public class PasswordBean extends BasicInfoBean {
    private String userId;
    private String password;

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public PasswordBean setPassword(String password) {
        this.password = password;
        return this;
    }

    public PasswordBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
