/*
 * Static wrapper over a private preferences file that holds the last session token; init must run
 * before save or load.
 */
package com.lanlevan.ambarella;

import android.app.Application;
import android.content.SharedPreferences;

class TokenStore {
    private static SharedPreferences prefs;
    private static final String PRE_TOKEN_KEY = "pre_token";

    public static void init(Application app) {
        prefs = app.getSharedPreferences("amba",
                app.MODE_PRIVATE);
    }

    public static void savePreToken(int token) {
        prefs.edit().putInt(PRE_TOKEN_KEY, token).commit();
    }

    public static int loadPreToken() {
        // -1 means no token has been saved.
        return prefs.getInt(PRE_TOKEN_KEY, -1);
    }

}
