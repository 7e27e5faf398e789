/*
 * Response listing organizations or departments, with msg, sign and an isheaderteacher int.
 * genLabelSelectCommonDataBean turns its items into contact entries. Each item carries an org id
 * and name, a department id and name, class fields, a head URL, a count and a department flag that
 * starts as true.
 */
package com.velnorel.lemon.bean;

import com.velnorel.lemon.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;

public class InstitutionCommonBean {

    /**
     * isheaderteacher and msg are public and have no accessors, unlike sign and data.
     */
    public int isheaderteacher;
    public String msg;
    private boolean sign;
    private List<DataBean> data;

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Maps each item to a contact entry. It takes orgId and orgName when StringUtils.isEmpty finds
     * orgId not empty, and otherwise takes departmentId and departmentName. num, headUrl and the
     * department flag are copied either way. Null or empty data gives an empty list.
     */
    public List<CommonContactDataBean.DataBean> genLabelSelectCommonDataBean() {
        List<CommonContactDataBean.DataBean> list = new ArrayList<>();
        // This check guards the for-each loop below, which would throw NullPointerException on a
        // null list.
        if (data == null || data.size() <= 0) {
            return list;
        }
        for (DataBean bean : data) {
            CommonContactDataBean.DataBean contactBean = new CommonContactDataBean.DataBean();
            // Example: an item with orgId "7", orgName "A" and departmentId "3" maps to id "7" and
            // name "A". The department id is then not stored anywhere in the entry.
            if (!StringUtils.isEmpty(bean.getOrgId())) {
                contactBean.setId(bean.getOrgId());
                contactBean.setName(bean.getOrgName());
            } else {
                contactBean.setId(bean.getDepartmentId());
                contactBean.setName(bean.getDepartmentName());
            }
            contactBean.setCount(bean.getNum());
            contactBean.setHeadIcon(bean.getHeadUrl());
            // Unlike GradeListBean, which sets every entry to true, this copies each item's own
            // flag.
            contactBean.setDepartment(bean.isDepartment());
            list.add(contactBean);
        }
        return list;
    }

    /**
     * classId and className are public; classId has no accessor, and className has only a setter.
     */
    public static class DataBean {

        private String orgId;//单位ID
        private String orgName;//单位名称
        private String departmentId;
        private String departmentName;
        public String classId;
        public String className;
        private String headUrl;
        /**
         * num and isDepartment have package access, so code in this package can set them without
         * going through the setters.
         */
        int num;
        /**
         * Starts as true, so an item counts as a department unless setDepartment(false) is called
         * or the field is set directly.
         */
        boolean isDepartment = true;

        @Override
        public String toString() {
            return "DataBean{" +
                    "orgName='" + orgName + '\'' +
                    ", orgId='" + orgId + '\'' +
                    ", departmentName='" + departmentName + '\'' +
                    ", departmentId='" + departmentId + '\'' +
                    ", classId='" + classId + '\'' +
                    ", className='" + className + '\'' +
                    ", headUrl='" + headUrl + '\'' +
                    ", isDepartment=" + isDepartment +
                    ", num=" + num +
                    '}';
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getNum() {
            return num;
        }

        public boolean isDepartment() {
            return isDepartment;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setDepartment(boolean department) {
            isDepartment = department;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }
    }
}
