/*
 * Gson-mapped response carrying only a msg text and a boolean sign.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
}
