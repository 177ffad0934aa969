/*
 * Writes log messages under the tag "player". With logLevel at 5, both the debug check (>= 4) and
 * the error check (>= 1) pass, so every call is logged.
 */
package com.valnovel.util;

import android.util.Log;

public class Logger {

    private static String tag = "player";

    private static int logLevel = 5;

    public static void debug(String info) {
        if (logLevel >= 4) {
            Log.d(tag, info);
        }
    }

    public static void error(String info) {
        if (logLevel >= 1) {
            Log.e(tag, info);
        }
    }
}
