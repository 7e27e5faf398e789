/*
 * Maps a server type to a base URL string for ApiService. Each case returns a fixed host, a system
 * property or the regular API URL.
 */
package jiguang.chat.api2;

import jiguang.chat.api.BaseUrls;

public class ServerUrls {
    /**
     * A null serverType throws NullPointerException. The "get_base_url" case returns the property
     * value, or its literal default when the property is unset.
     */
    public static String getBaseUrl(String serverType) {
        switch (serverType) {
            case "amap_for_region_info":
                return "https://restapi.amap.com/";
            case "get_base_url":
                return System.getProperty("lemon.base_url", "http://api.chatserver.example:18080/");
            case "normal":
                return BaseUrls.getApiBaseUrl();
            default:
                return BaseUrls.getApiBaseUrl();
        }
    }
}
