// Stand-in for JMessage's JMessageClient: the IM SDK's entry point. Every call is handed on to
// the in-memory IM service ImStore (callbacks come on the main looper). Sign-in is a plain
// stand-in: login signs the user in without a password check.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public class JMessageClient {
    /** The store keeps every message, so the roaming flag changes nothing. */
    public static void init(Context context, boolean msgRoaming) {
        ImStore.init();
    }

    public static void setDebugMode(boolean debugMode) {
        ImStore.setDebugMode(debugMode);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        ImStore.login(userName, callback);
    }

    public static void logout() {
        ImStore.logout();
    }

    public static UserInfo getMyInfo() {
        return ImStore.getMyInfo();
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        ImStore.updateMyInfo(field, info, callback);
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        ImStore.getUserInfo(userName, callback);
    }

    public static void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
        ImStore.getGroupInfo(groupId, callback);
    }

    public static void getGroupMembers(long groupId, RequestCallback<List<GroupMemberInfo>> callback) {
        ImStore.getGroupMembers(groupId, callback);
    }

    public static void getGroupIDList(GetGroupIDListCallback callback) {
        ImStore.getGroupIDList(callback);
    }

    public static List<Conversation> getConversationList() {
        return ImStore.getConversationList();
    }

    /** The app key is not checked: the store serves one app. */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return ImStore.getConversation(ConversationType.single, userName);
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImStore.getConversation(ConversationType.group, String.valueOf(groupId));
    }

    public static boolean deleteSingleConversation(String userName) {
        return ImStore.deleteConversation(ConversationType.single, userName);
    }

    /** Delivers a message made by Conversation.createSendMessage to its receivers. */
    public static void sendMessage(Message message) {
        ImStore.send(message);
    }

    public static int getAllUnReadMsgCount() {
        return ImStore.getAllUnReadMsgCount();
    }

    public static void registerEventReceiver(Object receiver) {
        ImStore.registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImStore.unRegisterEventReceiver(receiver);
    }
}
