/*
 * Request fields for a message sent to users; unless changed, push and isCurrClient are 1, type is
 * all and msgType is 1.
 */
package jiguang.chat.entity;

public class SendAffairBean {
    /**
     * 当前操作者用户ID
     */
    public String fromUser;
    /**
     * 接收者IDs
     */
    public String toUsers;
    public int isCurrClient = 1;
    public int push = 1;
    public String type = "all";
    public String msg = "打卡提醒";
    public String title;
    /**
     * 消息类型
     */
    public int msgType = 1;
    public String url1;
}
