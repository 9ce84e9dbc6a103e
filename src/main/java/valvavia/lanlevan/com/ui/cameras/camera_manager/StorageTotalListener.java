/*
 * Stores the storage total under the reply key during connect, which only issues it when the SSID
 * ends with "A". It is not counted and errors are ignored, so completion can fire before it
 * replies.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.IntValueEntiy;

class StorageTotalListener extends SpResponseListener<IntValueEntiy> {

    final CameraManager manager;

    StorageTotalListener(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int key, int status, IntValueEntiy entity) {
        handleStorageTotal(key, status, entity);
    }

    @Override
    public void onError(int key, int error) {

    }

    public void handleStorageTotal(int key, int status, IntValueEntiy entity) {
        manager.putSettingValue(key, entity.Value);
    }
}
