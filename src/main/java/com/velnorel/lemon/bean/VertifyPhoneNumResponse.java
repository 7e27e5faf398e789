/*
 * Gson-mapped reply to a phone-number check: a success flag, a message, the phone number and a
 * check code, each read from the JSON key named in its annotation.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

public class VertifyPhoneNumResponse {

    @SerializedName("sign")
    public boolean sign;
    @SerializedName("msg")
    public String msg;
    @SerializedName("phoneNum")
    public String phoneNum;
    @SerializedName("checkCode")
    public String checkCode;
}
