/*
 * Gson-mapped list of person entries, each with name, header, type, user id, organization,
 * subject, roles and an isSelected flag. Both levels implement Serializable.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LablePersonCommonBean  implements Serializable{

    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("data")
    public List<DataBean> data;
    public List<DataBean> userList;
    public class DataBean implements Serializable{
        @SerializedName("typeName")
        public String typeName;
        @SerializedName("header")
        public String header;
        @SerializedName("userName")
        public String userName;
        @SerializedName("type")
        public String type;
        @SerializedName("userId")
        public String userId;
        @SerializedName("childGud")
        public String childGud;
        @SerializedName("roleList")
        public String roleList;
        @SerializedName("orgName")
        public String orgName;
        @SerializedName("subName")
        public String subName;

        @SerializedName("isSelected")
        public boolean isSelected;

        /**
         * The printout leaves out childGud, roleList and subName.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "typeName='" + typeName + '\'' +
                    ", header='" + header + '\'' +
                    ", userName='" + userName + '\'' +
                    ", type='" + type + '\'' +
                    ", userId='" + userId + '\'' +
                    ", orgName='" + orgName + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }
}
