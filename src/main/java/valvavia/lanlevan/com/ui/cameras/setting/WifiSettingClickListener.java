/*
 * Click listener that passes every click to openWifiSettings on the settings fragment it was built
 * with.
 */
package valvavia.lanlevan.com.ui.cameras.setting;

import android.view.View;

class WifiSettingClickListener
        implements View.OnClickListener {
    final CameraSettingFragment fragment;

    WifiSettingClickListener(CameraSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openWifiSettings();
    }
}
