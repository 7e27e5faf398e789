package com.galtalin.baselib.utils;

import com.google.gson.Gson;

/**
 * JSON to and from objects with one shared Gson.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
