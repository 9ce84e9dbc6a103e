/*
 * Second step of the polling loop: requests battery state and hands the reply to a new
 * BatteryListener.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpSdk;

class BatteryPoller implements Runnable {
    final CameraManager manager;
    BatteryPoller(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SpSdk.getInstance().getF4BatteryState(new BatteryListener(this));
    }
}
