/*
 * Gson-mapped form for completing a parent's registration: the parent's login name, real name,
 * sex, mobile and password; the linked student's login name, password and id; the relation; and
 * the school, unit, region and phone id. Every field is a public string whose JSON key equals its
 * name, and nothing here validates them.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

/**
 *家长注册--完善信息，认证
 */

public class RegisterIndentifyInfoBean {
    @SerializedName("schoolId")
    public String schoolId;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("unitId")
    public String unitId;
    @SerializedName("loginName")
    public String loginName;
    @SerializedName("realName")
    public String realName;
    @SerializedName("sex")
    public String sex;
    @SerializedName("password")
    public String password;
    @SerializedName("studentLoginName")
    public String studentLoginName;
    @SerializedName("studentPassword")
    public String studentPassword;
    @SerializedName("studentId")
    public String studentId;
    @SerializedName("relation")
    public String relation;
    @SerializedName("schoolName")
    public String schoolName;
    @SerializedName("phoneId")
    public String phoneId;
    @SerializedName("regionCode")
    public String regionCode;

    /**
     * Builds a one-line dump of thirteen fields in a fixed order; phoneId is the only field left
     * out.
     */
    @Override
    public String toString() {
        return "RegisterIndentifyInfoBean{" +
                "schoolId='" + schoolId + '\'' +
                ", unitId='" + unitId + '\'' +
                ", loginName='" + loginName + '\'' +
                ", realName='" + realName + '\'' +
                ", sex='" + sex + '\'' +
                ", password='" + password + '\'' +
                ", mobile='" + mobile + '\'' +
                ", studentLoginName='" + studentLoginName + '\'' +
                ", studentPassword='" + studentPassword + '\'' +
                ", studentId='" + studentId + '\'' +
                ", relation='" + relation + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", regionCode='" + regionCode + '\'' +
                '}';
    }
}
