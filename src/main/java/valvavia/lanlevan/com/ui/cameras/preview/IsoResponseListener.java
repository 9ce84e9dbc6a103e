package valvavia.lanlevan.com.ui.cameras.preview;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.Protocol.WIFI_APP_ISO;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * Stores the ISO ordinal under the response id only after the camera confirms it, which keeps the
 * stored value matching the camera.
 */
class IsoResponseListener extends SpResponseListener<BaseEntiy> {
    final BasePreviewFragment fragment;
    final WIFI_APP_ISO iso;

    IsoResponseListener(BasePreviewFragment fragment, WIFI_APP_ISO iso) {
        this.fragment = fragment;
        this.iso = iso;
    }

    @Override
    public void onSuccess(int responseId, int requestId, BaseEntiy response) {
        onIsoApplied(responseId, requestId, response);
    }

    public void onIsoApplied(int responseId, int requestId, BaseEntiy response) {
        CameraManager.getInstance().putIntSetting(responseId, iso.ordinal());
    }

    @Override
    public void onError(int responseId, int errorId) {
        // On failure the stored setting and the checked radio button are left as they were.
        fragment.showErrorMessage(errorId);
    }
}
