package com.player.util;

import android.content.Context;

/**
 * Looks resources up by name in the running package, so the player's views work in any app.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
