/*
 * Finishes a capture-size reset started by SettingListListener. On success it stores 0, the index
 * of the first size option that was sent, under the reply key. Both outcomes call
 * onRequestFinished, which balances the increment made before the request.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.BaseEntiy;

class CaptureSizeListener extends SpResponseListener<BaseEntiy> {

    final SettingListListener parent;

    CaptureSizeListener(SettingListListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int key, int status, BaseEntiy size) {
        handleCaptureSize(key, status, size);
    }

    @Override
    public void onError(int key, int error) {
        parent.manager.onRequestFinished();
    }

    public void handleCaptureSize(int key, int status, BaseEntiy size) {
        parent.manager.putIntSetting(key, 0);
        parent.manager.onRequestFinished();
    }
}
