/*
 * Describes one level of a department tree: a list of lower departments, a list of users, and
 * isDept and sign flags. genCommonContactDataBean merges both lists into one list of
 * CommonContactDataBean.DataBean, departments first and users after. LowDepartmentListBean keeps a
 * selectedNum counter that countSelectedNum moves one step at a time.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;

public class DepartmentInfoBean {



    /**
     * lowDepartmentList : []
     * userList : []
     * isDept : false
     * sign : true
     */

    private boolean isDept;
    private boolean sign;
    /**
     * Either list may be null; the conversion skips a null or empty list instead of failing.
     */
    private List<LowDepartmentListBean> lowDepartmentList;
    private List<UserListBean> userList;

    public boolean isIsDept() {
        return isDept;
    }

    public void setIsDept(boolean isDept) {
        this.isDept = isDept;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public List<LowDepartmentListBean> getLowDepartmentList() {
        return lowDepartmentList;
    }

    public void setLowDepartmentList(List<LowDepartmentListBean> lowDepartmentList) {
        this.lowDepartmentList = lowDepartmentList;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public static class UserListBean {

        private String userId;
        private String userName;
        private String header;
        private String roleList;
        private String subName;
        private String stuName;
        /**
         * type is a public field with no accessors and is copied unchanged into each user entry.
         */
        public String type;

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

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

    public static class LowDepartmentListBean implements Serializable {

        private String departmentId;
        private String departmentName;
        private String header;
        private int memberNum;
        /**
         * selected is not read in this class; selectedNum is the counter that countSelectedNum
         * moves.
         */
        public boolean selected;
        public int selectedNum;
        public String type;


        /**
         * Increments on add. On removal it decrements only when the count is at least 1, so a
         * removal never takes it below 0: from 1 a removal gives 0, and a second removal keeps 0.
         */
        public void countSelectedNum(boolean isAdded) {
            if (isAdded) {
                ++selectedNum;
            } else {
                if (selectedNum < 1) {
                    return;
                }
                --selectedNum;
            }
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public int getMemberNum() {return memberNum;}

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

    }

    /**
     * Returns a new list on each call. With 2 lower departments and 3 users it holds 5 entries:
     * indexes 0 and 1 are the departments and 2 to 4 the users, each group in its source order.
     */
    public List<CommonContactDataBean.DataBean> genCommonContactDataBean() {
        List<CommonContactDataBean.DataBean> mReqData = new ArrayList<>();

        if(lowDepartmentList != null && lowDepartmentList.size() > 0){

            for (DepartmentInfoBean.LowDepartmentListBean departmentListBean : lowDepartmentList) {
                CommonContactDataBean.DataBean dataBean = new CommonContactDataBean.DataBean();
                dataBean.setId(departmentListBean.getDepartmentId());
                // Reads departmentName directly. Names here are copied without the placeholder
                // fallback the other converters use, so a null name stays null.
                dataBean.setName(departmentListBean.departmentName);
                // Departments are flagged as departments and carry memberNum as their count; the
                // user entries below get count 0 and department false.
                dataBean.setCount(departmentListBean.getMemberNum());
                dataBean.setHeadIcon(departmentListBean.getHeader());
                dataBean.setDepartment(true);
                dataBean.type = departmentListBean.type;
                mReqData.add(dataBean);
            }

        }

        if(userList != null && userList.size() > 0){
            for (DepartmentInfoBean.UserListBean userListBean : userList) {
                CommonContactDataBean.DataBean dataBean = new CommonContactDataBean.DataBean();
                dataBean.setId(userListBean.getUserId());
                dataBean.setName(userListBean.getUserName());
                dataBean.setCount(0);
                dataBean.setHeadIcon(userListBean.getHeader());
                dataBean.setDepartment(false);
                dataBean.setRole(userListBean.getRoleList());
                // Only user entries get stuName, subName and role; department entries leave them
                // unset.
                dataBean.setStuName(userListBean.getStuName());
                dataBean.setSubName(userListBean.getSubName());
                dataBean.type = userListBean.type;
                mReqData.add(dataBean);
            }
        }
        return mReqData;
    }
}
