/*
 * Three static wrappers over android.util.Log: log and debug both write at debug level, error at
 * error level.
 */
package com.lanlevan.module.libs;

import android.util.Log;

/**
 * Module log, written to logcat.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
