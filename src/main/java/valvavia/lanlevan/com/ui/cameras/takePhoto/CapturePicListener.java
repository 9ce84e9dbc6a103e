/*
 * Handles the reply to switching the camera into photo mode for the fragment it holds. On success
 * it records PIC as the current mode in CameraManager. In either outcome it closes the progress
 * dialog and re-enables the shutter button, so the screen does not stay blocked after the reply.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * 拍照
 *
 */
class CapturePicListener extends SpResponseListener<BaseEntiy> {
    final TakePhotoFragment fragment;

    CapturePicListener(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int cmd, int result, BaseEntiy returnVal) {
        handleCapture(cmd, result, returnVal);
    }

    public void handleCapture(int cmd, int result, BaseEntiy entity) {
        fragment.takePhotoButton.setEnabled(true);
        // The mode is stored as an enum ordinal, meaning PIC's position in CaptureMode's
        // declaration, so reordering that enum changes the saved value.
        CameraManager.getInstance().putIntSetting(CmdsCamera.CMD_GET_CAMERA_MODE, FragmentTakePhoto.CaptureMode.PIC.ordinal());
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onError(int cmd, int result) {
        fragment.showErrorCode(result);
        fragment.progressDialog.dismiss();
        fragment.takePhotoButton.setEnabled(true);
    }
}
