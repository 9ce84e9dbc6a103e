package valvavia.lanlevan.com.ui.cameras.preview;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.Protocol.WIFI_APP_ISO;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * Stores the ISO ordinal under the reply's command id only after the camera
 * confirms it, which keeps the stored value matching the camera.
 */
class IsoResponseListener extends SpResponseListener<BaseEntiy> {
    final BasePreviewFragment fragment;
    final WIFI_APP_ISO iso;

    IsoResponseListener(BasePreviewFragment fragment, WIFI_APP_ISO iso) {
        this.fragment = fragment;
        this.iso = iso;
    }

    @Override
    public void onSuccess(int cmd, int status, BaseEntiy response) {
        onIsoApplied(cmd, status, response);
    }

    public void onIsoApplied(int cmd, int status, BaseEntiy response) {
        CameraManager.getInstance().putIntSetting(cmd, iso.ordinal());
    }

    @Override
    public void onError(int cmd, int status) {
        // On failure the stored setting and the checked radio button are left as they were.
        fragment.showErrorMessage(status);
    }
}
