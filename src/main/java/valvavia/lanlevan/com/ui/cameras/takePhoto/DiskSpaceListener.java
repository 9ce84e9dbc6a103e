/*
 * Shows the camera's remaining storage once the free-space query answers. The raw value is cached
 * in CameraManager, and the fragment's label reads "free/total", with the total taken from the
 * fragment's diskCapacity field. Errors are ignored, so the label keeps its previous text.
 */
package valvavia.lanlevan.com.ui.cameras.takePhoto;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import com.lanlevan.sp.m.entity.IntValueEntiy;

import valvavia.detu.com.libs.FileSizeFormatter;
import valvavia.lanlevan.com.ui.cameras.camera_manager.CameraManager;

/**
 * 获取容量剩余
 * 
 */
class DiskSpaceListener extends SpResponseListener<IntValueEntiy> {
    final TakePhotoFragment fragment;

    DiskSpaceListener(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int cmd, int result, IntValueEntiy returnVal) {
        handleDiskSpace(cmd, result, returnVal);
    }

    public void handleDiskSpace(int cmd, int result, IntValueEntiy entity) {
        CameraManager.getInstance().putSettingValue(CmdsCamera.getCmd_disk_free_space(), entity.Value);
        // Value must be a decimal integer string, or Long.parseLong throws NumberFormatException;
        // by then the raw value has already been stored above.
        String freeSpace = FileSizeFormatter.format(Long.parseLong(entity.Value));
        String totalSpace = FileSizeFormatter.format(fragment.diskCapacity);
        fragment.sdCardInfoView.setText(new StringBuilder().append(freeSpace + "/" + totalSpace));
    }

    @Override
    public void onError(int cmd, int result) { }
}
