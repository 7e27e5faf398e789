/*
 * Gson-mapped response holding msg, a sign flag and a list of InvitingUserBeanDataBean entries,
 * one per user found.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jiguang.chat.entity.InvitingUserBeanDataBean;

/**
 * 创建描述：用户手机搜索 用户信息返回的bean
 */

public class InvitingUserBean {

    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("data")
    public List<InvitingUserBeanDataBean> data;


}
