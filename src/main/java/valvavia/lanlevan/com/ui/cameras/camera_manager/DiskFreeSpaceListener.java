/*
 * Handles the one-off free-space request made during connect, which is separate from the polling
 * loop's FreePollListener. On success it stores the value under the SDK's disk-free-space command
 * key instead of the reply key. Either outcome calls onRequestFinished to release its pending
 * count.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.IntValueEntiy;

class DiskFreeSpaceListener extends SpResponseListener<IntValueEntiy> {

    final CameraManager manager;

    DiskFreeSpaceListener(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int key, int status, IntValueEntiy entity) {
        handleDiskFreeSpace(key, status, entity);
    }

    @Override
    public void onError(int key, int error) {
        manager.onRequestFinished();
    }

    public void handleDiskFreeSpace(int key, int status, IntValueEntiy entity) {
        manager.putSettingValue(CmdsCamera.getCmd_disk_free_space() , entity.Value);
        manager.onRequestFinished();
    }
}
