/*
 * Receives the values that the polling loop reads from the camera.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import valvavia.lanlevan.com.ui.cameras.F4SensorStatus;

public interface CameraStateListener {
    void onBatteryLevel(int level);
    /**
     * Receives null when the reported mask falls outside 0..15.
     */
    void onSensorStatus(F4SensorStatus.Status status);
    void onFreeSpace(long freeSpace);
}
