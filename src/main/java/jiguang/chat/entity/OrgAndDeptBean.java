/*
 * Maps a response whose result lists entries, each with an org code and name, an id, a singCount,
 * a user name and head image. Each entry also has a selected flag that Gson fills from the JSON.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrgAndDeptBean extends ResponseBase {


    @SerializedName("result")
    public List<ResultBean> result;

    public class ResultBean {

        @SerializedName("orgCode")
        public String orgCode;
        @SerializedName("singCount")
        public int singCount;
        @SerializedName("id")
        public String id;
        @SerializedName("userName")
        public String userName;
        @SerializedName("selected")
        public boolean selected;
        @SerializedName("userHeadImage")
        public String userHeadImage;
        @SerializedName("orgName")
        public String orgName;
    }
}
