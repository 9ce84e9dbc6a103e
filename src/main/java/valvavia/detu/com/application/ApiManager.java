package valvavia.detu.com.application;

import android.content.Context;

/**
 * The release build's API setup (App.initialize calls init when debug is false); the code gives it
 * nothing to set up.
 */
public class ApiManager {
    private static ApiManager instance;

    private ApiManager() {
    }

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public void init(Context context) {
    }
}
