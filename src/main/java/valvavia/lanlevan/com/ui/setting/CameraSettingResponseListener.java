/*
 * Handles camera SDK replies for the app settings screen. On success, and only if the connected
 * camera has a command table, it saves the setting states and caches the chosen value under the
 * command. It then updates the matching menu item or runs a follow-up step. A format refreshes the
 * stored storage figures, a reset schedules a reconnect behind a dialog, and a power-off closes
 * the screen. Errors are passed to showSdkError.
 */
package valvavia.lanlevan.com.ui.setting;

import android.os.Handler;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.detu.com.R;
import valvavia.detu.com.application.App;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.widget.dialog.ProgressDialog;

class CameraSettingResponseListener extends SpResponseListener<BaseEntiy> {

    final ActivityAppSetting settingActivity;

    CameraSettingResponseListener(ActivityAppSetting settingActivity) {
        super();
        this.settingActivity = settingActivity;
    }

    @Override
    public void onSuccess(int cmd, int retVal, BaseEntiy data) {
        handleCameraResponse(cmd, retVal, data);
    }

    @Override
    public void onError(int cmd, int errorCode) {
        settingActivity.showSdkError(errorCode);
    }

    public void handleCameraResponse(int cmd, int retVal, BaseEntiy data) {
        int AppStatus = data.AppStatus;

        // When the connected camera has no command table, the reply is ignored and nothing is
        // cached or shown.
        if(SpSdk.getInstance().getCameraCmds(SpSdk.getInstance().getConnectedCamera()) != null) {

            // The outcome of saving is ignored; NoOpResponseListener discards both success and
            // error.
            SpSdk.getInstance().saveSettingStates(new NoOpResponseListener(this));
            // The cached value is chosenValue, the value the user chose, not retVal. It is
            // stored before the range check below.
            settingActivity.cameraManager.putIntSetting(cmd, settingActivity.chosenValue);

            if (cmd == CmdsCamera.getCmd_movie_rec_size()) {
                // Clamp example: 3 or 5 becomes 0, 4 stays 4, and 0 to 2 stay as they are, so the
                // array below is indexed only with 0, 1, 2 or 4.
                if (settingActivity.chosenValue > 2 && settingActivity.chosenValue != 4)
                    settingActivity.chosenValue = 0;

                String videoQuality = App.getContext().getResources().getStringArray(R.array.camerasetting_videoRecordsize_array)[settingActivity.chosenValue];
                settingActivity.videoQualityItem.setRightText(videoQuality);
            } else if (cmd == CmdsCamera.getCmd_movie_hdr()) {
                // nothing to update
            } else if (cmd == CmdsCamera.getCmd_capturesize()) {
                // chosenValue is used as an index here with no range check.
                String capturesize = App.getContext().getResources().getStringArray(R.array.camerasetting_photosize_array)[settingActivity.chosenValue];
                settingActivity.photoQualityItem.setRightText(capturesize);
            } else if (cmd == CmdsCamera.CMD_SET_SYETEM_FREQ) {
                // Like the photo size, the chosen value indexes this array directly.
                String systemFreq = App.getContext().getResources().getStringArray(R.array.camerasetting_system_freq)[settingActivity.chosenValue];
                settingActivity.systemFreqItem.setRightText(systemFreq);
            } else if (cmd == CmdsCamera.getCmd_movie_audio()) {
                // nothing to update
            } else if (cmd == CmdsCamera.getCmd_format()) {

                // After a format, free space is set to the stored storage total, and the picture
                // count is reset to 0.
                String sdBytesTotal_Init = CameraManager.getInstance().getSetting(CmdsCamera.GET_STORAGE_TOTAL);
                CameraManager.getInstance().putSettingValue(CmdsCamera.getCmd_disk_free_space(), sdBytesTotal_Init);
                CameraManager.getInstance().putIntSetting(CmdsCamera.GET_PICURE_COUNT, 0);

                settingActivity.showToast(R.string.camerasetting_format_success);
            } else if (cmd == CmdsCamera.getCmd_sysreset()) {

                // Not cancelable, so the user cannot close it while the camera reconnects;
                // RecoveryCallback dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(settingActivity);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The reconnect starts 2500 ms later, on the looper of the calling thread, which
                // new Handler() requires to exist.
                new Handler().postDelayed(new CameraRecoveryRunnable(this, progressDialog), 2500);
            } else if (cmd == CmdsCamera.POWER_OFF_IMMEDIATELY) {
                // After the power-off command the user is told and the settings screen closes.
                settingActivity.showToast(R.string.power_off);
                settingActivity.finish();
            }
        }
    }
}
