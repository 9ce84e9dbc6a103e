/*
 * Holds one app-wide queue that hands keyed requests to a background looper and the main looper.
 * The first `getInstance` call starts a `HandlerThread` and keeps its looper along with the
 * context's main looper. Later calls reuse those loopers and only replace the shared weak context
 * reference. `execute` pairs both loopers with a `RequestParams` and a listener in a new
 * `RequestWrapper`. `RequestParams` collects key/value pairs in key order and renders them as an
 * ampersand-joined query fragment.
 */
package com.lanlevan.sp;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

class SpTaskQueue {

    /**
     * Taken from the context passed on the first call; later contexts never change it.
     */
    private Looper mainLooper;

    private Looper taskLooper;

    /**
     * Created once under the class lock in `getInstance`.
     */
    private static SpTaskQueue instance;

    /**
     * Static and public, so every caller shares whichever context was passed most recently.
     */
    public static WeakReference<Context> contextWeakReference;

    private SpTaskQueue(Context context) {
        HandlerThread thread = new HandlerThread("sp_task");
        // `getLooper` waits until a started thread has prepared its looper, so `start` has to run
        // first.
        thread.start();
        contextWeakReference = new WeakReference<Context>(context);
        mainLooper = context.getMainLooper();
        taskLooper = thread.getLooper();
    }

    public static synchronized SpTaskQueue getInstance(Context context) {
        if (instance == null) {
            instance = new SpTaskQueue(context);
        } else {
            contextWeakReference = new WeakReference<Context>(context);
        }
        return instance;
    }

    public <T> void execute(RequestParams params, SpResponseListener<T> l) {
        new RequestWrapper<T>(taskLooper, mainLooper, params, l).executeInRequestWrapper();
    }

    /**
     * A TreeMap keeps keys sorted, and a repeated key overwrites the earlier value.
     */
    public static class RequestParams {
        private int cmd;
        private Map<String, String> urlParams = new TreeMap<String, String>();

        public RequestParams(int cmd) {
            this.cmd = cmd;
            // The command is stored under the key "cmd" like any other pair, so `column("cmd",
            // ...)` later replaces it.
            column("cmd", cmd);
        }

        /**
         * A pair with a null key or null value is dropped silently.
         */
        public RequestParams column(String key, String value) {
            if (null != key && null != value) {
                urlParams.put(key, value);
            }
            return this;
        }

        /**
         * Unlike the String overload, this returns nothing, so it cannot be chained.
         */
        public void column(String key, int value) {
            if (null != key) {
                urlParams.put(key, String.valueOf(value));
            }
        }

        public void column(String key, long value) {
            if (null != key) {
                urlParams.put(key, String.valueOf(value));
            }
        }

        public int getCmd() {
            return cmd;
        }

        /**
         * Each pair adds "&key=value" in sorted key order with no escaping; for cmd 3 plus a="x"
         * the result is "&a=x&cmd=3", with a leading ampersand.
         */
        public String getParamString() {
            StringBuffer params = new StringBuffer();
            for (String key : urlParams.keySet()) {
                params.append("&" + key + "=" + urlParams.get(key));
            }
            return params.toString();
        }
    }
}
