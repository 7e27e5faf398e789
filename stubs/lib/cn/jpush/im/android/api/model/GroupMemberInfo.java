// Stand-in for JMessage's GroupMemberInfo: one member of a group and whether the group has
// silenced them.
package cn.jpush.im.android.api.model;

public class GroupMemberInfo {
    private final GroupInfo group;
    private final UserInfo userInfo;

    GroupMemberInfo(GroupInfo group, UserInfo userInfo) {
        this.group = group;
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isKeepSilence() {
        return group.isSilenced(userInfo.getUserName());
    }
}
