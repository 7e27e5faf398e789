/*
 * Gson-mapped response whose result is one SignInInfo. It holds user and organisation names and
 * id, a date string, an integer count, the user's FriendsBean and a list of DataBean records. Each
 * record has point, address, remark, time, files and user fields.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInfoBean extends ResponseBase {

    @SerializedName("result")
    public SignInInfo result;

    public class SignInInfo {

        @SerializedName("userName")
        public String userName;
        @SerializedName("orgId")
        public String orgId;
        @SerializedName("orgName")
        public String orgName;
        /**
         * JSON keys and field names differ here: singDate, singCount and singData fill
         * checkintime, checkInCount and datas.
         */
        @SerializedName("singDate")
        public String checkintime;
        @SerializedName("singCount")
        public int checkInCount;
        @SerializedName("singData")
        public List<DataBean> datas;
        @SerializedName("userInfo")
        public FriendsBean userInfo;

        public class DataBean {

            @SerializedName("checkinpoint")
            public String checkinpoint;
            /**
             * Likewise address, content and createTime fill checkinpointdesc, checkinremark and
             * checkintime, so search by JSON key when tracing server data.
             */
            @SerializedName("address")
            public String checkinpointdesc;
            @SerializedName("content")
            public String checkinremark;
            @SerializedName("createTime")
            public String checkintime;
            @SerializedName("checkiny")
            public String checkiny;
            @SerializedName("fileList")
            public List<FileInfo> fileList;
            @SerializedName("id")
            public String id;
            @SerializedName("userName")
            public String userName;
            @SerializedName("userid")
            public String userid;

        }
    }
}
