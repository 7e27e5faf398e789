/*
 * Holds a list of GradeListResponse grade entries in data and a list of ClassResponse class
 * entries in data1. The two-argument constructor stores the given list references as they are, and
 * the setters replace them.
 */
package com.velnorel.lemon.bean;

import java.util.List;

public class GradeAndClassListBean {
    public GradeAndClassListBean() {
    }

    public GradeAndClassListBean(List<GradeListResponse.DataBean> data, List<ClassResponse.DataBean> data1) {
        this.data = data;
        this.data1 = data1;
    }

    public List<GradeListResponse.DataBean> data;
    public List<ClassResponse.DataBean> data1;

    public List<GradeListResponse.DataBean> getData() {
        return data;
    }

    public List<ClassResponse.DataBean> getData1() {
        return data1;
    }

    public void setData(List<GradeListResponse.DataBean> data) {
        this.data = data;
    }

    public void setData1(List<ClassResponse.DataBean> data1) {
        this.data1 = data1;
    }
}
