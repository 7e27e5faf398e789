/*
 * Serializable row for one conversation entry: sender header, name and id, receiver name and id,
 * content and chat time. Only header, realName and userId have setters; receiveName, content,
 * receiveId and chatTime have getters only, and no code here assigns them.
 */
package jiguang.chat.model;

import java.io.Serializable;

public class UserBrInfo implements Serializable {
    private String header;
    private String realName;
    private String userId;
    private String receiveName;
    private String content;
    private String receiveId;
    private String chatTime;

    public String getChatTime() {
        return chatTime;
    }

    public String getContent() {
        return content;
    }

    public String getHeader() {
        return header;
    }

    public String getRealName() {
        return realName;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getUserId() {
        return userId;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints only header, realName and userId; the receiver fields, content and chatTime are
        // left out.
        return "UserBrInfo{" +
                "header='" + header + '\'' +
                ", realName='" + realName + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
