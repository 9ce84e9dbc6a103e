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
	public void onSuccess(int msgId, int seq, BaseEntiy entity) {
		handleSuccess(msgId, seq, entity);
	}
	
	public void handleSuccess(int msgId, int seq, BaseEntiy entity) {
		// After a capture succeeds, free space is fetched again because the new file used some of
		// it.
		fragment.showToast(R.string.tipScreenShotSuccess);
		fragment.screenshotButton.setEnabled(true);
		fragment.refreshFreeSpace();
	}
	
	@Override
	public void onError(int msgId, int seq) {
		// The seq argument is passed as the error code for message lookup.
		fragment.showErrorCode(seq);
		fragment.screenshotButton.setEnabled(true);
	}
}
