/*
 * Reconnects the camera when posted, passing itself to RecoveryCallback. When the reconnect
 * completes, that callback reads this object's listener and dialog.
 */
package valvavia.lanlevan.com.ui.setting;

import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.widget.dialog.ProgressDialog;

class CameraRecoveryRunnable implements Runnable {

    /**
     * Package-private, so RecoveryCallback can reach the settings activity through it.
     */
    final CameraSettingResponseListener listener;
    /**
     * The dialog RecoveryCallback dismisses once the reconnect completes.
     */
    final ProgressDialog dialog;

    CameraRecoveryRunnable(CameraSettingResponseListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        CameraManager.getInstance().connect(new RecoveryCallback(this));
    }

}
