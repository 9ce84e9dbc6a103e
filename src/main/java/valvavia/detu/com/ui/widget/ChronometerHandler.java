package valvavia.lanlevan.com.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Drives a DTChronometer's one-second refresh loop; it does nothing once the chronometer's running
 * flag is false.
 */
class ChronometerHandler extends Handler {
    final DTChronometer chronometer;

    ChronometerHandler(DTChronometer chronometer) {
        this.chronometer = chronometer;
    }

    // Refreshes the chronometer and schedules the next tick one second later while it runs.
    public void handleMessage(Message m) {
        if (this.chronometer.running) {
            this.chronometer.updateRunningTime(SystemClock.elapsedRealtime());
            this.chronometer.dispatchTick();
            // Rescheduling only happens inside the running check, so clearing the flag ends the
            // loop after the pending message.
            sendMessageDelayed(Message.obtain(this, 2), 1000);
        }
    }
}
