/*
 * Update-check listener used while a progress dialog is showing: a result or a failure first
 * dismisses that dialog, then a new version opens the update dialog, no new version shows a toast,
 * and a failure shows a tip dialog with the error text.
 */
package valvavia.lanlevan.com.ui.setting;

import valvavia.detu.com.R;
import valvavia.detu.com.application.update.AppNetInfo;
import valvavia.detu.com.application.update.AppUpdateManager;
import valvavia.lanlevan.com.ui.widget.dialog.DTTipDialog;
import valvavia.lanlevan.com.ui.widget.dialog.ProgressDialog;

class AppUpdateDialogCallback extends AppUpdateManager.UpdateListener {
    final private ActivityAppSetting setting;
	final private ProgressDialog dialog;

    AppUpdateDialogCallback(ActivityAppSetting setting, ProgressDialog dialog) {
        this.setting = setting;
		this.dialog=dialog;
    }

	@Override
	public void onCheckResult(boolean isNewVersion, AppNetInfo info ) {
		dialog.dismiss();
		if(isNewVersion) {
            AppUpdateManager.getInstance().showUpdateDialog(setting, info);
        } else {
			setting.showToast(R.string.Is_new);
		}
	}

	@Override
	public void onCheckFailed(int code, String error) {
		dialog.dismiss();
		new DTTipDialog (setting)
				.setMessage(error)
				.setOnCenterOkClickListener(null)
				.show();
	}

	@Override
	public boolean onConfirmDownload(AppNetInfo info) {
		// Shows the Wi-Fi tip dialog for this version and returns true, where the badge-only
		// listener returns false.
		AppUpdateManager.getInstance().showWifiTipDialog(setting,info);
		return true;
	}
}
