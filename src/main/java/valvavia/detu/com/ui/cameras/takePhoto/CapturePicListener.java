package valvavia.lanlevan.com.ui.cameras.takePhoto;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * 拍照
 *
 */
class CapturePicListener extends SpResponseListener {
    final TakePhotoFragment fragment;

    CapturePicListener(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int cmd, int result, Object returnVal) {
        handleCapture(cmd, result, (BaseEntiy) returnVal);
    }

    /**
     * The entity is not read. Only the success itself matters.
     */
    public void handleCapture(int cmd, int result, BaseEntiy entiy) {
        fragment.takePhotoButton.setEnabled(true);
        // Key 8015 holds the capture mode as a CaptureMode ordinal, so reordering that enum
        // changes stored values.
        CameraManager.getInstance().putInt(8015, FragmentTakePhoto.CaptureMode.PIC.ordinal());
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onError(int cmd, int result) {
        fragment.showError(result);
    }
}
