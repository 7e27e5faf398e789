/*
 * Carries the extras of a system push message: client message id and name, creation time, message
 * type, group id, message text, base URL and class group id. It implements Serializable, and its
 * setters return this so several can be chained in one expression.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;

/**
 * 系统消息ExtrasMessage
 */

public class PushExtraBean implements Serializable {

    private String clientMsgId;
    private String clientName;
    private String createTime;
    /**
     * msgType is an int and reads 0 until it is set.
     */
    private int msgType;

    /**
     * jGroupId, message and classGroupId have getters but no setters in this class.
     */
    private long jGroupId;
    private String message;
    private String baseUrl;
    private String classGroupId;

    public long getjGroupId() {
        return jGroupId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getClientMsgId() {
        return clientMsgId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClassGroupId() {
        return classGroupId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public PushExtraBean setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public PushExtraBean setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
        return this;
    }

    public PushExtraBean setClientName(String clientName) {
        this.clientName = clientName;
        return this;
    }

    public PushExtraBean setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public PushExtraBean setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }


    /**
     * Omits jGroupId and message, so two beans that differ only in those fields print the same
     * text.
     */
    @Override
    public String toString() {
        return "PushExtraBean{" +
                "msgType=" + msgType +
                ", createTime='" + createTime + '\'' +
                ", clientMsgId='" + clientMsgId + '\'' +
                ", clientName='" + clientName + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", classGroupId='" + classGroupId + '\'' +
                '}';
    }
}
