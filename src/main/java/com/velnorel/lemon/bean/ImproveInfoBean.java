/*
 * Gson-mapped profile details: school, department, grade, class-manager and teaching flags, entry
 * year and section. dataList holds entries that each tie a subject to a class and a grade.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImproveInfoBean implements Serializable {

    @SerializedName("userId")
    public String userId;
    @SerializedName("schoolId")
    public String schoolId;
    @SerializedName("deptId")
    public String deptId;
    @SerializedName("gradeId")
    public String gradeId;
    /**
     * isClassManger and isTeacherCourse are strings, not booleans, and keep the key spellings used
     * in the JSON.
     */
    @SerializedName("isClassManger")
    public String isClassManger;
    @SerializedName("mangerClassId")
    public String mangerClassId;
    @SerializedName("mangerClassName")
    public String mangerClassName;
    @SerializedName("isTeacherCourse")
    public String isTeacherCourse;
    @SerializedName("intoSchoolYear")
    public String intoSchoolYear;
    @SerializedName("sectionId")
    public String sectionId;
    @SerializedName("sectionName")
    public String sectionName;
    @SerializedName("dataList")
    public List<DataListBean> dataList;

    public class DataListBean implements Serializable  {

        @SerializedName("subjectId")
        public String subjectId;
        @SerializedName("classId")
        public String classId;
        @SerializedName("gradeId")
        public String gradeId;


    }
}
