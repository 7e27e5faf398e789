/*
 * Gson-mapped record of a grade's id and name, together with a class name.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

public class GradeInfoBean {
    @SerializedName("className")
    public String className;
    @SerializedName("gradeName")
    public String gradeName;
    @SerializedName("gradeId")
    public String gradeId;
}
