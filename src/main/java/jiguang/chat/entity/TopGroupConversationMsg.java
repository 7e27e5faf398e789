/*
 * Carries a group Conversation and a topOrCancelTop flag, both set by the constructor but public
 * and reassignable.
 */
package jiguang.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

public class TopGroupConversationMsg {
    public Conversation groupConversation;
    public boolean topOrCancelTop;

    public TopGroupConversationMsg(Conversation groupConversation, boolean topOrCancelTop) {
        this.groupConversation = groupConversation;
        this.topOrCancelTop = topOrCancelTop;
    }
}
