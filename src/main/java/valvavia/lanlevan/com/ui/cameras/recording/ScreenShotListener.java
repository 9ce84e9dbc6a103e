/*
 * Handles the result of a screenshot request. On success it shows a toast, re-enables the
 * screenshot button and requests the free space again, because the capture uses storage. On error
 * it shows the camera's message and re-enables the button.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.detu.com.R;

class ScreenShotListener extends SpResponseListener<BaseEntiy> {
	final FragmentRecordingF4 fragment;
	
	ScreenShotListener(FragmentRecordingF4 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(int cmd, int status, BaseEntiy entity) {
		handleSuccess(cmd, status, entity);
	}
	
	public void handleSuccess(int cmd, int status, BaseEntiy entity) {
		fragment.showToast(R.string.tipScreenShotSuccess);
		fragment.screenshotButton.setEnabled(true);
		fragment.refreshFreeSpace();
	}
	
	@Override
	public void onError(int cmd, int status) {
		// The status argument is the camera's error code, looked up as a message.
		fragment.showErrorCode(status);
		fragment.screenshotButton.setEnabled(true);
	}
}
