/*
 * Pairs one GradeListResponse grade entry with a list of ClassResponse class entries, read from
 * gradeData and classesData.
 */
package com.velnorel.lemon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GradeAndClassBean2 {

    @SerializedName("gradeData")
    public GradeListResponse.DataBean gradeData;
    @SerializedName("classesData")
    public List<ClassResponse.DataBean> classesData;
}
