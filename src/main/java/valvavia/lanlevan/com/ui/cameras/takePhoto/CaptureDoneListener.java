/*
 * Reacts to the camera's reply that a photo capture has finished, for the TakePhotoFragment it
 * holds. On success it raises the shot counter, shows it, saves it in CameraManager, re-enables
 * the shutter button and asks the fragment for fresh free space. An error shows the result code
 * and re-enables the button, leaving the count unchanged.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.CaptureEntiy;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * 照片获取完毕
 */
class CaptureDoneListener extends SpResponseListener<CaptureEntiy> {
    final TakePhotoFragment fragment;

    CaptureDoneListener(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int cmd, int result, CaptureEntiy returnVal) {
        handleCaptureDone(cmd, result, returnVal);
    }

    public void handleCaptureDone(int cmd, int result, CaptureEntiy entity) {
        fragment.showToast(R.string.takePhotoFinish);
        // The pre-increment changes the fragment's field before display: a count of 4 becomes 5,
        // and "5" is both shown here and stored on the next line.
        fragment.countView.setText(String.valueOf(++fragment.shotCount));
        CameraManager.getInstance().putIntSetting(CmdsCamera.GET_PICURE_COUNT, fragment.shotCount);
        fragment.takePhotoButton.setEnabled(true);
        fragment.requestFreeSpace();
    }

    @Override
    public void onError(int cmd, int result) {
        fragment.showErrorCode(result);
        fragment.takePhotoButton.setEnabled(true);
    }
}
