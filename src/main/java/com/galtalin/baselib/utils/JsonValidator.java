/*
 * Accepts a text only when its first JSON value is an object or an array; empty text, scalars and
 * malformed input all give false.
 */
package com.galtalin.baselib.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Tells whether a text is a JSON object or array.
 */
public class JsonValidator {

    public static boolean isValidJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // Only the first value is read, so text after it is not checked.
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }
}
