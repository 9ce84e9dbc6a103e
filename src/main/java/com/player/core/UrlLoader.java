/*
 * Each load starts a new thread that reads the whole response body into memory and decodes it as
 * UTF-8. The callback runs on that worker thread, not on the caller's.
 */
package com.player.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a text document on a background thread and hands it to the callback; nothing is called
 * back when the fetch fails.
 */
public class UrlLoader {

    /**
     * Callers subclass this and override Success; the base method ignores the text.
     */
    public static class UrlLoadCallback {
        public void Success(String text) {
        }
    }

    public static void load(final String url, final UrlLoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    // read returns -1 at the end of the stream, and a return of 0 also ends the
                    // loop.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    callback.Success(out.toString("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
