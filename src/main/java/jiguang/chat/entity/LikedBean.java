/*
 * Maps a response whose result key holds a list of users. Each user has an id, a name, and a time
 * taken from the JSON createTime key into zanTime.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikedBean extends ResponseBase {

    @SerializedName("result")
    public List<LikedUser> result;


    public class LikedUser{
        @SerializedName("createTime")
        public String zanTime;
        @SerializedName("userName")
        public String userName;
        @SerializedName("userId")
        public String userId;
    }

}
