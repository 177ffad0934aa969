/*
 * Reads and writes single values in the private shared preferences file "config", reached through
 * the application context. Each setter opens an editor, changes one key and commits, which writes
 * to disk synchronously on the calling thread. Each getter returns its second argument when the
 * key is missing.
 */
package com.valnovel.util;

import android.content.Context;

public class PreferenceUtils {

    public static void putInt(String key, int value) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt(key, value)
                .commit();
    }

    public static void putLong(String key, long value) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong(key, value)
                .commit();
    }

    public static void putString(String key, String value) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value)
                .commit();
    }

    public static void putBoolean(String key, boolean value) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    /**
     * Reading a key stored under another type, such as a string read through getInt, throws
     * ClassCastException.
     */
    public static int getInt(String key, int value) {
        return DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).getInt(key,
                value);
    }

    public static long getLong(String key, long value) {
        return DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).getLong(key,
                value);
    }

    public static String getString(String key, String value) {
        return DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).getString(
                key, value);
    }

    /**
     * After removal, every getter returns its default for this key.
     */
    public static void removeKey(String key) {
        DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove(key)
                .commit();
    }

    public static boolean getBoolean(String key, boolean value) {
        return DisplayUtils.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(key, value);
    }

}
