/*
 * Handles the camera's reply to the restore-defaults command. On success it shows a toast, writes
 * auto white balance, auto ISO and zero EV ordinals into CameraManager's stored settings, and then
 * has the preview fragment refresh its menus. An error reply does nothing.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.Protocol;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

class DefaultSettingResponseListener extends SpResponseListener<BaseEntiy> {
    final DefaultSettingConfirmListener parent;

    DefaultSettingResponseListener(DefaultSettingConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int cmd, int status, BaseEntiy entity) {
        applyDefaultSettings(cmd, status, entity);
    }

    public void applyDefaultSettings(int cmd, int status, BaseEntiy entity) {
        parent.menuListener.activity.showToast(R.string.default_setting_success);
        // set system modes
        CameraManager.getInstance().putIntSetting(CmdsCamera.CMD_CAPTURE_WB, Protocol.WIFI_APP_WB.AWB.ordinal());
        CameraManager.getInstance().putIntSetting(CmdsCamera.CMD_CAPTURE_ISO, Protocol.WIFI_APP_ISO.AUTO.ordinal());
        CameraManager.getInstance().putIntSetting(CmdsCamera.getCmd_movie_ev(), Protocol.WIFI_APP_EXPOSURE.EV_00.ordinal());
        // Runs after the three puts so restoreMenuState sees the new values; the fragment is
        // reached through the confirm listener, the menu listener and the activity.
        parent.menuListener.activity.previewFragment.restoreMenuState();
    }

    @Override
    public void onError(int cmd, int status) {

    }
}
