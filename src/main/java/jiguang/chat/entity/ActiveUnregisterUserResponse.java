/*
 * Gson-mapped response holding an area code and an IM user id as strings.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class ActiveUnregisterUserResponse {
    @SerializedName("areaCode")
    public String areaCode;
    @SerializedName("imUid")
    public String imUid;
}
