/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): key-value storage in one SharedPreferences file. */
package com.vallerix.net.net.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the library's SharedPreferences file. Reads before initSharePreference return
 * the default value; writes before it are dropped.
 */
public class SharePreferenceUtils {
    private static final String FILE_NAME = "net_preferences";
    private static Context appContext;

    public static void initSharePreference(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The application context given to initSharePreference, or null before it. */
    public static Context getContext() {
        return appContext;
    }

    private static SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Boolean, Integer, Long or Float; null removes the key. */
    public static void put(String key, Object value) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** Reads the key with the type of defaultValue; a missing key gives defaultValue. */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (sp == null || !sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
