/*
 * Stores the firmware version string under the reply key during connect. It is not counted in
 * pendingCount, so completion does not wait for it. On an error nothing is stored, so getSetting
 * returns the default "0".
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.StringValueEntity;

class FirmwareVersionListener extends SpResponseListener<StringValueEntity> {

    final CameraManager manager;

    FirmwareVersionListener(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int key, int status, StringValueEntity entity) {
        handleFirmwareVersion(key, status, entity);
    }

    @Override
    public void onError(int key, int error) {

    }

    public void handleFirmwareVersion(int key, int status, StringValueEntity entity) {
        manager.putSettingValue(key, entity.value);
    }
}
