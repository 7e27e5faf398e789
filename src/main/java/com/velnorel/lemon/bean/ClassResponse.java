/*
 * Gson-mapped reply with a sign flag, a message and a list of DataBean classes, each with its
 * class and school ids, codes, names and intoSchoolYear.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassResponse {

    @SerializedName("sign")
    public boolean sign;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public List<DataBean> data;

    /**
     * Inner, non-static class; isSelected sits beside the server fields and defaults to false when
     * the JSON lacks it.
     */
    public class DataBean {

        @SerializedName("classId")
        public String classId;
        @SerializedName("classCode")
        public String classCode;
        @SerializedName("intoSchoolYear")
        public String intoSchoolYear;
        @SerializedName("className")
        public String className;
        @SerializedName("isSelected")
        public boolean isSelected;
        @SerializedName("schoolId")
        public String schoolId;
        @SerializedName("schoolName")
        public String schoolName;
        @SerializedName("schoolCode")
        public String schoolCode;
    }
}
