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
     * Turns each grade into a contact entry flagged as a department, copying gradeId, gradeName
     * and num. An empty list gives an empty result, and a null data throws NullPointerException.
     */
    public List<CommonContactDataBean.DataBean> getCommonBean() {
        List<CommonContactDataBean.DataBean> bean = new ArrayList<>();
        for (GradeBean gradeBean : data) {
            CommonContactDataBean.DataBean bean1 = new CommonContactDataBean.DataBean();
            bean1.setId(gradeBean.getGradeId());
            bean1.setName(gradeBean.getGradeName());
            bean1.setCount(gradeBean.getNum());
            bean1.setDepartment(true);
            bean.add(bean1);
        }
        return bean;
    }
}
