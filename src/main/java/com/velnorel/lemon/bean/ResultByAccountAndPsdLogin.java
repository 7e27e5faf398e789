/*
 * Gson-mapped login reply: msg, a string code, a sign flag and the list of UserInfoBean identities
 * found for the account; the class is Serializable.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 使用手机号和密码登录，并查询该账号下所有家长身份
 * <p>
 * 场景：A、登录
 */

public class ResultByAccountAndPsdLogin implements Serializable {

    @SerializedName("msg")
    public String msg;
    @SerializedName("code")
    public String code;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("data")
    public List<UserInfoBean> data;

}
