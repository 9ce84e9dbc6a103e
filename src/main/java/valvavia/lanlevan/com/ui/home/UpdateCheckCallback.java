/*
 * Update-check listener for ActivityMain: a newer version shows the update dialog on the activity,
 * and a failed check is ignored. A download confirmation shows the Wi-Fi tip dialog and always
 * returns false.
 */
package valvavia.lanlevan.com.ui.home;

import valvavia.detu.com.application.update.AppNetInfo;
import valvavia.detu.com.application.update.AppUpdateManager;

class UpdateCheckCallback extends AppUpdateManager.UpdateListener {
    final ActivityMain activity;

    UpdateCheckCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(boolean isNewVersion, AppNetInfo appNetInfo) {
        if (isNewVersion) {
            AppUpdateManager.getInstance().showUpdateDialog(this.activity, appNetInfo);
        }
    }

    @Override
    public void onCheckFailed(int code, String error) {
    }

    @Override
    public boolean onConfirmDownload(AppNetInfo appNetInfo) {
        AppUpdateManager.getInstance().showWifiTipDialog(this.activity, appNetInfo);
        return false;
    }
}
