/*
 * Gson model for a BaseResponse reply whose data key holds a list of per-user check-in rows, each
 * with organization, class, grade, school and department names and ids.
 */
package jiguang.chat.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserSignInBean extends BaseResponse{

    @SerializedName("data")
    public List<DataBean> data;

    public class DataBean {
        @SerializedName("orgId")
        public String orgId;
        @SerializedName("className")
        public String className;
        @SerializedName("userId")
        public String userId;
        @SerializedName("orgName")
        public String orgName;
        /**
         * As an int, a missing checkins key leaves 0, and a non-integer JSON value makes parsing
         * fail.
         */
        @SerializedName("checkins")
        public int checkins;
        @SerializedName("gradeName")
        public String gradeName;
        @SerializedName("userName")
        public String userName;
        @SerializedName("type")
        public String type;
        @SerializedName("schoolName")
        public String schoolName;
        @SerializedName("header")
        public String header;
        @SerializedName("realName")
        public String realName;
        @SerializedName("sectionName")
        public String sectionName;
        @SerializedName("departmentName")
        public String departmentName;
        @SerializedName("deptId")
        public String deptId;
    }
}
