/*
 * Third step of the polling loop. It stores the free-space value under the reply key, schedules
 * the sensor step three seconds later to close the cycle while polling is on, and reports the
 * parsed value to any listener. Errors still schedule the sensor step.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.IntValueEntiy;

class FreePollListener extends SpResponseListener<IntValueEntiy> {

    final FreeSpacePoller parent;

    FreePollListener(FreeSpacePoller parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int key, int status, IntValueEntiy entity) {
        handleFreeSpace(key, status, entity);
    }

    @Override
    public void onError(int key, int error) {
        if (parent.manager.polling)
            parent.manager.handler.postDelayed(parent.manager.sensorRunnable, 3000);
    }

    public void handleFreeSpace(int key, int status, IntValueEntiy entity) {
        parent.manager.putSettingValue(key, entity.Value);
        if (parent.manager.polling)
            parent.manager.handler.postDelayed(parent.manager.sensorRunnable, 3000);
        if (parent.manager.listener != null) {
            // The value is parsed as a long; non-numeric text throws after the next step has been
            // posted.
            parent.manager.listener.onFreeSpace(Long.parseLong(entity.Value));
        }
    }
}
