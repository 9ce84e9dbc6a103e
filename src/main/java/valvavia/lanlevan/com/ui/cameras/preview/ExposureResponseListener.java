package valvavia.lanlevan.com.ui.cameras.preview;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * Stores the exposure index under the reply's command id once the camera confirms it.
 * restoreMenuState reads this index back.
 */
class ExposureResponseListener extends SpResponseListener<BaseEntiy> {
    final BasePreviewFragment fragment;
    final int exposure;

    ExposureResponseListener(BasePreviewFragment fragment, int exposure) {
        this.fragment = fragment;
        this.exposure = exposure;
    }

    @Override
    public void onSuccess(int cmd, int status, BaseEntiy response) {
        onExposureApplied(cmd, status, response);
    }

    public void onExposureApplied(int cmd, int status, BaseEntiy response) {
        CameraManager.getInstance().putIntSetting(cmd, exposure);
    }

    @Override
    public void onError(int cmd, int status) {
        // On failure the stored exposure and the pin position are left as they were.
        fragment.showErrorMessage(status);
    }
}
