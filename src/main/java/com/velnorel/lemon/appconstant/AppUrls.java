/*
 * Holds endpoint URLs built once from the API base URL when the class loads, and builds GET URLs
 * with a query string.
 */
package com.velnorel.lemon.appconstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jiguang.chat.api.BaseUrls;

public class AppUrls {
    public static String BASE_URL = BaseUrls.getApiBaseUrl()+"/";
    public static String HELP_CENTER_URL = BaseUrls.getApiBaseUrl()+"/helpCenter";
    public static String DATA_REPORT_URL = BaseUrls.getApiBaseUrl()+"/dataReport?userId=";

    /**
     * 构建get请求的查询url，需自定义参数
     */
    public static String buildUrl(String url, Map map) {
        // The base URL is added first, so a null map returns the full URL with no query. Example:
        // "/list" with a=1, b=2 gives base + "/list?a=1&b=2". Pair order follows the map's
        // iteration order, values are added as given, and an empty map leaves a trailing "?".
        url = BaseUrls.getApiBaseUrl()+url;
        if (!(url != null && map != null)) {
            return url;
        }
        if (!url.endsWith("?"))
            url += "?";

        List<String> keys = new ArrayList<>(map.keySet());
        List<String> vals = new ArrayList<>(map.values());
        int size = map.size();
        for (int i = 0; i < size; i++) {
            if (i < size - 1) {
                url += keys.get(i) + "=" + vals.get(i) + "&";
            } else
                url += keys.get(i) + "=" + vals.get(i);
        }
        return url;
    }
}
