/*
 * Forwards clicks on the network status text to the fragment's openWifiSettings, which opens the
 * system Wi-Fi settings screen.
 */
package valvavia.lanlevan.com.ui.cameras.chooseF4Camera;

import android.view.View;

class OpenWifiSettingsListener implements View.OnClickListener {

	final FragmentChooseCameraInjected fragment;

	OpenWifiSettingsListener(FragmentChooseCameraInjected fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openWifiSettings();
	}
}
