/*
 * Broadcast receiver that re-applies ActivityMain's title when the language-refresh action, read
 * from the activity's string resource, arrives; any other action is ignored.
 */
package valvavia.lanlevan.com.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import valvavia.detu.com.R;

class MainLanguageReceiver extends BroadcastReceiver {
    final ActivityMain activity;

    MainLanguageReceiver(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(activity.getString(R.string.BROAD_ACTION_LANGUAGE_REFRESH))) {
            activity.applyTitle();
        }
    }
}
