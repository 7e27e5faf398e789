/*
 * Gson-mapped response with sign, msg and a list of DataBean entries, plus a selectedNum counter
 * kept beside the data. getRole turns a role name into a number, and processSelectedNum moves the
 * counter and returns its new value.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedbackResponse {

    @SerializedName("sign")
    public boolean sign;
    @SerializedName("msg")
    public String msg;
    /**
     * Starts as an empty list, so code that reads data before anything assigns it sees no entries
     * rather than null.
     */
    @SerializedName("data")
    public List<DataBean> data = new ArrayList<>();
    public int selectedNum;

    /**
     * Exact, case-sensitive match: "Teacher" gives 1, "Student" 2, "Guardian" 3, and anything else
     * -1, so "teacher" gives -1. A null role makes the String switch throw NullPointerException.
     */
    public static int getRole(String role) {

        switch (role) {
            case "Teacher":
                return 1;
            case "Student":
                return 2;
            case "Guardian":
                return 3;
        }
        return -1;
    }

    /**
     * Adds 1, or removes 1 only while the count is above 0, and returns the result. Two adds from
     * 0 return 1 then 2; a removal at 0 returns 0.
     */
    public int processSelectedNum(boolean isAdd) {
        if (isAdd) {
            selectedNum += 1;
        } else {
            if (selectedNum > 0) {
                selectedNum += -1;
            }
        }
        return selectedNum;
    }

    public class DataBean {

        @SerializedName("head")
        public String head;
        @SerializedName("header")
        public String header;
        @SerializedName("remark")
        public String remark;
        @SerializedName("userid")
        public String userid;
        @SerializedName("realname")
        public String realname;
        @SerializedName("isSelected")
        public boolean isSelected;
        @SerializedName("username")
        public String username;
        @SerializedName("stuid")
        public String stuid;
        @SerializedName("type")
        public String type;

        @SerializedName("hasin")
        public int hasin;

        /**
         * Prints only head, remark, userid and realname.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "head='" + head + '\'' +
                    ", remark='" + remark + '\'' +
                    ", userid='" + userid + '\'' +
                    ", realname='" + realname + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "FeedbackResponse{" +
                "sign=" + sign +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
