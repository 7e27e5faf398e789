/*
 * Gson-mapped reply with a sign flag, a message and a list of DataBean entries, each naming a
 * class with its school and grade ids and names, all kept as strings.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableGroupBean {

    @SerializedName("sign")
    public boolean sign;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<DataBean> data;

    /**
     * DataBean is an inner, non-static class, so each instance holds a reference to an enclosing
     * AvailableGroupBean.
     */
    public class DataBean {

        @SerializedName("classid")
        public String classid;
        @SerializedName("classname")
        public String classname;
        @SerializedName("remark")
        public String remark;
        @SerializedName("ct")
        public String ct;
        @SerializedName("schoolname")
        public String schoolname;
        @SerializedName("schoolid")
        public String schoolid;
        @SerializedName("gradeid")
        public String gradeid;
        @SerializedName("gradename")
        public String gradename;
    }
}
