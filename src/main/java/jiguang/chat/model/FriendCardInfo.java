/*
 * Serializable holder for one contact card's profile, with every field kept as a String, including
 * the pin (msgTop) and mute (msgCall) settings. Each field has a plain getter and setter with no
 * validation or conversion, so null and empty values pass through unchanged. toString prints all
 * twelve fields in a fixed order.
 */
package jiguang.chat.model;

import java.io.Serializable;

public class FriendCardInfo implements Serializable {
    private String realName;
    private String header;
    private String status;
    private String orgName;
    /**
     * remark1 and remark are separate fields, each with its own getter and setter, and both appear
     * in toString.
     */
    private String remark1;
    private String identity;

    private String mobile;
    private String remark;
    private String description;
    private String deptName;

    /**
     * Both flags are plain strings, so this class sets no on or off encoding; whatever is stored
     * is returned as is.
     */
    private String msgTop;  //置顶
    private String msgCall; //静音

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

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, for example realName='null'.
        return "FriendCardInfo{" +
                "realName='" + realName + '\'' +
                ", header='" + header + '\'' +
                ", status='" + status + '\'' +
                ", orgName='" + orgName + '\'' +
                ", remark1='" + remark1 + '\'' +
                ", identity='" + identity + '\'' +
                ", mobile='" + mobile + '\'' +
                ", remark='" + remark + '\'' +
                ", msgTop='" + msgTop + '\'' +
                ", msgCall='" + msgCall + '\'' +
                ", description='" + description + '\'' +
                ", deptName='" + deptName + '\'' +
                '}';
    }
}
