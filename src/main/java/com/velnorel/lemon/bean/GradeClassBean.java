/*
 * Holds one grade entry and one class entry as a pair.
 */
package com.velnorel.lemon.bean;

public class GradeClassBean {
    public GradeListResponse.DataBean gradeBean;
    public ClassResponse.DataBean classBean;
}
