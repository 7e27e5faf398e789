/*
 * Gson-mapped reply with sign, msg, code and a list of DataBean users, each carrying ids, names,
 * mobile, type and a selection flag. Both classes are Serializable and build debug strings through
 * toString.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 验证码检查并获得身份
 */
public class CheckVertifyCodeResponse implements Serializable {

    @SerializedName("sign")
    public boolean sign;
    @SerializedName("msg")
    public String msg;
    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public List<DataBean> data;

    /**
     * data is printed through List.toString, which calls DataBean.toString on each element, so one
     * call prints every user in the list.
     */
    @Override
    public String toString() {
        return "CheckVertifyCodeResponse{" +
                "sign=" + sign +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * An inner, non-static class, so each DataBean keeps a reference to its enclosing
     * CheckVertifyCodeResponse, and Java serialization of a DataBean also writes that enclosing
     * object.
     */
    public class DataBean implements Serializable{

        @SerializedName("userId")
        public String userId;
        @SerializedName("ucId")
        public String ucId;
        /**
         * 登录号
         */
        @SerializedName("loginName")
        public String loginName;
        /**
         * 用户名
         */
        @SerializedName("realName")
        public String realName;
        /**
         * 手机号
         */
        @SerializedName("mobile")
        public String mobile;
        /**
         * 用户类型
         */
        @SerializedName("type")
        public String type;
        @SerializedName("typeName")
        public String typeName;
        /**
         * Also mapped from the JSON key isSelected; when the key is absent it keeps the default
         * false.
         */
        @SerializedName("isSelected")
        public boolean isSelected;

        @Override
        public String toString() {
            return "DataBean{" +
                    "userId='" + userId + '\'' +
                    ", ucId='" + ucId + '\'' +
                    ", loginName='" + loginName + '\'' +
                    ", realName='" + realName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", type='" + type + '\'' +
                    ", typeName='" + typeName + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }
}
