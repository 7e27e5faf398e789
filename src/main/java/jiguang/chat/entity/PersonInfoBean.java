/*
 * Maps a response whose result key holds one FriendsBean record.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

public class PersonInfoBean extends ResponseBase {

    @SerializedName("result")
    public FriendsBean result;
}
