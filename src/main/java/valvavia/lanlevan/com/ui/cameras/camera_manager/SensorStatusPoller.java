/*
 * Starts or restarts the polling loop. It sets polling to true, which each listener checks before
 * scheduling the next step, then requests sensor status.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpSdk;

class SensorStatusPoller implements Runnable {
    final CameraManager manager;

    SensorStatusPoller(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.polling = true;
        SpSdk.getInstance().getF4SensorStatus(new SensorStatusListener(this));
    }
}
