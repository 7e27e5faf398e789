/*
 * Holds a member list with a message and sign, and maps each member into a
 * CommonContactDataBean.DataBean. It follows the same conversion as CourseGradeContactBean but
 * sets no subName or type.
 */
package com.velnorel.lemon.bean;

import com.velnorel.lemon.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;

public class DepartmentContactData implements Serializable {

    private String msg;
    private boolean sign;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * data stays null until setData is called; the conversion treats null like an empty list.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public static class DataBean {
        private String userId;
        private String userName;
        private String header;
        private String roleList;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getRoleList() {
            return roleList;
        }

        public void setRoleList(String roleList) {
            this.roleList = roleList;
        }
    }

    /**
     * Builds one entry per member in list order, each with count 0 and the given isDepartment.
     * Names that StringUtils.isEmpty reports as empty are replaced by the placeholder literal.
     */
    public List<CommonContactDataBean.DataBean> genCommonContactDataBean(
            boolean isDepartment) {
        List<CommonContactDataBean.DataBean> dataBeen = new ArrayList<>();
        if(data != null && data.size() > 0){
            try {
                for (DataBean userListBean : data) {
                    CommonContactDataBean.DataBean dataBean = new CommonContactDataBean.DataBean();
                    dataBean.setId(userListBean.getUserId());
                    dataBean.setName(StringUtils.isEmpty(userListBean.getUserName()) ? "空值" : userListBean.getUserName());
                    dataBean.setHeadIcon(userListBean.getHeader());
                    dataBean.setRole(userListBean.getRoleList());
                    dataBean.setDepartment(isDepartment);
                    dataBean.setCount(0);
                    dataBeen.add(dataBean);
                }
            } catch (Exception e) {
                // An exception inside the loop ends it early, but the entries built so far are
                // still returned, so the list can be shorter than data.
                e.printStackTrace();
            }
        }
        return dataBeen;
    }

}
