/*
 * Holds a group id and text set at construction, plus a GroupNoticeBean notice that is assigned
 * afterwards.
 */
package jiguang.chat.entity;

public class DynamicNotice {
    public String groupId;
    public String content;

    public GroupNoticeBean.DataBean noticeInthreeDays;

    public DynamicNotice(String groupId, String content) {
        this.groupId = groupId;
        this.content = content;
    }
}
