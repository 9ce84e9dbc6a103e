package valvavia.lanlevan.com.ui.cameras.setting;

import android.view.View;

/**
 * Click listener that sends a tap to the fragment's openWifiSettings.
 */
class FragmentSettingF4_$1
        implements View.OnClickListener {
    final CameraSettingFragment fragment;

    FragmentSettingF4_$1(CameraSettingFragment paramCameraSettingFragment) {
        this.fragment = paramCameraSettingFragment;
    }

    @Override
    public void onClick(View paramView) {
        this.fragment.openWifiSettings();
    }
}
