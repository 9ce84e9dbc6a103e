/*
 * Forwards clicks on the action button to the fragment's onActionClick, which checks the camera
 * link before launching anything.
 */
package valvavia.lanlevan.com.ui.cameras.chooseF4Camera;

import android.view.View;

class OnActionClickListener implements View.OnClickListener {

	final FragmentChooseCameraInjected fragment;

	OnActionClickListener(FragmentChooseCameraInjected fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onActionClick();
	}
}
