/*
 * Gson model with a boolean sign flag and msg text.
 */
package jiguang.chat.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("msg")
    public String msg;
}
