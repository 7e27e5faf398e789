/*
 * Stores and reads single values in the private "share_data" preferences file. The typed setter or
 * getter is chosen from the runtime class of the value being written or of the default being read.
 * Writes go through the compat editor's apply, and reads return the default when the key is
 * absent.
 */
package jiguang.chat.utils.photovideo.takevideo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

public class PreferenceUtils {

    public static void putValue(Context context, String key, Object object) {
        SharedPreferences preferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Types not listed fall back to toString. A Double 1.5, for example, is stored as the
        // string "1.5" and can be read back only with a String default. A null object throws at
        // toString.
        if(object instanceof String) {
            String value = (String) object;
            editor.putString(key, value);
        } else if(object instanceof Integer) {
            int value = (Integer) object;
            editor.putInt(key, value);
        } else if(object instanceof Boolean) {
            boolean value = (Boolean) object;
            editor.putBoolean(key, value);
        } else if(object instanceof Float) {
            float value = (Float) object;
            editor.putFloat(key, value);
        } else if(object instanceof Long) {
            long value = (Long) object;
            editor.putLong(key, value);
        } else {
            String value = object.toString();
            editor.putString(key, value);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getValue right after sees the new value.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences preferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

        // The default's class selects the getter, so it must match what was stored. Reading a key
        // stored as an int with a Long default makes SharedPreferences throw ClassCastException.
        if(defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        }else if(defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if(defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if(defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if(defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of an unsupported type, returns null without touching the key.
        return null;
    }
}
