// Stand-in for JMessage's GroupInfo: one IM group as kept by ImStore (id, name, owner, members,
// keepers who manage it with the owner, and members silenced until a time); the no-disturb flag
// is the signed-in user's setting for this group.
package cn.jpush.im.android.api.model;

import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Refusals from silence report ImStore.FAILED, which is 1, and avatars, app keys and positions
 * below come from local values; JMessage uses its own server error codes and returns the user's
 * registered app key.
 */
public class GroupInfo {
    private final long groupID;
    String groupName;
    private final String groupOwner;
    final List<String> members;
    private final List<String> keepers;
    private final Map<String, Long> silencedUntil = new HashMap<>();

    GroupInfo(long groupID, String groupName, String groupOwner, List<String> members, List<String> keepers) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.members = members;
        this.keepers = keepers;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public List<UserInfo> getGroupMembers() {
        List<UserInfo> users = new ArrayList<>();
        synchronized (ImStore.class) {
            for (String name : members) {
                users.add(ImStore.users.get(name));
            }
        }
        return users;
    }

    /** The app key is not checked: ImStore serves one app. */
    public GroupMemberInfo getGroupMember(String userName, String appKey) {
        synchronized (ImStore.class) {
            return members.contains(userName) ? new GroupMemberInfo(this, ImStore.users.get(userName)) : null;
        }
    }

    public List<GroupMemberInfo> getGroupKeeperMemberInfos() {
        return memberInfos(keepers);
    }

    List<GroupMemberInfo> memberInfos(List<String> names) {
        List<GroupMemberInfo> infos = new ArrayList<>();
        synchronized (ImStore.class) {
            for (String name : names) {
                infos.add(new GroupMemberInfo(this, ImStore.users.get(name)));
            }
        }
        return infos;
    }

    public int getNoDisturb() {
        return ImStore.getNoDisturb("group:" + groupID);
    }

    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        ImStore.setNoDisturb("group:" + groupID, noDisturb, callback);
    }

    /** Only the owner or a keeper may silence members. */
    public void addGroupSilenceWithTime(List<UserInfo> users, long millis, BasicCallback callback) {
        silence(users, System.currentTimeMillis() + millis, callback);
    }

    public void delGroupSilence(List<UserInfo> users, BasicCallback callback) {
        silence(users, null, callback);
    }

    private void silence(List<UserInfo> users, Long until, BasicCallback callback) {
        int code = 0;
        synchronized (ImStore.class) {
            String me = ImStore.current;
            if (me == null || !me.equals(groupOwner) && !keepers.contains(me)) {
                code = ImStore.FAILED;
            } else {
                for (UserInfo user : users) {
                    if (until == null) {
                        silencedUntil.remove(user.getUserName());
                    } else {
                        silencedUntil.put(user.getUserName(), until);
                    }
                }
            }
        }
        ImStore.result(callback, code, code == 0 ? "Success" : "no permission");
    }

    boolean isSilenced(String userName) {
        synchronized (ImStore.class) {
            Long until = silencedUntil.get(userName);
            return until != null && until > System.currentTimeMillis();
        }
    }
}
