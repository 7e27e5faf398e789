/*
 * Gson-mapped, Serializable payload giving a teacher's department, school, token, user ids and an
 * isTeacherCourse int, plus a list of subject, grade, class and section entries. Entries compare
 * equal by subject, grade and class ids alone.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommitTeacherInfoBean implements Serializable{

    @SerializedName("deptId")
    public String deptId;
    @SerializedName("schoolId")
    public String schoolId;
    @SerializedName("token")
    public String token;
    @SerializedName("userId")
    public String userId;
    @SerializedName("ucId")
    public String ucId;
    @SerializedName("isTeacherCourse")
    public int isTeacherCourse;
    /**
     * Starts as an empty ArrayList, so entries can be added without a null check.
     */
    @SerializedName("dataList")
    public List<DataListBean> dataList = new ArrayList<>();


    public static class DataListBean implements Serializable{

        @SerializedName("subjectId")
        public String subjectId;
        @SerializedName("subjectName")
        public String subjectName;
        @SerializedName("gradeId")
        public String gradeId;
        @SerializedName("gradeName")
        public String gradeName;
        @SerializedName("classId")
        public String classId;
        @SerializedName("className")
        public String className;
        @SerializedName("sectionId")
        public String sectionId;
        @SerializedName("sectionName")
        public String sectionName;
        @SerializedName("intoSchoolYear")
        public String intoSchoolYear;
        /**
         * Ignores names, sectionId and intoSchoolYear: two entries with the same subjectId,
         * gradeId and classId but different sections are equal, so List.contains or remove treats
         * them as one. A null id on obj throws NullPointerException; any other type returns false.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof DataListBean) {
                DataListBean temp = (DataListBean) obj;
                if (temp.subjectId.equals(subjectId) && temp.gradeId.equals(gradeId) && temp.classId.equals(classId)) {
                    return true;
                }
                else
                    return false;
            }
            else
                return false;
        }
    }
}
