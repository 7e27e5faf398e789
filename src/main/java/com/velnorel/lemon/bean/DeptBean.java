/*
 * Gson-mapped response with msg, sign and a list of departments, each with id, name, orderBy and
 * schoolId, all read as strings.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeptBean {
    @SerializedName("msg")
    public String msg;

    @SerializedName("sign")
    public boolean sign;

    @SerializedName("data")
    public List<DataBean> data;
    /**
     * A non-static inner class, so an instance built in code needs an enclosing DeptBean.
     */
    public class DataBean{
        @SerializedName("deptId")
        public String deptId;
        @SerializedName("deptName")
        public String deptName;
        @SerializedName("orderBy")
        public String orderBy;
        @SerializedName("schoolId")
        public String schoolId;
    }
}
