/*
 * Counted request made during connect that stores the picture count under the reply key on
 * success. Both success and error call onRequestFinished, so a failed query still lets the
 * completion callback fire.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpResponseListener;
import com.lanlevan.sp.m.entity.IntValueEntiy;

class PictureCountListener extends SpResponseListener<IntValueEntiy> {

    final CameraManager manager;

    PictureCountListener(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int key, int status, IntValueEntiy entity) {
        handlePictureCount(key, status, entity);
    }

    @Override
    public void onError(int key, int error) {
        manager.onRequestFinished();
    }

    public void handlePictureCount(int key, int status, IntValueEntiy entity) {
        manager.putSettingValue(key, entity.Value);
        manager.onRequestFinished();
    }
}
