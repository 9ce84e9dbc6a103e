/*
 * Handles the battery-level reply in the polling loop. It stores the value under the reply key,
 * schedules the free-space step three seconds later while polling is on, and passes the parsed
 * level to any listener. An error skips storing and notifying but still schedules the next step,
 * so the loop keeps going.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.IntValueEntiy;

class BatteryListener extends SpResponseListener<IntValueEntiy> {

    final BatteryPoller parent;

    BatteryListener(BatteryPoller parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int key, int status, IntValueEntiy entity) {
        handleBatteryLevel(key, status, entity);
    }

    @Override
    public void onError(int key, int error) {
        if (parent.manager.polling)
            parent.manager.handler.postDelayed(parent.manager.freeSpaceRunnable, 3000);
    }

    public void handleBatteryLevel(int key, int status, IntValueEntiy entity) {
        parent.manager.putSettingValue(key, entity.Value);
        if (parent.manager.polling)
            parent.manager.handler.postDelayed(parent.manager.freeSpaceRunnable, 3000);
        if (parent.manager.listener != null) {
            // parseInt throws if the reply is not a decimal integer; by then the next step is
            // already posted.
            parent.manager.listener.onBatteryLevel(Integer.parseInt(entity.Value));
        }
    }
}
