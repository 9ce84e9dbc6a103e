/*
 * First step of the polling loop, handling the sensor-error reply. On success it stores the raw
 * value and decodes it with fromBits into the manager's sensorStatus. It then schedules the
 * battery step three seconds later while polling is on, and reports the decoded status to any
 * listener.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.IntValueEntiy;

import valvavia.lanlevan.com.ui.cameras.F4SensorStatus;

class SensorStatusListener extends SpResponseListener<IntValueEntiy> {

    final SensorStatusPoller parent;

    SensorStatusListener(SensorStatusPoller parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int key, int status, IntValueEntiy entity) {
        handleSensorStatus(key, status, entity);
    }

    @Override
    public void onError(int key, int error) {
        // A failure nulls the status; polling goes on with the battery step.
        parent.manager.sensorStatus = null;
        if (parent.manager.polling)
            parent.manager.handler.postDelayed(parent.manager.batteryRunnable, 3000);
    }

    public void handleSensorStatus(int key, int status, IntValueEntiy entity) {
        parent.manager.putSettingValue(key, entity.Value);
        // parseInt throws on non-numeric text. A mask outside 0..15 decodes to null, which
        // getSensorStatus then returns and the listener receives.
        parent.manager.sensorStatus = F4SensorStatus.fromBits(Integer.parseInt(entity.Value));
        if (parent.manager.polling)
            parent.manager.handler.postDelayed(parent.manager.batteryRunnable, 3000);
        if (parent.manager.listener != null) {
            parent.manager.listener.onSensorStatus(parent.manager.sensorStatus);
        }
    }
}
