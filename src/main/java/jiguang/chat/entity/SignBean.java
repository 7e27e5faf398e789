/*
 * Gson model for the user's check-in status, read from the result object of a ResponseBase reply.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class SignBean extends ResponseBase {

    @SerializedName("result")
    public UserSignInfo result;

    public class UserSignInfo {

        @SerializedName("hasCheckIn")
        public boolean hasCheckIn;
        @SerializedName("userName")
        public String userName;
        @SerializedName("userType")
        public String userType;
        @SerializedName("orgName")
        public String orgName;
        @SerializedName("hasCheckInTime")
        public String hasCheckInTime;
        /**
         * The JSON key singCount fills hasCheckInCount, so the annotation value must keep that
         * spelling.
         */
        @SerializedName("singCount")
        public int hasCheckInCount;
        @SerializedName("serverTime")
        public String serverTime;

    }
}
