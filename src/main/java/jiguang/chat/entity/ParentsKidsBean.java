/*
 * Maps a response that extends BaseResponse rather than ResponseBase. Its data key lists children,
 * each with a name, an id and a selected flag.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentsKidsBean extends BaseResponse {

    @SerializedName("data")
    public List<Kids> data;

    public class Kids{
        @SerializedName("studentName")
        public String studentName;

        @SerializedName("studentId")
        public String studentId;

        @SerializedName("isSelected")
        public boolean isSelected;
    }
}
