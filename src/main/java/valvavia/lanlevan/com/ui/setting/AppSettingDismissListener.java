/*
 * When the dialog it is attached to is dismissed, resets ActivityAppSetting.lastError to "-1".
 */
package valvavia.lanlevan.com.ui.setting;

import android.content.DialogInterface;

/**
 * 对话框消失触发
 */
class AppSettingDismissListener implements DialogInterface.OnDismissListener {

    /**
     * The settings activity whose lastError field this listener writes.
     */
    final ActivityAppSetting settingActivity;

    AppSettingDismissListener(ActivityAppSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        settingActivity.lastError = "-1";
    }
}
