package valvavia.lanlevan.com.ui;

import android.widget.Toast;

/**
 * Builds or reuses the shared activity toast and restarts its 1000 ms hide timer.
 */
class ToastShower implements Runnable {

    final ActivityBase activity;

    final String message;

    ToastShower(ActivityBase activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (ActivityBase.toast != null) {
            // Drops the pending hide so the new message gets a full 1000 ms.
            ActivityBase.handler.removeCallbacks(ActivityBase.hideToastTask);
            ActivityBase.toast.setText(message);
        } else {
            // First use creates the toast from the activity's base context.
            ActivityBase.toast = Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_SHORT);
        }
        ActivityBase.handler.postDelayed(ActivityBase.hideToastTask, 1000);
        ActivityBase.toast.show();
    }
}
