/*
 * Gson-mapped grade list response whose entries carry grade, section and subject fields, plus
 * isGrade and isSelected flags.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GradeListResponse {

    @SerializedName("msg")
    public String msg;
    public boolean sign;
    @SerializedName("data")
    public List<DataBean> data;


    /**
     * It is static, so instances need no enclosing GradeListResponse, and GradeAndClassBean2,
     * GradeAndClassListBean and GradeClassBean refer to it directly.
     */
    public static class DataBean {

        @SerializedName("gradeId")
        public String gradeId;
        @SerializedName("gradeName")
        public String gradeName;
        @SerializedName("gradeOder")
        public String gradeOder;
        @SerializedName("isGrade")
        public boolean isGrade;
        @SerializedName("sectionId")
        public String sectionId;
        @SerializedName("sectionName")
        public String sectionName;
        @SerializedName("subjectId")
        public String subjectId;
        @SerializedName("subjectName")
        public String subjectName;
        @SerializedName("subjectCode")
        public String subjectCode;
        @SerializedName("isSelected")
        public boolean isSelected;
    }
}
