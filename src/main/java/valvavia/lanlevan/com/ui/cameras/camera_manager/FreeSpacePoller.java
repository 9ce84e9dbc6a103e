/*
 * Third step of the polling loop: requests the camera's free space and routes the reply to a new
 * FreePollListener.
 */
package valvavia.lanlevan.com.ui.cameras.camera_manager;

import com.lanlevan.sp.SpSdk;

class FreeSpacePoller implements Runnable {

    final CameraManager manager;

    FreeSpacePoller(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SpSdk.getInstance().getCameraFreeSpace(new FreePollListener(this));
    }
}
