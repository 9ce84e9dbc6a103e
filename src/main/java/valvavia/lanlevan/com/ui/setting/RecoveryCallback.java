/*
 * Runs when the camera reconnect finishes. If the settings activity is still open, it shows a
 * recovery toast, rebuilds the screen through initContent and dismisses the reset dialog.
 */
package valvavia.lanlevan.com.ui.setting;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CompletionCallback;

class RecoveryCallback implements CompletionCallback {

    final CameraRecoveryRunnable parentTask;

    RecoveryCallback(CameraRecoveryRunnable parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onComplete() {
        // A finishing activity is not touched, so nothing is rebuilt on a screen that is closing.
        if (!parentTask.listener.settingActivity.isFinishing()) {
            parentTask.listener.settingActivity.showToast(R.string.camerasetting_recovery_success);
            parentTask.listener.settingActivity.initContent();
            parentTask.dialog.dismiss();
        }
    }

}
