/*
 * Wraps the app's "common_shared" SharedPreferences file in a process-wide singleton that reads
 * through prefs and writes through one shared editor. Every setter commits at once, so each write
 * is synchronous and seen by the next read. Objects and lists are stored as JSON strings through
 * Gson or GsonUtils. The list getters return an empty list when the key is absent, and the user
 * and domain getters return a fresh bean when parsing yields null. clearPreferences removes every
 * key in the same file, the current user info included.
 */
package com.velnorel.lemon.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.velnorel.lemon.appconstant.MyApplication;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.galtalin.baselib.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;
import jiguang.chat.entity.PersonInfoBean;

public class PreferenceStore {

    private static PreferenceStore instance;
    private SharedPreferences prefs;
    /**
     * One editor is reused by every setter; each put is followed by commit, so no edit is left
     * unsaved.
     */
    private SharedPreferences.Editor editor;
    private String tag = getClass().getSimpleName();

    private PreferenceStore() {
        // Built from the application instance, so getInstance needs no Context.
        prefs = MyApplication.getInstance().getSharedPreferences("common_shared", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * 清空登陆者信息
     *
     * @param context
     */
    public static void clearPreferences(Context context) {
        // Uses its own editor, not the singleton's, on the same file name.
        SharedPreferences.Editor editor = context.getSharedPreferences("common_shared", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public List<CommonContactDataBean.DataBean> getContactList(String key) {

        List<CommonContactDataBean.DataBean> list = new ArrayList<>();
        String json = prefs.getString(key, null);

        // A missing key keeps the empty list; otherwise the JSON is parsed as a list of contact
        // beans.
        if (json != null) {
            list = new Gson().fromJson(json, new TypeToken<List<CommonContactDataBean.DataBean>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 获取List
     *
     * @param key
     * @return
     */
    public <T> List<T> getList(String key, Class<T> clz) {
        List<T> datalist = new ArrayList<>();
        String strJson = prefs.getString(key, null);
        if (null == strJson) {
            return datalist;
        }
        try {
            Gson gson = new Gson();
            // Elements are parsed one at a time. If parsing fails partway, the error is printed
            // and the elements read before it are still returned.
            JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
            for (final JsonElement elem : array) {
                datalist.add(gson.fromJson(elem, clz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datalist;
    }

    /**
     * 保存List
     *
     * @param key
     * @param datalist
     */
    public <T> void putList(String key, List<T> datalist) {
        // A null or empty list writes nothing, so any list saved earlier under the key remains.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }

        String strJson = GsonUtils.toJson(datalist);
        editor.putString(key, strJson);
        editor.commit();
    }

    public void setContactList(String key, List<CommonContactDataBean.DataBean> list) {

        Gson gson = new Gson();
        // Unlike putList, this writes every list, empty ones included, replacing the previous
        // value.
        String json = gson.toJson(list);

        editor.putString(key, json);
        editor.commit();
    }

    /**
     * 设置单聊未读总数
     *
     * @param count
     */
    public void setSingleChatUnreadCount(int count) {

        editor.putInt("single_chat_unread_count", count);
        editor.commit();
    }

    /**
     * 获取单聊（群会话未读总数）
     */
    public int getSingleChatUnreadCount() {

        return prefs.getInt("single_chat_unread_count", 0);
    }

    public void setCurrentUserInfo(UserInfoBean bean) {

        String json = GsonUtils.toJson(bean);
        editor.putString("current_user_info", json);
        editor.commit();
    }

    //获取登录的用户的个人信息
    public UserInfoBean getCurrentUserInfo() {

        String json = prefs.getString("current_user_info", null);
        UserInfoBean bean = GsonUtils.fromJson(json, UserInfoBean.class);
        // A fresh UserInfoBean stands in when parsing yields null, so callers read its token and
        // ids without a null check.
        if (null == bean) {
            bean = new UserInfoBean();
        }
        return bean;
    }

    public void setCurrentPersonInfo(PersonInfoBean bean) {

        String json = GsonUtils.toJson(bean);
        editor.putString("currentusercomplementaryinfo", json);
        editor.commit();
    }

    public void setAppVersionCode(int code) {

        editor.putInt("app_verion_code", code);
        editor.commit();
    }

    /**
     * 保存专区信息
     *
     * @param key
     * @param gradeBean
     */
    public void saveDomainInfo(String key, DomainShortBean gradeBean) {

        String json = GsonUtils.toJson(gradeBean);
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * 获取当前专区
     *
     * @param key
     * @return
     */
    public DomainShortBean getDomainInfo(String key) {
        String json = prefs.getString(key, null);
        DomainShortBean gradeBean = GsonUtils.fromJson(json, DomainShortBean.class);
        // As with the user info, a null parse result becomes an empty DomainShortBean.
        if (gradeBean == null) {
            gradeBean = new DomainShortBean();
        }
        return gradeBean;
    }

    /**
     * 判断当前版本号是否与保存的版本号不同
     *
     * @param context
     */
    public boolean isVersionChanged(Context context) {

        // The -1 default reports a change until setAppVersionCode has stored a code.
        int lastVersion = prefs.getInt("app_verion_code", -1);
        int currentVersion = com.vondear.rxtool.RxDeviceTool.getAppVersionNo(context);
        return currentVersion != lastVersion;
    }


    public void setLoginHead(boolean is_login_head) {
        editor.putBoolean("login_head", is_login_head);
        editor.commit();
    }

    public void setStartAct(boolean is_start_act) {
        editor.putBoolean("is_start_act", is_start_act);
        editor.commit();
    }

    public boolean isStartAct() {
        return prefs.getBoolean("is_start_act", false);
    }

    public void setPsd(String psd) {
        editor.putString("psd", psd);
        editor.commit();
    }

    public void setStartBoot(boolean is_start_boot) {
        editor.putBoolean("is_start_boot", is_start_boot);
        editor.commit();
    }


    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // A missing key gives an empty string, not null.
        return prefs.getString(key, "");
    }

    private static final String SETTED_GROUP_LIST = "setted_group_list";

    public void setSettedGroupList(String key, List<String> list) {
        if (list == null) {
            return;
        }
        String json = GsonUtils.toJson(list);
        // Stored under the prefix followed by the key, so key "7" becomes "setted_group_list7"; a
        // null list writes nothing.
        editor.putString(SETTED_GROUP_LIST + key, json);
        editor.commit();
    }

    public List<String> getSettedGroupList(String key) {
        String json = prefs.getString(SETTED_GROUP_LIST + key, "");

        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }

        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }


    private static final String PUTNOTADDEDNUM = "putnotaddednum";

    public void setPutNotAddedNum(int num) {
        editor.putInt(PUTNOTADDEDNUM, num);
        editor.commit();
    }

    public int getPutNotAddedNum() {
        return prefs.getInt(PUTNOTADDEDNUM, 0);
    }
    public void setSessionId(String sessionId) {
        editor.putString("SESSION_ID", sessionId);
        editor.commit();
    }
}
