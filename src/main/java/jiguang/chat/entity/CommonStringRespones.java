/*
 * A response whose result is a single string, which is null when absent.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class CommonStringRespones extends ResponseBase{
    @SerializedName("result")
    public String result;
}
