/*
 * Background task that runs App's initSettings for App_ and passes any Throwable to the default
 * uncaught exception handler instead of dropping it on the executor thread.
 */
package valvavia.detu.com.application;

import org.androidannotations.api.BackgroundExecutor;

class InitTask extends BackgroundExecutor.Task {
    final App_ app;

    InitTask(App_ app, String id, int delay, String serial) {
        super(id, delay, serial);
        this.app = app;
    }

    @Override
    public void execute() {
        try {
            App_.runSuperInitSettings(app);
            return;
        } catch (Throwable throwable) {
            Thread
                    .getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(),
                            throwable);
        }
    }
}
