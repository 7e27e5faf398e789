package jiguang.chat.entity;

/**
 * What an Event reports about a conversation.
 */
public enum EventType {
    createConversation,
    createGroupConversation,
    deleteConversation,
    draft
}
