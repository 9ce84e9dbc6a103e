/*
 * Recording screen for a four-lens camera. It reads battery, storage, video format and camera mode
 * from CameraManager's cached settings, and it registers itself for live sensor, battery and
 * free-space updates. The record and screenshot buttons first check that every lens is healthy.
 * They then send asynchronous SpSdk requests, and response listener objects update this fragment's
 * fields and views on success or failure. On teardown, the fragment saves whether a recording is
 * still running so the next visit can resume the timer.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevan.sp.SpSdk;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;

import valvavia.detu.com.R;
import valvavia.detu.com.application.App;
import valvavia.detu.com.libs.FileSizeFormatter;
import valvavia.lanlevan.com.ui.cameras.CameraLens;
import valvavia.lanlevan.com.ui.cameras.F4SensorStatus;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraStateListener;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_recording_f4)
public class FragmentRecordingF4 extends FragmentRecording implements CameraStateListener {
	
	@ViewById(R.id.tv_sdCardInfo) TextView sdCardInfoView;
	@ViewById(R.id.tv_batteryLevel) TextView batteryView;
	@ViewById(R.id.tv_fps) TextView fpsView;
	@ViewById(R.id.tv_bitrate) TextView bitrateView;
	
	// 自定义属性
	private SoundPool soundPool;
	/**
	 * Sound id returned by load, played as a beep on start, stop and screenshot.
	 */
	private int beepSoundId;
	
	@ViewById(R.id.iv_start) ImageView recordButton;
	@ViewById(R.id.iv_cut) ImageView screenshotButton;
	
	/**
	 * Total card size read once in initData. Every free/total label reuses it.
	 */
	long totalSpace;
	/**
	 * Wall-clock time when a recording started, set by StartRecordListener. It stays 0 when
	 * refreshStatus picked up a running recording, so an early stop is then allowed at once.
	 */
	long recordStartTime;
	
	private int cachedValue;
	/**
	 * Wi-Fi SSID at setup, compared in onResume to detect a switch to another network.
	 */
	private String initialNetwork;
	
	@Override
	protected void initData() {
		super.initData();
		// Long.parseLong throws if the cached total-storage setting is not a decimal number.
		totalSpace = Long.parseLong(CameraManager.getInstance().getSetting(CmdsCamera.GET_STORAGE_TOTAL));
		
		// Allows up to 10 streams on the system stream. The load is asynchronous, so a play call
		// made before loading finishes may be silent.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		beepSoundId = soundPool.load(getContext(), R.raw.beep, 1);
		
		// Registers for updates before refreshStatus, and clearListener in onDestroyView undoes
		// it.
		CameraManager.getInstance().setListener(this);
		
		refreshStatus();
		initialNetwork = netControl.getSsid();
		
	}
	
	private void refreshStatus() {
		
		// Values 1 to 100 show as a percentage, for example 57 gives "57%". Any other value,
		// including 0, shows the charging text.
		int batteryLevel = Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.WIFIAPP_CMD_GET_F4_BATPERCENT));
		if (batteryLevel > 0 && batteryLevel <= 100) {
			batteryView.setText(batteryLevel + "%");
		} else {
			batteryView.setText(R.string.charging);
		}
		
		// Shows free and total storage as "free/total", both formatted by FileSizeFormatter.
		String free = FileSizeFormatter.format(Long.parseLong(CameraManager.getInstance().getSetting(CmdsCamera.getCmd_disk_free_space())));
		String total = FileSizeFormatter.format(totalSpace);
		
		sdCardInfoView.setText(free + "/" + total);
		
		refreshVideoInfo();
		
		int type = Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.CMD_GET_CAMERA_MODE));
		// The stored mode is an ordinal: 0 is PIC, 1 is RECORD, 2 is RECORDING. Any other value
		// throws an out-of-bounds exception.
		captureMode = CaptureMode.values()[type];
		// A running recording disables the record button until RecordingTimeListener answers, then
		// resumes the timer from the camera's elapsed time.
		if (captureMode == FragmentRecording.CaptureMode.RECORDING) {
			recordButton.setEnabled(false);
			cameraState = CameraState.RECORD;
			SpSdk.getInstance().getMovieRecordingTime(new RecordingTimeListener(this));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (!initialNetwork.equals(netControl.getSsid())) {
			showTip(R.string.net_error);
		}
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Frees the sound pool. Beeps are not possible after the view is destroyed.
		soundPool.release();
		
		// Leaving the screen stores RECORDING while the camera is still recording, else RECORD, so
		// the next refreshStatus resumes a running recording.
		CameraManager.getInstance().putIntSetting(CmdsCamera.CMD_GET_CAMERA_MODE, (cameraState == CameraState.RECORD ? CaptureMode.RECORDING : CaptureMode.RECORD).ordinal());
		// Detaches so the camera manager stops calling back into this destroyed fragment.
		CameraManager.getInstance().clearListener();
	}
	
	public boolean canGoBack() {
		return true;
	}
	
	@Override
	protected void onNetworkChanged() {
		super.onNetworkChanged();
		// Network callbacks can arrive after the fragment has been detached, so they are ignored
		// then.
		if (getContext() == null) {
			return;
		}
		if (!netControl.isWifiConnected()) {
			showTip(R.string.net_error);
		}
	}
	
	@Override
	public void onSensorStatus(F4SensorStatus.Status sensorStatus) {
		// Callbacks that arrive while the fragment is not attached are dropped. Otherwise the lens
		// colors are repainted from the manager's current status, not from the argument.
		if (getActivity() == null || !isAdded()) {
			return;
		}
		
		checkSensorStatus();
	}
	
	@Override
	public void onBatteryLevel(int batteryLevel) {
		if (getActivity() == null || !isAdded()) {
			return;
		}
		// Uses the same 1 to 100 rule as refreshStatus.
		if (batteryLevel > 0 && batteryLevel <= 100) {
			batteryView.setText(batteryLevel + "%");
		} else {
			batteryView.setText(R.string.charging);
		}
	}
	
	@Override
	public void onFreeSpace(long freeSpace) {
		if (getActivity() == null || !isAdded()) {
			return;
		}
		String free = FileSizeFormatter.format(freeSpace);
		String total = FileSizeFormatter.format(totalSpace);
		sdCardInfoView.setText(free + "/" + total);
	}
	
	@Click(R.id.iv_cut)
	void takeScreenshot() {
		
		// The button is disabled while a request is pending. Capture is allowed only while
		// recording, and ScreenShotListener re-enables the button afterwards.
		if (checkSensorStatus()) {
			screenshotButton.setEnabled(false);
			if (cameraState != CameraState.RECORD) {
				showToast(R.string.tipPleaseOpenRecording);
				screenshotButton.setEnabled(true);
				return;
			}
			soundPool.play(beepSoundId, 1, 1, 0, 0, 1);
			SpSdk.getInstance().getScreenShot(new ScreenShotListener(this));
		}
	}
	
	@Click(R.id.iv_start)
	void toggleRecording() {
		
		if (checkSensorStatus()) {
			// IDLE starts a recording. RECORD stops it only after more than 3000 ms; for example,
			// a press 2500 ms after the start shows the too-short toast. TAKE_PHOTO does nothing.
			// The button stays disabled until the start or stop listener answers.
			if (cameraState == CameraState.IDLE) {
				recordButton.setEnabled(false);
				
				soundPool.play(beepSoundId, 1, 1, 0, 0, 1);
				SpSdk.getInstance().toggleMovieRecord(true, new StartRecordListener(this));
			} else if (cameraState == CameraState.RECORD) {
				if (System.currentTimeMillis() - recordStartTime > 3000) {
					soundPool.play(beepSoundId, 1, 1, 0, 0, 1);
					recordButton.setEnabled(false);
					SpSdk.getInstance().toggleMovieRecord(false, new StopRecordListener(this));
				} else {
					showToast(R.string.recordingTimetoShort);
				}
			}
		} else {
			showErrorMessage(getResources().getString(R.string.tipErrorSensor));
			recordButton.setEnabled(true);
		}
	}
	
	public void refreshFreeSpace() {
		// Asynchronous request. FreeSpaceListener caches the answer and updates the storage label.
		SpSdk.getInstance().getCameraFreeSpace(new FreeSpaceListener(this));
	}
	
	/**
	 * Colors each lens red or green from the status; the letters after ERROR_ name the red lenses.
	 * Only ALL_OK returns true. A null status or any error status shows the sensor error dialog,
	 * re-enables the screenshot button and returns false.
	 */
	public boolean checkSensorStatus() {
		
		F4SensorStatus.Status status = CameraManager.getInstance().getSensorStatus();
		if (status != null) {
			switch (status) {
			case ERROR_A:
				setLensError(CameraLens.A);
				setLensNormal(CameraLens.B);
				setLensNormal(CameraLens.C);
				setLensNormal(CameraLens.D);
				break;
			case ERROR_AB:
				setLensError(CameraLens.A);
				setLensError(CameraLens.B);
				setLensNormal(CameraLens.C);
				setLensNormal(CameraLens.D);
				break;
			case ERROR_AC:
				setLensError(CameraLens.A);
				setLensNormal(CameraLens.B);
				setLensError(CameraLens.C);
				setLensNormal(CameraLens.D);
				break;
			case ERROR_AD:
				setLensError(CameraLens.A);
				setLensNormal(CameraLens.B);
				setLensNormal(CameraLens.C);
				setLensError(CameraLens.D);
				break;
			case ERROR_ABC:
				setLensError(CameraLens.A);
				setLensError(CameraLens.B);
				setLensError(CameraLens.C);
				setLensNormal(CameraLens.D);
				break;
			case ERROR_ABD:
				setLensError(CameraLens.A);
				setLensError(CameraLens.B);
				setLensNormal(CameraLens.C);
				setLensError(CameraLens.D);
				break;
			case ERROR_ACD:
				setLensError(CameraLens.A);
				setLensNormal(CameraLens.B);
				setLensError(CameraLens.C);
				setLensError(CameraLens.D);
				break;
			case ERROR_ABCD:
				setLensError(CameraLens.A);
				setLensError(CameraLens.B);
				setLensError(CameraLens.C);
				setLensError(CameraLens.D);
				break;
			case ERROR_B:
				setLensNormal(CameraLens.A);
				setLensError(CameraLens.B);
				setLensNormal(CameraLens.C);
				setLensNormal(CameraLens.D);
				break;
			case ERROR_BC:
				setLensNormal(CameraLens.A);
				setLensError(CameraLens.B);
				setLensError(CameraLens.C);
				setLensNormal(CameraLens.D);
				break;
			case ERROR_BD:
				setLensNormal(CameraLens.A);
				setLensError(CameraLens.B);
				setLensNormal(CameraLens.C);
				setLensError(CameraLens.D);
				break;
			case ERROR_BCD:
				setLensNormal(CameraLens.A);
				setLensError(CameraLens.B);
				setLensError(CameraLens.C);
				setLensError(CameraLens.D);
				break;
			case ERROR_C:
				setLensNormal(CameraLens.A);
				setLensNormal(CameraLens.B);
				setLensError(CameraLens.C);
				setLensNormal(CameraLens.D);
				break;
			case ERROR_CD:
				setLensNormal(CameraLens.A);
				setLensNormal(CameraLens.B);
				setLensError(CameraLens.C);
				setLensError(CameraLens.D);
				break;
			case ERROR_D:
				setLensNormal(CameraLens.A);
				setLensNormal(CameraLens.B);
				setLensNormal(CameraLens.C);
				setLensError(CameraLens.D);
				break;
			case ALL_OK:
				setLensNormal(CameraLens.A);
				setLensNormal(CameraLens.B);
				setLensNormal(CameraLens.C);
				setLensNormal(CameraLens.D);
				return true;
			}
		}
		showErrorMessage(getResources().getString(R.string.tipErrorSensor));
		screenshotButton.setEnabled(true);
		return false;
	}
	
	/**
	 * The bitrate label is fixed text. The record-size index picks an entry from the size array,
	 * and an index above 2 other than 4 becomes 0 (3 and 5 map to 0, 4 is kept). If the entry
	 * splits into exactly two words, the second word without its first character is shown as the
	 * frame rate, so "A BC" shows "C".
	 */
	public void refreshVideoInfo() {
		// 帧率和码率显示
		bitrateView.setText("18 MB/S");
		int type = Integer.parseInt(CameraManager.getInstance().getSetting(CmdsCamera.getCmd_movie_rec_size()));
		if (type > 2 && type != 4)
			type = 0;
		String content = App.getContext().getResources().getStringArray(R.array.camerasetting_videoRecordsize_array)[type];
		if (!"".equals(content)) {
			String[] parts = content.split(" ");
			if (parts.length == 2)
				fpsView.setText(parts[1].substring(1));
		}
	}
}
