/*
 * Static wrappers over android.util.Log. log(String, String) and debug both write at debug level.
 * Both Throwable forms write at error level, with the throwable's message and its stack trace.
 */
package valvavia.detu.com.libs;

import android.util.Log;

/**
 * App log, written to logcat.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, Throwable t) {
        Log.e(tag, t.getMessage(), t);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(String tag, Throwable t) {
        Log.e(tag, t.getMessage(), t);
    }
}
