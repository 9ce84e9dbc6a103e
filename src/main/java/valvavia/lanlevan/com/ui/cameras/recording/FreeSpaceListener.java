/*
 * Handles the answer to a free-space request. It caches the value in CameraManager under the same
 * key refreshStatus reads, then updates the fragment's "free/total" storage label. Errors are
 * ignored, so the label keeps its previous text.
 */
package valvavia.lanlevan.com.ui.cameras.recording;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.IntValueEntiy;

import valvavia.detu.com.libs.FileSizeFormatter;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

class FreeSpaceListener extends SpResponseListener<IntValueEntiy> {
	final FragmentRecordingF4 fragment;
	
	FreeSpaceListener(FragmentRecordingF4 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(int cmd, int status, IntValueEntiy entity) {
		handleSuccess(cmd, status, entity);
	}
	
	public void handleSuccess(int cmd, int status, IntValueEntiy entity) {
		CameraManager.getInstance().putSettingValue(CmdsCamera.getCmd_disk_free_space(), entity.Value);
		String free = FileSizeFormatter.format(Long.parseLong(entity.Value));
		String total = FileSizeFormatter.format(fragment.totalSpace);
		fragment.sdCardInfoView.setText(free + "/" + total);
	}
	
	@Override
	public void onError(int cmd, int status) {
		
	}
}
