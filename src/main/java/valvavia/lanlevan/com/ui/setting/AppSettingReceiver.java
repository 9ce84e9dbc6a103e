/*
 * Receives the language-refresh broadcast and rebuilds the app settings menu labels by calling
 * bindMenuLabels.
 */
package valvavia.lanlevan.com.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import valvavia.detu.com.R;

class AppSettingReceiver extends BroadcastReceiver {

    final ActivityAppSetting settingActivity;

    AppSettingReceiver(ActivityAppSetting settingActivity) {
        super();
        this.settingActivity = settingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the language-refresh action, read from resources, is acted on; any other action is
        // ignored.
        if(intent.getAction().equals(settingActivity.getString(R.string.BROAD_ACTION_LANGUAGE_REFRESH))){
            settingActivity.bindMenuLabels();
        }

    }
}
