package com.lanlevan.ambarella;

import android.util.Log;

/**
 * Debug log of the socket client.
 */
class DebugLogger {
    /**
     * Writes msg to logcat at debug level under tag; nothing is filtered or kept.
     */
    static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
