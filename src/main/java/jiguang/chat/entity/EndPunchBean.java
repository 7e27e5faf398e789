/*
 * Gson-mapped record of group, user type, user and punch ids, all held as strings.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class EndPunchBean {

    /**
     * groupId : 2430
     * userType : 1
     * userId : 4208
     * punchId : 6584
     */

    @SerializedName("groupId")
    public String groupId;
    @SerializedName("userType")
    public String userType;
    @SerializedName("userId")
    public String userId;
    @SerializedName("punchId")
    public String punchId;
}
