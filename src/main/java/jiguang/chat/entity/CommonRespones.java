/*
 * A response whose result is a boxed Integer, which is null rather than 0 when absent.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class CommonRespones extends ResponseBase{
    @SerializedName("result")
    public Integer result;
}
