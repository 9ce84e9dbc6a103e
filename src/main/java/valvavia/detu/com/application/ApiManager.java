package valvavia.detu.com.application;

import android.content.Context;

/**
 * Holds the application context for the release build's API setup (App.initialize calls init when
 * debug is false).
 */
public class ApiManager {
    private static ApiManager instance;
    private Context context;

    private ApiManager() {
    }

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
