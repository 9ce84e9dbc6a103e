/*
 * Handles the camera's reply giving the elapsed time of a running recording. It moves the
 * fragment's timer back by that amount and starts it, then re-enables the record button that
 * refreshStatus disabled.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import android.os.SystemClock;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.IntValueEntiy;

class RecordingTimeListener extends SpResponseListener<IntValueEntiy> {
	final FragmentRecordingF4 fragment;
	
	RecordingTimeListener(FragmentRecordingF4 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(int cmd, int status, IntValueEntiy entity) {
		handleSuccess(cmd, status, entity);
	}
	
	public void handleSuccess(int cmd, int status, IntValueEntiy entity) {
		// The value is in seconds, for example 90 gives 90000 ms. Setting the base that far before
		// now makes the timer continue from 90 s.
		long elapsedMs = Long.parseLong(entity.Value) * 1000;
		fragment.timer.setBase(SystemClock.elapsedRealtime() - elapsedMs);
		fragment.timer.start();
		fragment.recordButton.setEnabled(true);
	}
	
	/**
	 * On failure the record button is enabled again, so the recording can still be stopped.
	 */
	@Override
	public void onError(int cmd, int status) {
		fragment.recordButton.setEnabled(true);
	}
}
