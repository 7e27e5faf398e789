// Stand-in for JMessage's MessageReceiptStatusChangeEvent: the other side has read messages the
// signed-in user sent. Its receivers only refresh, so it carries nothing.
package cn.jpush.im.android.api.event;

public class MessageReceiptStatusChangeEvent {
}
