/*
 * Click listener that opens the system Wi-Fi settings by calling openWifiSettings on the fragment
 * it holds.
 */
package valvavia.lanlevan.com.ui.home;

import android.view.View;

class NetStateClickListener implements View.OnClickListener {
    final CameraModeFragment_ fragment;

    NetStateClickListener(CameraModeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openWifiSettings();
    }
}
