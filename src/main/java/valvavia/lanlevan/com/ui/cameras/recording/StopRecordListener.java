/*
 * Handles the camera's answer to a stop-recording request. On success it returns the fragment to
 * IDLE, stops the timer, shows a toast, re-enables the record button and refreshes free space,
 * since the new file uses storage. On error the state stays RECORD, so another press retries the
 * stop.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.detu.com.R;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

class StopRecordListener extends SpResponseListener<BaseEntiy> {
	final FragmentRecordingF4 fragment;
	
	StopRecordListener(FragmentRecordingF4 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(int cmd, int status, BaseEntiy entity) {
		handleSuccess(cmd, status, entity);
	}
	
	public void handleSuccess(int cmd, int status, BaseEntiy entity) {
		// IDLE lets the next record-button press start a new recording and lets back close the
		// screen.
		fragment.cameraState = FragmentRecording.CameraState.IDLE;
		fragment.timer.stop();
		fragment.showToast(R.string.recordVideoFinish);
		fragment.recordButton.setEnabled(true);
		fragment.refreshFreeSpace();
		// Writes back the non-recording mode, matching what onDestroyView stores when idle.
		CameraManager.getInstance().putIntSetting(CmdsCamera.CMD_GET_CAMERA_MODE, FragmentRecording.CaptureMode.RECORD.ordinal());
	}
	
	@Override
	public void onError(int cmd, int status) {
		fragment.showErrorCode(status);
		fragment.recordButton.setEnabled(true);
	}
}
