/*
 * Serializes objects to JSON strings with one shared Gson instance.
 */
package com.velnorel.lemon.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static Gson gson;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * This returns "" instead of throwing when Gson fails, so callers cannot tell a failure apart
     * from an empty result.
     */
    public static String toJson(Object object) {
        String gsonString = "";
        try {
            if (gson != null) {
                gsonString = gson.toJson(object);
            }
        } catch (Exception e) {
        }
        return gsonString;
    }
}
