/*
 * Update-check listener for the settings screen that only marks availability: a result copies
 * isNewVersion into hasUpdate and badges the version item for a new version, failures are ignored,
 * and download confirmation returns false.
 */
package valvavia.lanlevan.com.ui.setting;

import valvavia.detu.com.R;
import valvavia.detu.com.application.update.AppNetInfo;
import valvavia.detu.com.application.update.AppUpdateManager;

class AppUpdateCallback extends AppUpdateManager.UpdateListener {
	final private ActivityAppSetting setting;

	AppUpdateCallback(ActivityAppSetting setting) {
        this.setting = setting;
	}

	@Override
	public void onCheckResult(boolean isNewVersion, AppNetInfo info) {
        setting.hasUpdate = isNewVersion;
		if (setting.hasUpdate) setting.versionItem.showBadge(R.string.update);
	}

	@Override
	public void onCheckFailed(int code, String error) {
	}

	@Override
	public boolean onConfirmDownload(AppNetInfo info) {
		return false;
	}
}
