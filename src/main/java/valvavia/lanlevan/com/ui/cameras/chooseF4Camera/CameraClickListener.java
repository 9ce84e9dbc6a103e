/*
 * Click handler shared by the four lens buttons; it switches the Wi-Fi connection to the chosen
 * lens. It reads the stored camera SSID and the current one, then maps the button id to a letter
 * from A to D. If the current SSID already ends with that letter, it only reports this. Otherwise
 * it builds the target SSID and asks WifiAutoConnectManager to join it with WPA.
 */
package valvavia.lanlevan.com.ui.cameras.chooseF4Camera;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import valvavia.detu.com.R;
import valvavia.detu.com.libs.NetControl;
import valvavia.lanlevan.com.ui.cameras.camera_manager.WifiAutoConnectManager;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * Class that listen to click events on  camera, to let user pick the camera he wants to connect to, if has
 * multiple cameras cast
 * <p/>
 */
class CameraClickListener implements View.OnClickListener {

	final FragmentChooseCamera fragment;

	CameraClickListener(FragmentChooseCamera fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		String ssid= CameraManager.getInstance().getSsid();
		NetControl nc = new NetControl(fragment.getContext());

		String currentSsid = nc.getSsid();

		// A stored SSID of "0" skips the switch and shows the toast asking the user to connect a
		// lens first.
		if(!"0".equals(ssid)) {
			String selected;
			switch (view.getId()) {
			case R.id.cameraA:

				selected="A";
				break;
			case R.id.cameraB:
				selected="B";

				break;
			case R.id.cameraC:
				selected="C";

				break;
			case R.id.cameraD:
				selected="D";

				break;
			// Clicks from any other view id are ignored.
			default:
				return;
			}
			if(currentSsid.endsWith(selected)){
				fragment.showToast("已连接"+selected+"镜头");
			}else {
				// The last character of the stored SSID is swapped for the chosen letter: a stored
				// "CAMA" with button C gives "CAMC".
				ssid= ssid.substring(0, ssid.length() - 1);
				String needConnect=ssid+selected;
				WifiAutoConnectManager wac = new WifiAutoConnectManager((WifiManager) fragment.getActivity().getSystemService(Context.WIFI_SERVICE));
				fragment.showToast("等待"+needConnect+"连接完成");
				wac.connect(needConnect, "12345678", WifiAutoConnectManager.WifiCipherType.WIFICIPHER_WPA);
			}
		}else{
			fragment.showToast("请至少先连接一个f4镜头");
		}
	}
}
