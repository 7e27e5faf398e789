/*
 * Pairs a Conversation with the topOrCancelTop flag: the constructor copies both, and id stays
 * null until assigned.
 */
package jiguang.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

import com.google.gson.annotations.SerializedName;

public class TopConversationMsg{
    @SerializedName("id")
    public String id;
    @SerializedName("conversation")
    public Conversation conversation;
    @SerializedName("isTopMsg")
    public boolean isTopMsg;

    public TopConversationMsg(Conversation conversation, boolean topOrCancelTop) {
        this.conversation = conversation;
        isTopMsg = topOrCancelTop;
    }
}
