package com.cylelor.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (token, user, levels, lists, scores), on one SharedPreferences file.
 * init must run before any other call.
 */
public class SPUtils {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("character", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void save(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Null when nothing is stored under key. */
    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    /** 0 when nothing is stored under key. */
    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
