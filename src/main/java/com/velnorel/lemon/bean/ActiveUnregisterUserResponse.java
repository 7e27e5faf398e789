/*
 * Gson-mapped reply holding two strings, areaCode and imUid, with no logic.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

public class ActiveUnregisterUserResponse {

    @SerializedName("areaCode")
    public String areaCode;
    @SerializedName("imUid")
    public String imUid;
}
