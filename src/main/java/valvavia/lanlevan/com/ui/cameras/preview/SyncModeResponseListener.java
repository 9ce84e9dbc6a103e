/*
 * Applies a lens sync mode after the camera confirms it: updates the activity's syncMode, persists
 * it through CameraManager, and swaps the menu icon. An error reply leaves all three unchanged.
 */
package valvavia.lanlevan.com.ui.cameras.preview;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.Protocol;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

class SyncModeResponseListener extends SpResponseListener<BaseEntiy> {
    final int mode;
    final SyncMenuClickListener clickHandler;

    SyncModeResponseListener(SyncMenuClickListener clickHandler, int mode) {
        this.clickHandler = clickHandler;
        this.mode = mode;
    }

    @Override
    public void onSuccess(int cmd, int status, BaseEntiy entity) {
        applySyncMode(cmd, status, entity);
    }

    public void applySyncMode(int cmd, int status, BaseEntiy entity) {
        // Set first so that the value persisted next matches it and a later menu tap compares
        // against the confirmed mode.
        clickHandler.activity.syncMode = mode;
        CameraManager.getInstance().putIntSetting(CmdsCamera.LENS_SETTING_MODE, clickHandler.activity.syncMode);
        // Any mode other than the SYNC_AUTO ordinal gets the non-sync icon, so mode 2 shows
        // sync_non.
        if (mode == Protocol.WIFI_APP_LENS_SETTING_MODE.SYNC_AUTO.ordinal()) {
            clickHandler.menuItem.setIconResource(R.drawable.sync_auto);
        } else {
            clickHandler.menuItem.setIconResource(R.drawable.sync_non);
        }
    }

    @Override
    public void onError(int cmd, int status) {

    }
}
