/*
 * A response whose result is a boxed Boolean, which is null when absent.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class CommonBooleanRespones extends ResponseBase {
    @SerializedName("result")
    public Boolean result;
}
