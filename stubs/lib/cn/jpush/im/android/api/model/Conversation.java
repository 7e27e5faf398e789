// Stand-in for JMessage's Conversation: one user's chat with another user or a group, kept by
// ImStore with its messages, unread count and extra (the app marks pinned conversations there).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    final String owner;
    private final ConversationType type;
    private final String targetId;
    private final Object targetInfo;
    private final String id;
    final List<Message> messages = new ArrayList<>();
    int unread;
    boolean offline;
    private String extra = "";

    Conversation(String owner, ConversationType type, String targetId, Object targetInfo, String id) {
        this.owner = owner;
        this.type = type;
        this.targetId = targetId;
        this.targetInfo = targetInfo;
        this.id = id;
    }

    /** The signed-in user's conversation with this user, made if absent; null when signed out. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ImStore.createConversation(ConversationType.single, userName);
    }

    /** The signed-in user's conversation with this group, made if absent; null for an unknown group. */
    public static Conversation createGroupConversation(long groupId) {
        return ImStore.createConversation(ConversationType.group, String.valueOf(groupId));
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    /** A UserInfo for a single conversation, a GroupInfo for a group one. */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTargetAppKey() {
        return ImStore.APP_KEY;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return targetInfo instanceof GroupInfo ? ((GroupInfo) targetInfo).getGroupName()
                : ((UserInfo) targetInfo).getDisplayName();
    }

    public String getExtra() {
        return extra;
    }

    public boolean updateConversationExtra(String extra) {
        this.extra = extra == null ? "" : extra;
        return true;
    }

    /** The message is kept here as created; JMessageClient.sendMessage delivers it. */
    public Message createSendMessage(MessageContent content) {
        synchronized (ImStore.class) {
            return ImStore.addMessage(this, targetInfo, content, false, ImStore.users.get(owner));
        }
    }

    /** The messages, oldest first, in a list the caller may change. */
    public List<Message> getAllMessage() {
        synchronized (ImStore.class) {
            return new ArrayList<>(messages);
        }
    }

    /** The message with this id, or null. */
    public Message getMessage(int id) {
        synchronized (ImStore.class) {
            for (Message message : messages) {
                if (message.getId() == id) {
                    return message;
                }
            }
            return null;
        }
    }

    /** The newest message, or null. */
    public Message getLatestMessage() {
        synchronized (ImStore.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnReadMsgCnt() {
        synchronized (ImStore.class) {
            return unread;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (ImStore.class) {
            unread = 0;
        }
        return true;
    }

    public boolean deleteAllMessage() {
        synchronized (ImStore.class) {
            messages.clear();
            unread = 0;
        }
        return true;
    }
}
