/*
 * Extends the base response with one loginName field read from the JSON.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

//获取关注该学生的学生信息
public class GetChildByGudbean extends BaseResponse {

    @SerializedName("loginName")
    public String loginName;
}
