/*
 * Supplies server base addresses, taking the API and alternative bases from AppConfig.
 */
package jiguang.chat.api;

import jiguang.chat.utils.AppConfig;

public class BaseUrls {

    private static String schoolEmonUrl="http://app.school.example:82/schoolemon/";

    private static String fwUrl ="http://fw.service.example";

    public static String getApiBaseUrl() {
        return AppConfig.getApiBaseUrl();
    }

    public static String getAltBaseUrl() {
        return AppConfig.getAltBaseUrl();
    }

    /** The server address without its trailing "/". */
    public static String getBaseUrl() {
        // The "/$" pattern removes just one trailing slash, so a base ending in "//" keeps one.
        return getApiBaseUrl().replaceFirst("/$", "");
    }





}
