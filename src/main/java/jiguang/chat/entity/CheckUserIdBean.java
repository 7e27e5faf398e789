/*
 * Response with integer isMaster and isCreatCg flags plus the usual msg text and sign result.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class CheckUserIdBean {

    @SerializedName("isMaster")
    public int isMaster;
    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("isCreatCg")
    public int isCreatCg;

}
