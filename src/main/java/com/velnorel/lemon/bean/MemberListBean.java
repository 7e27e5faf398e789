/*
 * Wraps a batch user-lookup reply (sign, msg and a list of users) and converts that list into
 * contact-list entries. genCommonContactDataBean reads the data list and builds one
 * CommonContactDataBean.DataBean per user, so the reply must be populated before it is called.
 */
package com.velnorel.lemon.bean;

import com.velnorel.lemon.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;

/**
 * 批量检索用户信息结果
 */
public class MemberListBean implements Serializable {

    private String msg;
    private boolean sign;
    private List<UserListBean> data;

    public String getMsg() {
        return msg;
    }

    public boolean isSign() {
        return sign;
    }

    public List<UserListBean> getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setData(List<UserListBean> data) {
        this.data = data;
    }

    public static class UserListBean {

        private String userId;
        private String userName;
        private String header;
        private String roleList;
        /**
         * Public field with no accessor; genCommonContactDataBean copies it straight onto each
         * contact entry's type.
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
     * 转化为通讯录中的classType
     */
    public List<CommonContactDataBean.DataBean> genCommonContactDataBean(boolean isDepartment) {
        // A fresh list is returned every time, so callers get an empty list rather than null when
        // data is null or empty.
        List<CommonContactDataBean.DataBean> dataBeans = new ArrayList<>();
        if (data != null && data.size() > 0) {
            // Any exception ends the loop and is only printed; entries added before the failing
            // user stay in the returned list, e.g. a null third element yields a two-entry list.
            try {
                for (UserListBean bean : data) {
                    CommonContactDataBean.DataBean dataBean = new CommonContactDataBean.DataBean();
                    dataBean.setId(bean.getUserId());
                    // A user whose name StringUtils.isEmpty reports as empty is listed under the
                    // fixed placeholder text instead.
                    dataBean.setName(StringUtils.isEmpty(bean.getUserName()) ? "空值" : bean.getUserName());
                    dataBean.setHeadIcon(bean.getHeader());
                    dataBean.setRole(bean.getRoleList());
                    // Every entry gets the same isDepartment flag and a count of 0, whatever the
                    // source user.
                    dataBean.setDepartment(isDepartment);
                    dataBean.setCount(0);
                    dataBean.type = bean.type;
                    dataBeans.add(dataBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataBeans;
    }
}
