// Stand-in for JMessage's MessageContent: the payload of a message (text or file).
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
