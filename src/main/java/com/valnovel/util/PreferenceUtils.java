package com.valnovel.util;

import android.content.Context;

/**
 * All values live in the private "config" file of the application context. Each write uses commit,
 * so it finishes synchronously before returning and blocks the calling thread meanwhile.
 */
public class PreferenceUtils {

    /**
     * Does the same as removeKey.
     */
    public static void remove2(String key) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static void putInt2(String key, int value) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt(key, value)
                .commit();
    }

    public static void putLong2(String key, long value) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong(key, value)
                .commit();
    }

    public static void putString2(String key, String value) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value)
                .commit();
    }

    public static void putBoolean2(String key, boolean value) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    /**
     * The second argument is returned when the key is missing. In these getters, a key stored
     * under another type throws ClassCastException.
     */
    public static int getInt2(String key, int value) {
        return DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).getInt(key,
                value);
    }

    public static long getLong2(String key, long value) {
        return DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).getLong(key,
                value);
    }

    public static String getString2(String key, String value) {
        return DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).getString(
                key, value);
    }

    public static void removeKey(String key) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove(key)
                .commit();
    }

    public static boolean getBoolean2(String key, boolean value) {
        return DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(key, value);
    }

}
