package jiguang.chat.utils;

import com.velnorel.lemon.bean.UserInfoBean;

/**
 * User ids carry the user's role ("teac…" for a teacher, "stu…" for a student, "guard…" for a
 * guardian), and chat user names are areaCode + "_" + userId. These helpers read the role and the
 * server user id back from them and pick the default avatar for the role.
 */
public class AvatarUrlUtils {

    // 下标即头像序号，0为未知身份
    private static final String[] ROLES = {"", "Teacher", "Student", "Guardian"};
    private static final String[] ROLE_MARKS = {null, "teac", "stu", "guard"};

    /**
     * The server user id in a chat user name: "440300_teac_12" gives "teac_12".
     */
    public static String convertUserId(String imUserId) {
        if (imUserId == null) {
            return null;
        }
        int index = imUserId.indexOf('_');
        return index < 0 ? imUserId : imUserId.substring(index + 1);
    }

    public static String getUserId(String imUserId) {
        return convertUserId(imUserId);
    }

    /**
     * The role's index in ROLES, 0 when the id shows no role.
     */
    public static int getAvatarIndex(String userId) {
        if (userId != null) {
            for (int i = 1; i < ROLE_MARKS.length; i++) {
                if (userId.contains(ROLE_MARKS[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * "Teacher", "Student", "Guardian", or "" when the id shows no role.
     */
    public static String getRoleFromUserId(String userId) {
        return ROLES[getAvatarIndex(userId)];
    }

    public static String getRoleByUserId(String userId) {
        return getRoleFromUserId(userId);
    }

    public static String parseRoleFromUserId(String userId) {
        return getRoleFromUserId(userId);
    }

    public static String getUserType(String userId) {
        return getRoleFromUserId(userId);
    }

    public static String getAvatarKey(String userId) {
        return getRoleFromUserId(userId);
    }

    public static String toAvatarKey(String userId) {
        return getRoleFromUserId(userId);
    }

    /**
     * The default avatar drawable of a role.
     */
    public static int getRoleAvatar(String role) {
        return UserInfoBean.getSelectedRoleImg(role);
    }

    public static int getDefaultAvatar(String role) {
        return getRoleAvatar(role);
    }

    public static int getDefaultAvatarRes(String role) {
        return getRoleAvatar(role);
    }

    public static int getAvatarSize(String role) {
        return getRoleAvatar(role);
    }

    /**
     * The default avatar drawable for an index from getAvatarIndex.
     */
    public static int getDefaultAvatarRes(int index) {
        return getRoleAvatar(ROLES[index]);
    }

    public static int getAvatarSize(int index) {
        return getDefaultAvatarRes(index);
    }

    public static int getPlaceholder(int index) {
        return getDefaultAvatarRes(index);
    }
}
