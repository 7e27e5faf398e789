/*
 * Profile card for one user: id, real name, header, mobile, identity, status, description, the org
 * and dept each as a name and id pair, and the strings msgTop, msgCall, remark and remark1. Every
 * field is a String with a plain getter and setter, nothing is parsed or checked, and the class is
 * Serializable.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;

public class UserCardInfo implements Serializable {

    private String userId;
    private String realName;
    private String header;
    /**
     * msgTop and msgCall are stored as strings rather than booleans or numbers; this class places
     * no rule on their content.
     */
    private String msgTop;
    private String status;
    private String msgCall;
    /**
     * orgName and orgId, like deptName and deptId, are set separately, so nothing here keeps a
     * name in step with its id.
     */
    private String orgName;
    private String orgId;
    /**
     * remark and remark1 are independent fields; setting one leaves the other as it was.
     */
    private String remark;
    private String identity;
    /**
     * mobile is kept as text, so leading zeros or a plus sign are preserved.
     */
    private String mobile;
    private String remark1;
    private String description;
    private String deptName;
    private String deptId;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDescription() {
        return description;
    }

    public String getHeader() {
        return header;
    }

    public String getIdentity() {
        return identity;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsgCall() {
        return msgCall;
    }

    public String getMsgTop() {
        return msgTop;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsgCall(String msgCall) {
        this.msgCall = msgCall;
    }

    public void setMsgTop(String msgTop) {
        this.msgTop = msgTop;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints all fifteen fields, starting with realName and ending with userId, in an order that
     * differs from the field declarations; a null field appears as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "UserCardInfo{" +
                "realName='" + realName + '\'' +
                ", header='" + header + '\'' +
                ", status='" + status + '\'' +
                ", orgName='" + orgName + '\'' +
                ", orgId='" + orgId + '\'' +
                ", remark1='" + remark1 + '\'' +
                ", identity='" + identity + '\'' +
                ", mobile='" + mobile + '\'' +
                ", remark='" + remark + '\'' +
                ", msgTop='" + msgTop + '\'' +
                ", msgCall='" + msgCall + '\'' +
                ", description='" + description + '\'' +
                ", deptName='" + deptName + '\'' +
                ", deptId='" + deptId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
