/*
 * Holds a result with msg, sign and a list of DataBean records. Values go in and out only through
 * plain getters and setters, with no checks or conversion, so each field stays null, false or 0
 * until set. DataBean fields are all strings except dateFlag, an int, and friAppType, a public
 * string with no accessors.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;
import java.util.List;

public class FriendsRequestResult implements Serializable {

    private String msg;
    private boolean sign;
    /**
     * data is null until setData runs.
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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so instances can be built without an enclosing FriendsRequestResult.
     */
    public static class DataBean {

        private String bzName;
        private String friAppUserContent;
        private String friAppUserFriendId;
        private String friAppUserId;
        private String friAppUserRealName;
        private String friAppUserStatus;
        private String friAppUserUserId;
        private String friAppZPZHeader;
        /**
         * applyTime is held as text and is not parsed here.
         */
        private String applyTime;
        /**
         * dateFlag defaults to 0 when it is never set.
         */
        private int dateFlag;
        private String friAppZPZRemark1;
        /**
         * friAppType has no getter or setter and is read and written directly.
         */
        public String friAppType;

        public String getBzName() {
            return bzName;
        }

        public void setBzName(String bzName) {
            this.bzName = bzName;
        }

        public String getFriAppUserContent() {
            return friAppUserContent;
        }

        public void setFriAppUserContent(String friAppUserContent) {
            this.friAppUserContent = friAppUserContent;
        }

        public String getFriAppUserFriendId() {
            return friAppUserFriendId;
        }

        public void setFriAppUserFriendId(String friAppUserFriendId) {
            this.friAppUserFriendId = friAppUserFriendId;
        }

        public String getFriAppUserId() {
            return friAppUserId;
        }

        public void setFriAppUserId(String friAppUserId) {
            this.friAppUserId = friAppUserId;
        }

        public String getFriAppUserRealName() {
            return friAppUserRealName;
        }

        public void setFriAppUserRealName(String friAppUserRealName) {
            this.friAppUserRealName = friAppUserRealName;
        }

        public String getFriAppUserStatus() {
            return friAppUserStatus;
        }

        public void setFriAppUserStatus(String friAppUserStatus) {
            this.friAppUserStatus = friAppUserStatus;
        }

        public String getFriAppUserUserId() {
            return friAppUserUserId;
        }

        public void setFriAppUserUserId(String friAppUserUserId) {
            this.friAppUserUserId = friAppUserUserId;
        }

        public String getFriAppZPZHeader() {
            return friAppZPZHeader;
        }

        public void setFriAppZPZHeader(String friAppZPZHeader) {
            this.friAppZPZHeader = friAppZPZHeader;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public int getDateFlag() {
            return dateFlag;
        }

        public void setDateFlag(int dateFlag) {
            this.dateFlag = dateFlag;
        }

        public String getFriAppZPZRemark1() {
            return friAppZPZRemark1;
        }

        public void setFriAppZPZRemark1(String friAppZPZRemark1) {
            this.friAppZPZRemark1 = friAppZPZRemark1;
        }
    }
}
