/*
 * Holds the application context and one shared database upgrader and network config in static
 * fields.
 */
package com.lanlevan.module;

import android.app.Application;
import android.content.Context;

import com.lanlevan.module.database.DatabaseUpgrader;
import com.lanlevan.module.net.core.NetConfig;

public class AppGlobals {
    private static Context context;

    /**
     * Must be called with the Application before getContext is used; until then getContext returns
     * null.
     */
    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static DatabaseUpgrader database = new DatabaseUpgrader();

    public static NetConfig netConfig = new NetConfig();
}
