/*
 * Handles the camera's answer to a start-recording request. On success it marks the fragment as
 * recording, restarts the timer from zero, stamps the start time and stores the RECORDING mode. On
 * error it shows the camera's message and re-enables the button.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.BaseEntiy;

import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

class StartRecordListener extends SpResponseListener<BaseEntiy> {
	final FragmentRecordingF4 fragment;
	
	StartRecordListener(FragmentRecordingF4 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(int cmd, int status, BaseEntiy entity) {
		handleSuccess(cmd, status, entity);
	}
	
	public void handleSuccess(int cmd, int status, BaseEntiy entity) {
		fragment.cameraState = FragmentRecording.CameraState.RECORD;
		fragment.timer.setBaseToNow();
		fragment.timer.start();
		// The 3000 ms minimum-length check in toggleRecording is measured from this time.
		fragment.recordStartTime = System.currentTimeMillis();
		fragment.recordButton.setEnabled(true);
		// Reopening the screen then makes refreshStatus treat the camera as recording.
		CameraManager.getInstance().putIntSetting(CmdsCamera.CMD_GET_CAMERA_MODE, FragmentRecording.CaptureMode.RECORDING.ordinal());
	}
	
	@Override
	public void onError(int cmd, int status) {
		fragment.showErrorCode(status);
		fragment.recordButton.setEnabled(true);
	}
	
}
