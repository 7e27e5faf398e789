// Stand-in for JMessage's ConversationType: what a conversation's target is.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
