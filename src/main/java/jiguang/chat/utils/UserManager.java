package jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.application.JGApplication;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.model.UserInfoBean;

/**
 * The logged-in user as the chat module sees it. The app stores the user, the session id and the
 * pinned group ids in the "common_shared" preference file; this reads them from there and keeps the
 * chat module's own values (current student, pinned conversations) in the same file.
 */
public class UserManager {

    private static final String CURRENT_USER = "current_user_info";
    private static final String SESSION_ID = "SESSION_ID";
    private static final String CURRENT_STUDENT = "current_student";
    private static final String TOP_MSG_MAP = "top_msg_map";
    private static final String TOP_GROUP_MAP = "top_group_map";

    private static UserManager instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    // The user parsed from userJson; parsed again only when the stored text changes.
    private String userJson;
    private UserInfoBean userInfo;

    private UserManager(Context context) {
        prefs = context.getSharedPreferences("common_shared", Context.MODE_PRIVATE);
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager(JGApplication.getContext());
        }
        return instance;
    }

    public static UserManager getInstance(Context context) {
        return getInstance();
    }

    /**
     * Never null: with no stored user an empty bean is returned.
     */
    public UserInfoBean getUserInfo() {
        String json = prefs.getString(CURRENT_USER, null);
        if (userInfo == null || !TextUtils.equals(json, userJson)) {
            UserInfoBean bean = json == null ? null : gson.fromJson(json, UserInfoBean.class);
            userInfo = bean == null ? new UserInfoBean() : bean;
            userJson = json;
        }
        return userInfo;
    }

    public UserInfoBean getCurrentUser() {
        return getUserInfo();
    }

    public UserInfoBean getCurrentUserInfo() {
        return getUserInfo();
    }

    public UserInfoBean getUserCache() {
        return getUserInfo();
    }

    /**
     * Drops the parsed user, so the next read parses the stored one again.
     */
    public void refresh() {
        userInfo = null;
    }

    public void refreshUser() {
        refresh();
    }

    public String getSessionId() {
        return prefs.getString(SESSION_ID, "");
    }

    /**
     * The ids of the groups the user pinned, in the order they were pinned.
     */
    public List<String> getPinnedGroupIds(String userId) {
        return PreferenceStore.getInstance().getSettedGroupList(userId);
    }

    /**
     * Never null: with no stored student an empty one is returned.
     */
    public ClassInfoBean.ClassInfoDetails.StudentInfo getStudentInfo() {
        ClassInfoBean.ClassInfoDetails.StudentInfo student = fromJson(prefs.getString(CURRENT_STUDENT, null),
                new TypeToken<ClassInfoBean.ClassInfoDetails.StudentInfo>() {
                });
        return student == null ? new ClassInfoBean.ClassInfoDetails.StudentInfo() : student;
    }

    public ClassInfoBean.ClassInfoDetails.StudentInfo getCurrentStudent() {
        return getStudentInfo();
    }

    public void setStudentInfo(ClassInfoBean.ClassInfoDetails.StudentInfo student) {
        prefs.edit().putString(CURRENT_STUDENT, gson.toJson(student)).commit();
    }

    public void setCurrentStudent(ClassInfoBean.ClassInfoDetails.StudentInfo student) {
        setStudentInfo(student);
    }

    /**
     * Pinned single conversations, keyed as ChatSettingActivity builds the key.
     */
    public Map<String, Boolean> getTopMsgMap() {
        return getMap(TOP_MSG_MAP);
    }

    /**
     * Saves the whole map; id is the entry just changed and is already in it.
     */
    public void saveTopMsgMap(String id, Map<String, Boolean> map) {
        prefs.edit().putString(TOP_MSG_MAP, gson.toJson(map)).commit();
    }

    /**
     * Pinned group conversations, keyed by conversation id.
     */
    public Map<String, Boolean> getTopGroupMap() {
        return getMap(TOP_GROUP_MAP);
    }

    public void saveTopGroupMap(String id, Map<String, Boolean> map) {
        prefs.edit().putString(TOP_GROUP_MAP, gson.toJson(map)).commit();
    }

    private Map<String, Boolean> getMap(String key) {
        Map<String, Boolean> map = fromJson(prefs.getString(key, null), new TypeToken<HashMap<String, Boolean>>() {
        });
        return map == null ? new HashMap<>() : map;
    }

    private <T> T fromJson(String json, TypeToken<T> type) {
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, type.getType());
    }
}
