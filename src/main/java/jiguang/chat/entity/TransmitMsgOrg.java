/*
 * Gson model holding a transmitOrg string and an int icon.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class TransmitMsgOrg{
    @SerializedName("transmitOrg")
    public String transmitOrg;
    @SerializedName("icon")
    public int icon;
}
