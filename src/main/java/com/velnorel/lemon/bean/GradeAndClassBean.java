/*
 * Gson-mapped response that nests grades and their classes. The top level carries msg, sign and a
 * list of grade entries, and each grade holds a classess list of class entries. Grade and class
 * entries each have an isSelected flag with no @SerializedName; Gson's default naming still binds
 * it when the JSON has an isSelected key, and otherwise it stays false. The toString methods print
 * fields for logging.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GradeAndClassBean {

    @SerializedName("msg")
    public String msg;
    @SerializedName("sign")
    public boolean sign;
    @SerializedName("data")
    public List<DataBean> data;



    public class DataBean {

        @SerializedName("gradeId")
        public String gradeId;
        @SerializedName("gradeName")
        public String gradeName;
        /**
         * The JSON key is spelled classess, and the class list binds only while this spelling
         * matches the payload.
         */
        @SerializedName("classess")
        public List<ClassesBean> classess;
        public boolean isSelected;
        public class ClassesBean {

            @SerializedName("classCode")
            public String classCode;
            @SerializedName("intoSchoolYear")
            public String intoSchoolYear;
            @SerializedName("schoolId")
            public String schoolId;
            @SerializedName("classId")
            public String classId;
            @SerializedName("className")
            public String className;
            @SerializedName("schoolCode")
            public String schoolCode;
            @SerializedName("sectionId")
            public String sectionId;
            @SerializedName("sectionName")
            public String sectionName;
            public boolean isSelected;

            @Override
            public String toString() {
                // This printout leaves out sectionId, sectionName and isSelected.
                return "ClassesBean{" +
                        "classCode='" + classCode + '\'' +
                        ", intoSchoolYear='" + intoSchoolYear + '\'' +
                        ", schoolId='" + schoolId + '\'' +
                        ", classId='" + classId + '\'' +
                        ", className='" + className + '\'' +
                        ", schoolCode='" + schoolCode + '\'' +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        return "GradeAndClassBean{" +
                "msg='" + msg + '\'' +
                ", sign=" + sign +
                ", data=" + data +
                '}';
    }
}
