/*
 * Handles the reply to switching the camera into record mode. Success only stores RECORD's ordinal
 * under the camera-mode key in CameraManager. An error shows its code on the fragment and leaves
 * the stored mode as it was.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * 切换到录像模式
 *
 */
class RecordModeListener extends SpResponseListener<BaseEntiy> {
    final TakePhotoFragment fragment;

    RecordModeListener(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int cmd, int result, BaseEntiy returnVal) {
        handleRecordMode(cmd, result, returnVal);
    }

    public void handleRecordMode(int cmd, int result, BaseEntiy entity) {
        // Uses the same ordinal encoding as the photo path, so code that reads this key must share
        // CaptureMode's declaration order.
        CameraManager.getInstance().putIntSetting(CmdsCamera.CMD_GET_CAMERA_MODE, FragmentTakePhoto.CaptureMode.RECORD.ordinal());
    }

    @Override
    public void onError(int cmd, int result) {
        fragment.showErrorCode(result);
    }
}
