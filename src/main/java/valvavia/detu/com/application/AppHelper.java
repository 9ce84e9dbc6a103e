/*
 * Holds the App reference and a few static flags, and offers helpers that start an activity with a
 * fallback context and build thumbnail URLs.
 */
package valvavia.detu.com.application;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;

import com.player.util.ViewMode;

import valvavia.detu.com.libs.Logger;

/**
 * 应用帮助类
 *
 */
public class AppHelper {
    private static final String TAG = AppHelper.class.getSimpleName();
    private static App app = null;

    private static AppHelper instance = null;
    private SQLiteOpenHelper dbHelper;

    public static boolean cacheEnabled = true;
    public static boolean logEnabled = true;
    // 用于提供当前的视图模式
    public static ViewMode viewMode = null;

    /**
     * Creates the single instance lazily; the class lock makes concurrent first calls share one
     * object.
     */
    public static AppHelper getInstance() {
        synchronized (AppHelper.class) {
            if (null == instance) {
                instance = new AppHelper();
            }
            return instance;
        }
    }

    private AppHelper() {
    }

    /**
     * 设置app实例
     *
     * @param _app
     */
    public static void setApp(App _app) {
        app = _app;
    }

    /**
     * 是否处于正式环境 true:正式环境或生产环境 false:测试环境
     *
     * @return
     */
    public static boolean isRelease() {
        return !App.debug;
    }

    public void startActivity(Context context, Intent intent) {
        // With a null context, the stored App starts the activity. NEW_TASK is set because Android
        // requires it when starting from a non-Activity context, and setApp must have run first.
        if (context != null)
            context.startActivity(intent);
        else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    }

    /**
     * 构建缩略图链接地址
     */
    public static String buildThumbnailUrl(String url, int maxWidth, int maxHeight) {
        // For url a.jpg with 200 and 100, this gives a.jpg?imageView/2/w/200/h/100.
        String thumbnailUrl = url + String.format("?imageView/2/w/%d/h/%d", maxWidth, maxHeight);
        Logger.log(TAG, thumbnailUrl);
        return thumbnailUrl;
    }
}
