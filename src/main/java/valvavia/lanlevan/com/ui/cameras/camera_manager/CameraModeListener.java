/*
 * Handles the reply to the mode switch issued by SettingListListener. On success it records the
 * RECORD capture-mode ordinal under the camera-mode key, whatever the reply holds. Errors are
 * ignored, and the pending count is never touched, so connect completion does not wait for this
 * reply.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.lanlevan.com.ui.cameras.takePhoto.FragmentTakePhoto;

class CameraModeListener extends SpResponseListener<BaseEntiy> {

    final SettingListListener parent;

    CameraModeListener(SettingListListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int key, int status, BaseEntiy entity) {
        handleCameraMode(key, status, entity);
    }

    @Override
    public void onError(int key, int error) {

    }

    public void handleCameraMode(int key, int status, BaseEntiy entity) {
        parent.manager.putIntSetting(CmdsCamera.CMD_GET_CAMERA_MODE,
                FragmentTakePhoto.CaptureMode.RECORD.ordinal());
    }
}
