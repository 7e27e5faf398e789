// Stand-in for the JMessage IM server together with the SDK's local store, in memory in the
// app's process: users, groups and their members, each user's conversations (most recent first)
// with their messages and unread counts, no-disturb settings, the signed-in user and the event
// receivers. JMessageClient hands every call on to it. Callbacks come on the main looper, as the
// SDK's do; events go by reflection to the receivers' public onEvent(X) (on the posting thread)
// and onEventMainThread(X) (on the main looper). The methods marked "server side" stand in for
// what the IM server does without any app call (the app's backend registering users and creating
// groups, another user sending a message, a push about the session); the backend stand-in and
// tests call them.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImStore {
    /** The one app this store serves; app keys that callers pass are not checked. */
    public static final String APP_KEY = "local";
    static final int FAILED = 1;

    static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<Long, GroupInfo> groups = new LinkedHashMap<>();
    private static final List<Conversation> conversations = new ArrayList<>();
    private static final Set<String> noDisturb = new HashSet<>();
    private static final List<Object> receivers = new ArrayList<>();
    static String current;
    private static boolean debug;
    private static int nextId = 1;
    private static long nextGroupId = 10001;

    private ImStore() {
    }

    // ---- server side ----

    /** Registers a user (or updates the nickname and avatar of a known one). */
    public static synchronized UserInfo addUser(String userName, String nickname, File avatar) {
        UserInfo user = user(userName);
        user.setNickname(nickname);
        user.avatar = avatar;
        return user;
    }

    /** Creates a group; the owner is a member. Returns the new group's id. */
    public static synchronized long createGroup(String owner, String name, List<String> members, List<String> keepers) {
        List<String> all = new ArrayList<>();
        all.add(owner);
        for (String member : members) {
            if (!all.contains(member)) {
                all.add(member);
            }
        }
        for (String member : all) {
            user(member);
        }
        long id = nextGroupId++;
        groups.put(id, new GroupInfo(id, name, owner, all, new ArrayList<>(keepers)));
        return id;
    }

    /** Adds users to a group (those already in it are skipped). */
    public static synchronized void addGroupMembers(long groupId, List<String> userNames) {
        GroupInfo group = groups.get(groupId);
        for (String userName : userNames) {
            user(userName);
            if (group != null && !group.members.contains(userName)) {
                group.members.add(userName);
            }
        }
    }

    /** Takes a user out of a group. */
    public static synchronized void removeGroupMember(long groupId, String userName) {
        GroupInfo group = groups.get(groupId);
        if (group != null) {
            group.members.remove(userName);
        }
    }

    public static synchronized void renameGroup(long groupId, String name) {
        GroupInfo group = groups.get(groupId);
        if (group != null) {
            group.groupName = name;
        }
    }

    /** Dissolves a group: it is no longer listed or found. */
    public static synchronized void deleteGroup(long groupId) {
        groups.remove(groupId);
    }

    /**
     * User from sends a message to user to: it lands in both users' conversations (made if
     * absent) and is delivered as send(Message) delivers.
     */
    public static void pushMessage(String from, String to, MessageContent content) {
        Message sent;
        synchronized (ImStore.class) {
            UserInfo receiver = user(to);
            sent = addMessage(conversation(from, ConversationType.single, to, receiver), receiver, content, false, user(from));
        }
        send(sent);
    }

    /** Delivers an event (e.g. a LoginStateChangeEvent the server pushes) to the receivers. */
    public static void post(Object event) {
        List<Object> targets;
        synchronized (ImStore.class) {
            targets = new ArrayList<>(receivers);
            if (debug) {
                Log.d("ImStore", "event " + event.getClass().getSimpleName() + " to " + targets.size() + " receivers");
            }
        }
        for (Object receiver : targets) {
            for (Method method : receiver.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                if (method.getName().equals("onEvent")) {
                    invoke(method, receiver, event);
                } else if (method.getName().equals("onEventMainThread")) {
                    onMain(() -> invoke(method, receiver, event));
                }
            }
        }
    }

    /** Forgets everything: users, groups, conversations, settings, session and receivers. */
    public static synchronized void reset() {
        users.clear();
        groups.clear();
        conversations.clear();
        noDisturb.clear();
        receivers.clear();
        current = null;
    }

    // ---- what JMessageClient hands on ----

    /** A fresh process: no receivers yet. The signed-in user is kept, as the SDK keeps it. */
    public static synchronized void init() {
        receivers.clear();
    }

    public static synchronized void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Signs the user in, registering them if new; the password is not checked. */
    public static void login(String userName, BasicCallback callback) {
        List<Conversation> offline = new ArrayList<>();
        synchronized (ImStore.class) {
            if (userName == null || userName.isEmpty()) {
                result(callback, FAILED, "user name is empty");
                return;
            }
            user(userName);
            current = userName;
            for (Conversation conv : conversations) {
                if (conv.owner.equals(userName) && conv.offline) {
                    conv.offline = false;
                    offline.add(conv);
                }
            }
        }
        onMain(() -> {
            callback.gotResult(0, "Success");
            for (Conversation conv : offline) {
                post(new OfflineMessageEvent(conv));
            }
        });
    }

    public static synchronized void logout() {
        current = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return current == null ? null : users.get(current);
    }

    /** Field.all: every field a caller can set on a UserInfo, i.e. the nickname. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        UserInfo me = getMyInfo();
        if (me != null) {
            me.setNickname(info.getNickname());
        }
        result(callback, me == null ? FAILED : 0, me == null ? "not signed in" : "Success");
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        UserInfo user;
        synchronized (ImStore.class) {
            user = users.get(userName);
        }
        onMain(() -> callback.gotResult(user == null ? FAILED : 0,
                user == null ? "user not exist" : "Success", user));
    }

    public static void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
        GroupInfo group;
        synchronized (ImStore.class) {
            group = groups.get(groupId);
        }
        Runnable call = () -> callback.gotResult(group == null ? FAILED : 0,
                group == null ? "group not exist" : "Success", group);
        if (callback.runOnMainThread) {
            onMain(call);
        } else {
            call.run();
        }
    }

    public static void getGroupMembers(long groupId, RequestCallback<List<GroupMemberInfo>> callback) {
        GroupInfo group;
        synchronized (ImStore.class) {
            group = groups.get(groupId);
        }
        List<GroupMemberInfo> members = group == null ? null : group.memberInfos(group.members);
        onMain(() -> callback.gotResult(group == null ? FAILED : 0,
                group == null ? "group not exist" : "Success", members));
    }

    /** The ids of the groups the signed-in user is a member of. */
    public static void getGroupIDList(GetGroupIDListCallback callback) {
        List<Long> ids = new ArrayList<>();
        String me;
        synchronized (ImStore.class) {
            me = current;
            for (GroupInfo group : groups.values()) {
                if (group.members.contains(me)) {
                    ids.add(group.getGroupID());
                }
            }
        }
        onMain(() -> callback.gotResult(me == null ? FAILED : 0,
                me == null ? "not signed in" : "Success", me == null ? null : ids));
    }

    /** The signed-in user's conversations, most recent first, in a list the caller may change. */
    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> mine = new ArrayList<>();
        for (Conversation conv : conversations) {
            if (conv.owner.equals(current)) {
                mine.add(conv);
            }
        }
        return mine;
    }

    public static synchronized Conversation getConversation(ConversationType type, String targetId) {
        return find(current, type, targetId);
    }

    public static synchronized boolean deleteConversation(ConversationType type, String targetId) {
        return conversations.remove(getConversation(type, targetId));
    }

    public static synchronized int getAllUnReadMsgCount() {
        int count = 0;
        for (Conversation conv : getConversationList()) {
            count += conv.unread;
        }
        return count;
    }

    /**
     * Delivers a message its sender's conversation holds: it lands, unread, in each receiver's
     * conversation with the sender (single) or with the group (every other member), made if
     * absent. A receiver who is signed in gets a MessageEvent; for the others an
     * OfflineMessageEvent for that conversation follows their next sign-in.
     */
    public static void send(Message message) {
        List<Message> received = new ArrayList<>();
        synchronized (ImStore.class) {
            UserInfo sender = message.getFromUser();
            if (message.getTargetInfo() instanceof GroupInfo) {
                GroupInfo group = (GroupInfo) message.getTargetInfo();
                for (String member : group.members) {
                    if (!member.equals(sender.getUserName())) {
                        deliver(member, ConversationType.group, String.valueOf(group.getGroupID()), group, message, received);
                    }
                }
            } else {
                String to = ((UserInfo) message.getTargetInfo()).getUserName();
                deliver(to, ConversationType.single, sender.getUserName(), sender, message, received);
            }
        }
        for (Message m : received) {
            post(new MessageEvent(m));
        }
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    // ---- shared by the model classes ----

    static synchronized Conversation createConversation(ConversationType type, String targetId) {
        if (current == null) {
            return null;
        }
        Object target = type == ConversationType.group ? groups.get(Long.valueOf(targetId)) : user(targetId);
        return target == null ? null : conversation(current, type, targetId, target);
    }

    /** Adds a message to a conversation and moves the conversation to the front. */
    static synchronized Message addMessage(Conversation conv, Object target, MessageContent content, boolean unread, UserInfo from) {
        Message message = new Message(nextId++, target, content, from);
        conv.messages.add(message);
        if (unread) {
            conv.unread++;
        }
        conversations.remove(conv);
        conversations.add(0, conv);
        return message;
    }

    static synchronized int getNoDisturb(String target) {
        return noDisturb.contains(current + "/" + target) ? 1 : 0;
    }

    static void setNoDisturb(String target, int value, BasicCallback callback) {
        String me;
        synchronized (ImStore.class) {
            me = current;
            if (me != null && value == 1) {
                noDisturb.add(me + "/" + target);
            } else if (me != null) {
                noDisturb.remove(me + "/" + target);
            }
        }
        result(callback, me == null ? FAILED : 0, me == null ? "not signed in" : "Success");
    }

    static void result(BasicCallback callback, int code, String message) {
        if (callback != null) {
            onMain(() -> callback.gotResult(code, message));
        }
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static UserInfo user(String userName) {
        UserInfo user = users.get(userName);
        if (user == null) {
            user = new UserInfo(userName, null, null);
            users.put(userName, user);
        }
        return user;
    }

    private static void deliver(String owner, ConversationType type, String targetId, Object target,
                                Message message, List<Message> received) {
        Conversation conv = conversation(owner, type, targetId, target);
        Message copy = addMessage(conv, target, message.getContent(), true, message.getFromUser());
        if (owner.equals(current)) {
            received.add(copy);
        } else {
            conv.offline = true;
        }
    }

    private static Conversation find(String owner, ConversationType type, String targetId) {
        for (Conversation conv : conversations) {
            if (conv.owner.equals(owner) && conv.getType() == type && conv.getTargetId().equals(targetId)) {
                return conv;
            }
        }
        return null;
    }

    private static Conversation conversation(String owner, ConversationType type, String targetId, Object target) {
        Conversation conv = find(owner, type, targetId);
        if (conv == null) {
            conv = new Conversation(owner, type, targetId, target, "conv" + nextId++);
            conversations.add(0, conv);
        }
        return conv;
    }

    private static void invoke(Method method, Object receiver, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
