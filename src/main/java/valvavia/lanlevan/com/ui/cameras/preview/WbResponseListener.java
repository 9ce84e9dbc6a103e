package valvavia.lanlevan.com.ui.cameras.preview;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.Protocol.WIFI_APP_WB;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * Stores the white balance ordinal under the response id only after the camera confirms it, which
 * keeps the stored value matching the camera.
 */
class WbResponseListener extends SpResponseListener<BaseEntiy> {
    final BasePreviewFragment fragment;
    final WIFI_APP_WB wb;

    WbResponseListener(BasePreviewFragment fragment, WIFI_APP_WB wb) {
        this.fragment = fragment;
        this.wb = wb;
    }

    @Override
    public void onSuccess(int responseId, int requestId, BaseEntiy response) {
        onWbApplied(responseId, requestId, response);
    }

    public void onWbApplied(int responseId, int requestId, BaseEntiy response) {
        CameraManager.getInstance().putIntSetting(responseId, wb.ordinal());
    }

    @Override
    public void onError(int responseId, int errorId) {
        // On failure the stored setting and the checked radio button are left as they were.
        fragment.showErrorMessage(errorId);
    }
}
