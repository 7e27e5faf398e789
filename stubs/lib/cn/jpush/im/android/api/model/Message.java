// Stand-in for JMessage's Message: one message in a conversation, with its id, the
// conversation's target (a UserInfo or a GroupInfo), its payload and its sender.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;

public class Message {
    private final int id;
    private final Object targetInfo;
    private final MessageContent content;
    private final UserInfo fromUser;

    Message(int id, Object targetInfo, MessageContent content, UserInfo fromUser) {
        this.id = id;
        this.targetInfo = targetInfo;
        this.content = content;
        this.fromUser = fromUser;
    }

    public int getId() {
        return id;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public MessageContent getContent() {
        return content;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }
}
