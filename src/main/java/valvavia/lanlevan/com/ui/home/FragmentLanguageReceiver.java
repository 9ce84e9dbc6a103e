/*
 * Broadcast receiver that refreshes CameraModeFragment's network and entry labels when the
 * language-refresh action arrives. The action is compared against the fragment's string resource,
 * so any other action is ignored.
 */
package valvavia.lanlevan.com.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import valvavia.detu.com.R;

class FragmentLanguageReceiver extends BroadcastReceiver {
    final CameraModeFragment fragment;

    FragmentLanguageReceiver(CameraModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(fragment.getString(R.string.BROAD_ACTION_LANGUAGE_REFRESH))) {
            fragment.refreshNetState();
        }
    }
}
