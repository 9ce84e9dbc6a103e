package valvavia.lanlevan.com.ui.home;

import android.view.View;

/**
 * Click listener that forwards to openWifiSettings.
 */
class FragmentCameraMode_$3 implements View.OnClickListener {
    final FragmentCameraMode fragment;

    FragmentCameraMode_$3(FragmentCameraMode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openWifiSettings();
    }
}
