/*
 * Holds the ids used to delete a notice or another data item, plus its type and a list position.
 */
package jiguang.chat.entity;

/**
 * @Package jiguang.chat.entity
 * @Description: 删除 公告 或 数据对象
 */

public class DeleteNoticeBean {
    /**
     * The only constructor always assigns type, so the -1 default is always replaced. positoin is
     * not set by the constructor and stays 0 unless assigned directly.
     */
    public int type=-1;
    public String noticeId;
    public String userId;
    public String groupId;
    public String userType;
    public int positoin;

    public DeleteNoticeBean(int type, String noticeId, String userId, String groupId, String userType) {
        this.type = type;
        this.noticeId = noticeId;
        this.userId = userId;
        this.groupId = groupId;
        this.userType = userType;

    }
}
