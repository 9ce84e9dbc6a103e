/*
 * Subclass of App that keeps a static instance and runs initSettings through BackgroundExecutor
 * instead of on the caller's thread.
 */
package valvavia.detu.com.application;

import org.androidannotations.api.BackgroundExecutor;

public final class App_ extends App {

    private static App instance;

    // 供后台任务调用父类的 initSettings()
    static void runSuperInitSettings(App_ app) {
        // Static bridge that lets InitTask reach the private superInitSettings.
        app.superInitSettings();
    }

    public static App getInstance() {
        return instance;
    }

    public static void setInstance(App app) {
        instance = app;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so getInstance is non-null while App.initialize runs.
        instance = this;
        init();
        super.onCreate();
    }

    private void init() {
    }

    @Override
    public void initSettings() {
        // Queued with zero delay, so the task is handed to the background executor right away.
        BackgroundExecutor.execute(new InitTask(this, "", 0, ""));
    }

    private void superInitSettings() {
        super.initSettings();
    }
}
