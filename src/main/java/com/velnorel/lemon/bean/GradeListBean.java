/*
 * Holds a grade list response and turns its GradeBean items into contact entries; as it is
 * Serializable, its items must be serializable too for an instance to be written.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;

public class GradeListBean implements Serializable {

    private String msg;
    private boolean sign;
    private List<GradeBean> data;


    public String getMsg() {
        return msg;
    }

    public boolean isSign() {
        return sign;
    }

    public List<GradeBean> getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setData(List<GradeBean> data) {
        this.data = data;
    }

    /**
     * Builds a new list with one entry per grade, copying gradeId to id, gradeName to name and num
     * to count, and marking every entry as a department. data must be non-null, because a null
     * list throws NullPointerException in the loop; an empty list gives an empty result.
     */
    public List<CommonContactDataBean.DataBean> getCommonBean() {
        List<CommonContactDataBean.DataBean> commonBeans = new ArrayList<>();
        for (GradeBean gradeBean : data) {
            CommonContactDataBean.DataBean commonBean = new CommonContactDataBean.DataBean();
            commonBean.setId(gradeBean.getGradeId());
            commonBean.setName(gradeBean.getGradeName());
            commonBean.setCount(gradeBean.getNum());
            commonBean.setDepartment(true);
            commonBeans.add(commonBean);
        }
        return commonBeans;
    }
}
