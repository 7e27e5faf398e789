/*
 * Every accessor goes through three private helpers: prefs opens the private preference file
 * through the application context, get reads a string and falls back to "", and put writes one
 * key. Many public names are aliases that forward to the same key, so getRegion and getDomainName,
 * or saveUserName and setLoginName, read and write one shared value. No call order is required.
 */
package jiguang.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import jiguang.chat.application.JGApplication;

/**
 * The chosen region (its name, API base URL and web app base URL) and the cached login of the
 * chat account, kept in the "app_config" preference file. Each value is "" until it is set.
 */
public class AppConfig {

    /**
     * Stored keys; renaming one leaves any value saved under the old key unread.
     */
    private static final String DOMAIN_NAME = "domain_name";
    private static final String BASE_URL = "base_url";
    private static final String APP_BASE_URL = "app_base_url";
    private static final String USER_NAME = "user_name";
    private static final String PASSWORD = "password";
    private static final String AVATAR_PATH = "avatar_path";
    private static final String TOKEN = "token";

    /**
     * Fetched again on each call; Android returns the same cached instance for the same file name.
     */
    private static SharedPreferences prefs() {
        return JGApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        // commit blocks the calling thread until the value is on disk; its success flag is
        // dropped, so a failed write goes unnoticed.
        prefs().edit().putString(key, value).commit();
    }

    // 地区名称
    public static String getDomainName() {
        return get(DOMAIN_NAME);
    }

    public static String getRegion() {
        return getDomainName();
    }

    public static void setDomainName(String domainName) {
        put(DOMAIN_NAME, domainName);
    }

    // 地区的接口地址
    public static String getBaseUrl() {
        return get(BASE_URL);
    }

    /**
     * getApiBaseUrl and getDomainUrl both return this one stored base URL.
     */
    public static String getApiBaseUrl() {
        return getBaseUrl();
    }

    public static String getDomainUrl() {
        return getBaseUrl();
    }

    public static void setBaseUrl(String baseUrl) {
        put(BASE_URL, baseUrl);
    }

    // 地区的应用（网页）地址
    public static String getAppBaseUrl() {
        return get(APP_BASE_URL);
    }

    public static String getAltBaseUrl() {
        return getAppBaseUrl();
    }

    public static void setAppBaseUrl(String appBaseUrl) {
        put(APP_BASE_URL, appBaseUrl);
    }

    // 缓存的聊天账号
    public static void setUserName(String userName) {
        put(USER_NAME, userName);
    }

    /**
     * saveUserName and the other alias setters below all forward to setUserName, so they overwrite
     * the same stored name.
     */
    public static void saveUserName(String userName) {
        setUserName(userName);
    }

    public static void setCachedUsername(String userName) {
        setUserName(userName);
    }

    public static void setCachedUserName(String userName) {
        setUserName(userName);
    }

    public static void setLoginName(String loginName) {
        setUserName(loginName);
    }

    public static void setPassword(String password) {
        put(PASSWORD, password);
    }

    /**
     * savePassword and setCachedPassword are aliases; the password is stored exactly as given in
     * the preference file.
     */
    public static void savePassword(String password) {
        setPassword(password);
    }

    public static void setCachedPassword(String password) {
        setPassword(password);
    }

    public static void setAvatarPath(String avatarPath) {
        put(AVATAR_PATH, avatarPath);
    }

    public static void saveAvatarPath(String avatarPath) {
        setAvatarPath(avatarPath);
    }

    public static void setCachedAvatarPath(String avatarPath) {
        setAvatarPath(avatarPath);
    }

    public static void setToken(String token) {
        put(TOKEN, token);
    }
}
