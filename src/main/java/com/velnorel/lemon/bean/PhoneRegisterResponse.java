/*
 * Reply to a finished phone registration, mapped by Gson: unit, school, grade, class, student name
 * and region code, plus sign and msg for the outcome.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 手机注册完成
 */

public class PhoneRegisterResponse {

    @SerializedName("unitId")
    public String unitId;
    @SerializedName("unitName")
    public String unitName;
    @SerializedName("gradeName")
    public String gradeName;
    @SerializedName("className")
    public String className;
    @SerializedName("schoolId")
    public String schoolId;
    @SerializedName("studentName")
    public String studentName;
    @SerializedName("regionCode")
    public String regionCode;
    @SerializedName("schoolName")
    public String schoolName;
    /**
     * sign is a primitive boolean, so a reply that lacks it reads as false.
     */
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("msg")
    public String msg;

}
