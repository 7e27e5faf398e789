/*
 * Holds a response with a message, a sign flag and a user list, and turns that list into
 * CommonContactDataBean.DataBean entries. Data comes in through the setters.
 * genCommonContactDataBean then reads userList and builds one entry per user, taking the
 * department flag and subName from its arguments.
 */
package com.velnorel.lemon.bean;

import com.velnorel.lemon.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;

public class CourseGradeContactBean implements Serializable {

    private String msg;
    private boolean sign;

    /**
     * userList may be null; genCommonContactDataBean treats null and empty alike and returns an
     * empty list.
     */
    private List<UserListBean> userList;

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
        /**
         * type has no getter or setter, so genCommonContactDataBean copies the field straight into
         * the entry's public type.
         */
        public String type;

        public String getHeader() {
            return header;
        }

        public String getRoleList() {
            return roleList;
        }
        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setRoleList(String roleList) {
            this.roleList = roleList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }



    /**
     * Builds a new list on each call with one entry per user, in list order. Every entry gets
     * count 0 and shares the same isDepartment and subName.
     */
    public List<CommonContactDataBean.DataBean> genCommonContactDataBean(
            boolean isDepartment, String subName) {
        List<CommonContactDataBean.DataBean> dataBeen = new ArrayList<>();
        if(userList != null && userList.size() > 0){
            try {
                for (UserListBean userListBean : userList) {
                    CommonContactDataBean.DataBean dataBean = new CommonContactDataBean.DataBean();
                    dataBean.setId(userListBean.getUserId());
                    // When StringUtils.isEmpty reports the name as empty, the fixed placeholder
                    // literal is stored instead of that name.
                    dataBean.setName(StringUtils.isEmpty(userListBean.getUserName()) ? "空值" : userListBean.getUserName());
                    dataBean.setHeadIcon(userListBean.getHeader());
                    dataBean.setRole(userListBean.getRoleList());
                    dataBean.setDepartment(isDepartment);
                    dataBean.setSubName(subName);
                    dataBean.setCount(0);
                    dataBean.type = userListBean.type;
                    dataBeen.add(dataBean);
                }
            } catch (Exception e) {
                // If any step throws, the loop stops and the trace is printed, but the entries
                // added before the failure are still returned; a failure on the third of five
                // users yields two entries.
                e.printStackTrace();
            }
        }
        return dataBeen;
    }

}
