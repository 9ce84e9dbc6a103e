/*
 * Common base for the app's activities. On creation it can keep the screen on, and it registers a
 * receiver that finishes the activity on an ACTION_FINISH broadcast; onDestroy unregisters that
 * receiver. Toasts go through ToastShower on the UI thread, and every activity shares one static
 * Toast, Handler and hide task.
 */
package valvavia.lanlevan.com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanlevan.module.app.ActivityWithOneActiveFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity

public abstract class ActivityBase extends ActivityWithOneActiveFragment {

    public static final String ACTION_FINISH = "com.lanlevan.main.ACTION.FINISH";

    /**
     * Shared by every subclass: ToastShower creates it on first use and reuses it after that, and
     * ToastCanceller cancels it.
     */
    static Toast toast;
    /**
     * A no-argument Handler binds to the looper of the thread that first loads this class.
     */
    static Handler handler = new Handler();
    static Runnable hideToastTask = new ToastCanceller();

    /**
     * Every open screen closes on ACTION_FINISH (sent when a forced update is declined).
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Off by default; a subclass opts in by overriding keepScreenOn.
        if (keepScreenOn()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // This registration must be matched by the unregister in onDestroy, or the receiver stays
        // registered after the activity is gone.
        registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @AfterViews
    public void applyViewPadding() {
        // @AfterViews runs this once views are bound; each of the three title-bar items gets 5 px
        // of padding on every side.
        getBackButton().setPadding(5, 5, 5, 5);
        getRightButton().setPadding(5, 5, 5, 5);
        getTitleItem().setPadding(5, 5, 5, 5);
    }

    /**
     * On SDK 35 Activity.findViewById is generic; this plain form lets the generated activities
     * implement HasViews.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Return true in a subclass to keep the screen on while its window is shown.
     */
    public boolean keepScreenOn() {
        return false;
    }

    @Override
    public void showToast(final String message) {
        // The toast work is posted to the UI thread, so showToast may be called from any thread.
        runOnUiThread(new ToastShower(this, message));
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public int getScreenWidth() {
        // Size of the default display in pixels, not of this window.
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public int getScreenHeight() {
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

}
