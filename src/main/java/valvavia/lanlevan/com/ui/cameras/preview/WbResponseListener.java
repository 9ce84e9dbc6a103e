package valvavia.lanlevan.com.ui.cameras.preview;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.Protocol.WIFI_APP_WB;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * Stores the white balance ordinal under the reply's command id only after the camera
 * confirms it, which keeps the stored value matching the camera.
 */
class WbResponseListener extends SpResponseListener<BaseEntiy> {
    final BasePreviewFragment fragment;
    final WIFI_APP_WB wb;

    WbResponseListener(BasePreviewFragment fragment, WIFI_APP_WB wb) {
        this.fragment = fragment;
        this.wb = wb;
    }

    @Override
    public void onSuccess(int cmd, int status, BaseEntiy response) {
        onWbApplied(cmd, status, response);
    }

    public void onWbApplied(int cmd, int status, BaseEntiy response) {
        CameraManager.getInstance().putIntSetting(cmd, wb.ordinal());
    }

    @Override
    public void onError(int cmd, int status) {
        // On failure the stored setting and the checked radio button are left as they were.
        fragment.showErrorMessage(status);
    }
}
